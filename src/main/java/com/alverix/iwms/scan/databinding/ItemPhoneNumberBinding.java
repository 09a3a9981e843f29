/*
 * Binds the item_phone_number layout, a LinearLayout with a check image, an inner RelativeLayout
 * under the id root, and five text views. The inflate methods build the tree and hand it to bind.
 * bind finds the seven children in a fixed order and throws NullPointerException naming the first
 * one absent. Every field is final and set in the private constructor, so one binding stays
 * attached to one row.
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

public final class ItemPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  /**
   * This is a RelativeLayout while rootView is a LinearLayout, so a successful bind means the id
   * root names an inner view, not the row's own root.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvSignatoryCategory;

  private ItemPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChecked,
      @NonNull RelativeLayout root, @NonNull TextView tvIndex, @NonNull TextView tvName,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvServiceName,
      @NonNull TextView tvSignatoryCategory) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.root = root;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvServiceName = tvServiceName;
    this.tvSignatoryCategory = tvSignatoryCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is not attached and its root layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item's LinearLayout rather than the parent, which bind
    // then casts. Attaching is done separately and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = rootView.findViewById(id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.root;
      // If the view found under R.id.root is not a RelativeLayout, this assignment throws
      // ClassCastException rather than reaching the missing-view error below.
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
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

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_serviceName;
      TextView tvServiceName = rootView.findViewById(id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tv_signatoryCategory;
      TextView tvSignatoryCategory = rootView.findViewById(id);
      if (tvSignatoryCategory == null) {
        break missingId;
      }

      // The cast requires the row's top element to be a LinearLayout. Any other type fails here
      // after all seven lookups succeed.
      return new ItemPhoneNumberBinding((LinearLayout) rootView, imgChecked, root, tvIndex, tvName,
          tvPhoneNumber, tvServiceName, tvSignatoryCategory);
    }
    // Reached only through a break, with id holding the first child not found. For example, a row
    // lacking tv_serviceName reports that id even if tv_signatoryCategory is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
