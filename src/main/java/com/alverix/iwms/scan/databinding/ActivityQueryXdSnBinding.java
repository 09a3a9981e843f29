/*
 * Gives typed access to thirteen views in the activity_query_xd_sn layout: one text input with its
 * layout, a WidgetHeader, and ten text views. inflate creates the tree and forwards the root to
 * bind. bind walks the ids in a fixed order and builds the instance only when every view was
 * found. Otherwise it throws a NullPointerException with the first missing id's resource name.
 * getRoot hands back the LinearLayout root.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.widget.WidgetHeader;

public final class ActivityQueryXdSnBinding implements ViewBinding {
  /**
   * The root of the bound tree, exposed through getRoot; the other fields are views found under it
   * by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtOrder;

  @NonNull
  public final TextInputLayout layoutOrder;

  @NonNull
  public final WidgetHeader rlHeader;

  @NonNull
  public final TextView titleNo;

  @NonNull
  public final TextView titlePNo;

  @NonNull
  public final TextView titleRode;

  @NonNull
  public final TextView titleStatus;

  @NonNull
  public final TextView titleTime;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvPNo;

  @NonNull
  public final TextView tvRode;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityQueryXdSnBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtOrder, @NonNull TextInputLayout layoutOrder,
      @NonNull WidgetHeader rlHeader, @NonNull TextView titleNo, @NonNull TextView titlePNo,
      @NonNull TextView titleRode, @NonNull TextView titleStatus, @NonNull TextView titleTime,
      @NonNull TextView tvNo, @NonNull TextView tvPNo, @NonNull TextView tvRode,
      @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.edtOrder = edtOrder;
    this.layoutOrder = layoutOrder;
    this.rlHeader = rlHeader;
    this.titleNo = titleNo;
    this.titlePNo = titlePNo;
    this.titleRode = titleRode;
    this.titleStatus = titleStatus;
    this.titleTime = titleTime;
    this.tvNo = tvNo;
    this.tvPNo = tvPNo;
    this.tvRode = tvRode;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  /**
   * Returns the LinearLayout given to bind, a narrower type than the View the interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityQueryXdSnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryXdSnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent; bind needs
    // the root for its lookups and cast.
    View root = inflater.inflate(R.layout.activity_query_xd_sn, parent, false);
    if (attachToParent) {
      // Separate attach step; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout holding all thirteen ids; a different root type
   * throws ClassCastException at the constructor call.
   */
  @NonNull
  public static ActivityQueryXdSnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Failed lookups break out of this labeled block, skipping the return, so id always names the
    // view that was not found.
    missingId: {
      id = R.id.edt_order;
      TextInputEditText edtOrder = rootView.findViewById(id);
      if (edtOrder == null) {
        break missingId;
      }

      id = R.id.layout_order;
      TextInputLayout layoutOrder = rootView.findViewById(id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.rl_header;
      // Assignment from the generic findViewById casts to WidgetHeader; a different view type
      // under rl_header throws ClassCastException here.
      WidgetHeader rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.title_no;
      TextView titleNo = rootView.findViewById(id);
      if (titleNo == null) {
        // Lookups stop at the first miss. For example, if title_no and tv_time are both absent,
        // only title_no is reported.
        break missingId;
      }

      id = R.id.title_p_no;
      TextView titlePNo = rootView.findViewById(id);
      if (titlePNo == null) {
        break missingId;
      }

      id = R.id.title_rode;
      TextView titleRode = rootView.findViewById(id);
      if (titleRode == null) {
        break missingId;
      }

      id = R.id.title_status;
      TextView titleStatus = rootView.findViewById(id);
      if (titleStatus == null) {
        break missingId;
      }

      id = R.id.title_time;
      TextView titleTime = rootView.findViewById(id);
      if (titleTime == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_p_no;
      TextView tvPNo = rootView.findViewById(id);
      if (tvPNo == null) {
        break missingId;
      }

      id = R.id.tv_rode;
      TextView tvRode = rootView.findViewById(id);
      if (tvRode == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups are non-null.
      return new ActivityQueryXdSnBinding((LinearLayout) rootView, edtOrder, layoutOrder, rlHeader,
          titleNo, titlePNo, titleRode, titleStatus, titleTime, tvNo, tvPNo, tvRode, tvStatus,
          tvTime);
    }
    // Resolves the int id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
