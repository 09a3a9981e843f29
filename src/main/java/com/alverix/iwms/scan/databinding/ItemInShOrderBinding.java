/*
 * Binds the item_in_sh_order layout to its delete button and text view. inflate creates the tree
 * and calls bind, and bind throws a NullPointerException naming the missing id if either child is
 * absent, so both fields are always set on an instance.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemInShOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgDelete;

  @NonNull
  public final TextView tvOrder;

  private ItemInShOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imgDelete,
      @NonNull TextView tvOrder) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.tvOrder = tvOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInShOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInShOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters here; the view is added manually, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.item_in_sh_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInShOrderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block early, skipping construction, with id holding the id that
    // was not found.
    missingId: {
      id = R.id.img_delete;
      ImageButton imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new ItemInShOrderBinding((LinearLayout) rootView, imgDelete, tvOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
