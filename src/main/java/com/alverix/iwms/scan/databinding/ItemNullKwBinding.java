/*
 * Gives typed access to the item_null_kw layout: a selection image, a ConstraintLayout found under
 * the id root, and three text views. The inflate methods create the layout and delegate to bind.
 * bind finds the five children in a fixed order and throws NullPointerException naming the first
 * absent one. The holder is immutable and tied to the one view tree it was built from.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemNullKwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Unlike rootView, this field comes from a findViewById lookup on R.id.root. findViewById also
   * matches the view it is called on, so this is either the root itself or a descendant, depending
   * on where the layout places that id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvKwNo;

  @NonNull
  public final TextView tvKwType;

  private ItemNullKwBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgSelect,
      @NonNull ConstraintLayout root, @NonNull TextView tvIndex, @NonNull TextView tvKwNo,
      @NonNull TextView tvKwType) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.root = root;
    this.tvIndex = tvIndex;
    this.tvKwNo = tvKwNo;
    this.tvKwType = tvKwType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNullKwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNullKwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item's ConstraintLayout as the returned view so bind receives the right
    // root. The parent, when given, still shapes the layout params, and it must be non-null for
    // attachToParent to succeed.
    View root = inflater.inflate(R.layout.item_null_kw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNullKwBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      // A child whose id matches but is not a ConstraintLayout fails with ClassCastException on
      // this assignment instead of the missing-view error.
      id = R.id.root;
      ConstraintLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_kw_no;
      TextView tvKwNo = rootView.findViewById(id);
      if (tvKwNo == null) {
        break missingId;
      }

      id = R.id.tv_kw_type;
      TextView tvKwType = rootView.findViewById(id);
      if (tvKwType == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Another root type
      // throws ClassCastException after all five lookups succeed.
      return new ItemNullKwBinding((ConstraintLayout) rootView, imgSelect, root, tvIndex, tvKwNo,
          tvKwType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
