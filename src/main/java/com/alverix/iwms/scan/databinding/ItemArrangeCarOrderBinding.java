/*
 * Binds the item_arrange_car_order layout, a ConstraintLayout root holding two buttons, an image
 * button and eight text views, to final fields. inflate creates the view tree and passes it to
 * bind, and bind can also be called on a view that is already inflated. bind resolves all eleven
 * ids in declaration order and builds the instance only when none is null. Otherwise it throws
 * with the resource name of the first id that failed. Apart from the view references, set once in
 * the private constructor, the class keeps no state.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemArrangeCarOrderBinding implements ViewBinding {
  /**
   * The ConstraintLayout returned by getRoot. bind obtains it by casting the view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGz;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final ImageButton imgSelect;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWaveNo;

  @NonNull
  public final TextView tvYi;

  @NonNull
  public final TextView tvYing;

  private ItemArrangeCarOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGz,
      @NonNull Button btnInfo, @NonNull ImageButton imgSelect, @NonNull TextView tvIndex,
      @NonNull TextView tvOrderNo, @NonNull TextView tvOrderTime, @NonNull TextView tvStatus,
      @NonNull TextView tvTotal, @NonNull TextView tvWaveNo, @NonNull TextView tvYi,
      @NonNull TextView tvYing) {
    this.rootView = rootView;
    this.btnGz = btnGz;
    this.btnInfo = btnInfo;
    this.imgSelect = imgSelect;
    this.tvIndex = tvIndex;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderTime = tvOrderTime;
    this.tvStatus = tvStatus;
    this.tvTotal = tvTotal;
    this.tvWaveNo = tvWaveNo;
    this.tvYi = tvYi;
    this.tvYing = tvYing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArrangeCarOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached root with no container layout params. The caller must add or place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArrangeCarOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so bind always receives the inflated root rather than the
    // parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_arrange_car_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArrangeCarOrderBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run from btn_gz to tv_ying. A layout missing several of them reports only the
    // earliest in this order.
    missingId: {
      id = R.id.btn_gz;
      Button btnGz = rootView.findViewById(id);
      if (btnGz == null) {
        break missingId;
      }

      id = R.id.btn_info;
      Button btnInfo = rootView.findViewById(id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageButton imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_wave_no;
      TextView tvWaveNo = rootView.findViewById(id);
      if (tvWaveNo == null) {
        break missingId;
      }

      id = R.id.tv_yi;
      TextView tvYi = rootView.findViewById(id);
      if (tvYi == null) {
        break missingId;
      }

      id = R.id.tv_ying;
      TextView tvYing = rootView.findViewById(id);
      if (tvYing == null) {
        break missingId;
      }

      // Every one of the eleven lookups succeeded. A root that is not a ConstraintLayout now fails
      // with ClassCastException instead of a missing-view error.
      return new ItemArrangeCarOrderBinding((ConstraintLayout) rootView, btnGz, btnInfo, imgSelect,
          tvIndex, tvOrderNo, tvOrderTime, tvStatus, tvTotal, tvWaveNo, tvYi, tvYing);
    }
    // For example, if btn_info is missing, the lookup stops before img_select. The message then
    // gives btn_info's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
