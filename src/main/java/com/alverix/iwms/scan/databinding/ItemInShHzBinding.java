/*
 * Wraps the item_in_sh_hz row layout so callers can reach its child views through typed final
 * fields instead of repeated lookups. Both inflate methods build the view tree and then pass it to
 * bind, and bind can also be called directly on a tree inflated elsewhere. bind resolves all nine
 * required children under the root before the private constructor runs, so every public field on
 * an instance is non-null. getRoot returns the top LinearLayout, which is the view a parent should
 * hold.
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

public final class ItemInShHzBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; not the same object as the root field, which is a
   * RelativeLayout child found by R.id.root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvDjStatus;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTdNo;

  @NonNull
  public final TextView tvYgcj;

  private ItemInShHzBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChecked,
      @NonNull RelativeLayout root, @NonNull TextView tvDjStatus, @NonNull TextView tvIndex,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductDesc, @NonNull TextView tvStatus,
      @NonNull TextView tvTdNo, @NonNull TextView tvYgcj) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.root = root;
    this.tvDjStatus = tvDjStatus;
    this.tvIndex = tvIndex;
    this.tvProductCode = tvProductCode;
    this.tvProductDesc = tvProductDesc;
    this.tvStatus = tvStatus;
    this.tvTdNo = tvTdNo;
    this.tvYgcj = tvYgcj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInShHzBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInShHzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and the
    // returned view is the inflated root rather than the parent; attachment is done by hand below.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_in_sh_hz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInShHzBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of the labeled block, skipping the constructor. id always holds
    // the id of the lookup that just ran, so the error below names the first missing view in this
    // fixed order.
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

      id = R.id.tv_djStatus;
      TextView tvDjStatus = rootView.findViewById(id);
      if (tvDjStatus == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_productCode;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tv_productDesc;
      TextView tvProductDesc = rootView.findViewById(id);
      if (tvProductDesc == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tdNo;
      TextView tvTdNo = rootView.findViewById(id);
      if (tvTdNo == null) {
        break missingId;
      }

      id = R.id.tv_ygcj;
      TextView tvYgcj = rootView.findViewById(id);
      if (tvYgcj == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout, even when all
      // children were found.
      return new ItemInShHzBinding((LinearLayout) rootView, imgChecked, root, tvDjStatus, tvIndex,
          tvProductCode, tvProductDesc, tvStatus, tvTdNo, tvYgcj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
