/*
 * Binds the item_in_sh_number layout, whose root is a RelativeLayout, to four typed child fields.
 * inflate builds the view and calls bind, and bind checks each required id in turn, throwing a
 * NullPointerException that names the first absent one. A returned instance therefore has every
 * field set.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemInShNumberBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of this layout, returned by getRoot; callers attach this view, not
   * the child fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvWl;

  private ItemInShNumberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull TextView tvNo, @NonNull TextView tvNum, @NonNull TextView tvWl) {
    this.rootView = rootView;
    this.img = img;
    this.tvNo = tvNo;
    this.tvNum = tvNum;
    this.tvWl = tvWl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInShNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInShNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays under this method's control: the inflater only reads parent for layout
    // parameters, and addView runs only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_in_sh_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInShNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id then still holds that view's id for the message.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_wl;
      TextView tvWl = rootView.findViewById(id);
      if (tvWl == null) {
        break missingId;
      }

      // Unlike most of these row layouts, the root here is cast to RelativeLayout, and any other
      // root type throws ClassCastException.
      return new ItemInShNumberBinding((RelativeLayout) rootView, img, tvNo, tvNum, tvWl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
