/*
 * Binds the item_storage_move_load layout, a ConstraintLayout root with one image button and five
 * text views. Unlike most of these bindings, it exposes the root twice: through the private
 * rootView returned by getRoot, and through the public root field. bind fills the root field with
 * that same object rather than with a looked-up child. inflate builds the tree and passes it to
 * bind, which constructs the binding only after every required child is found.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemStorageMoveLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imgSelect;

  /**
   * Same instance as rootView, since bind assigns it by casting rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvMbkwType;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvYcKw;

  private ItemStorageMoveLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imgSelect, @NonNull ConstraintLayout root, @NonNull TextView tvIndex,
      @NonNull TextView tvMbkwType, @NonNull TextView tvOrderNo, @NonNull TextView tvStatus,
      @NonNull TextView tvYcKw) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.root = root;
    this.tvIndex = tvIndex;
    this.tvMbkwType = tvMbkwType;
    this.tvOrderNo = tvOrderNo;
    this.tvStatus = tvStatus;
    this.tvYcKw = tvYcKw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageMoveLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageMoveLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters while attach stays false, so the item view itself
    // is returned. If attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_storage_move_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageMoveLoadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so after a break, id names the first child that
    // findViewById could not find.
    missingId: {
      id = R.id.img_select;
      ImageButton imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      // The layout's root view is itself the "root" view.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // root comes from a cast, not a lookup, so id still holds img_select at this point. A root
      // that is not a ConstraintLayout fails with a ClassCastException before any later lookup
      // runs.
      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_mbkw_type;
      TextView tvMbkwType = rootView.findViewById(id);
      if (tvMbkwType == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_yc_kw;
      TextView tvYcKw = rootView.findViewById(id);
      if (tvYcKw == null) {
        break missingId;
      }

      // The first and third arguments are the same view object, so rootView and root always refer
      // to one container.
      return new ItemStorageMoveLoadBinding((ConstraintLayout) rootView, imgSelect, root, tvIndex,
          tvMbkwType, tvOrderNo, tvStatus, tvYcKw);
    }
    // Only a break reaches this point, and the thrown message carries the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
