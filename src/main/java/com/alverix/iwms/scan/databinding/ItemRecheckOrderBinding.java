/*
 * Wraps the item_recheck_order layout, a LinearLayout root holding one image view and five text
 * views, each exposed as a final public field. inflate creates the view tree and forwards its root
 * to bind. bind looks up each child by id and only then calls the private constructor, so a
 * returned binding never holds a null view.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemRecheckOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgTask;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvYi;

  @NonNull
  public final TextView tvYing;

  private ItemRecheckOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgTask,
      @NonNull TextView tvInfo, @NonNull TextView tvNo, @NonNull TextView tvStatus,
      @NonNull TextView tvYi, @NonNull TextView tvYing) {
    this.rootView = rootView;
    this.imgTask = imgTask;
    this.tvInfo = tvInfo;
    this.tvNo = tvNo;
    this.tvStatus = tvStatus;
    this.tvYi = tvYi;
    this.tvYing = tvYing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecheckOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecheckOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the inflater returns the new item view itself. Any requested
    // attaching happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recheck_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecheckOrderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first id that findViewById cannot resolve ends the block
    // with id still set to that id.
    missingId: {
      id = R.id.img_task;
      ImageView imgTask = rootView.findViewById(id);
      if (imgTask == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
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

      // The cast assumes the layout's top element is a LinearLayout; if it is not, a
      // ClassCastException is thrown here.
      return new ItemRecheckOrderBinding((LinearLayout) rootView, imgTask, tvInfo, tvNo, tvStatus,
          tvYi, tvYing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, and reports the missing child as a NullPointerException that
    // carries its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
