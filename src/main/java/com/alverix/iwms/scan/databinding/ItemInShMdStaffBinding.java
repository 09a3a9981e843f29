/*
 * Binds the item_in_sh_md_staff layout: it locates six required child views under a LinearLayout
 * root and keeps them in public final fields. The inflate methods create the tree and delegate to
 * bind, which either returns a fully populated instance or throws a NullPointerException naming
 * the first missing id. getRoot returns the outer LinearLayout, while the root field is a separate
 * RelativeLayout found by id.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemInShMdStaffBinding implements ViewBinding {
  /**
   * View handed back by getRoot and the one to add to a parent or return as a list row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvAdd1;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStaffId;

  private ItemInShMdStaffBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChecked,
      @NonNull RelativeLayout root, @NonNull TextView tvAdd1, @NonNull TextView tvIndex,
      @NonNull TextView tvName, @NonNull TextView tvStaffId) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.root = root;
    this.tvAdd1 = tvAdd1;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
    this.tvStaffId = tvStaffId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInShMdStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInShMdStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the method always returns the inflated
    // view; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_in_sh_md_staff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInShMdStaffBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block makes every missing view exit to the same error path, with id recording
    // which lookup failed.
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = rootView.findViewById(id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_add1;
      TextView tvAdd1 = rootView.findViewById(id);
      if (tvAdd1 == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_staff_id;
      TextView tvStaffId = rootView.findViewById(id);
      if (tvStaffId == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout; any other type throws
      // ClassCastException after all lookups have succeeded.
      return new ItemInShMdStaffBinding((LinearLayout) rootView, imgChecked, root, tvAdd1, tvIndex,
          tvName, tvStaffId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
