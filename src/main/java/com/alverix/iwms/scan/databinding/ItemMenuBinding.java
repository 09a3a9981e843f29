/*
 * Holds typed references to the views of the item_menu layout: three images, a title text, a
 * DcTextViewRunNumber value and the root RelativeLayout. inflate builds the view tree and hands it
 * to bind, which checks each child by id. If a child is absent, bind fails with that id's resource
 * name. All fields are final and set once by the private constructor, so one binding always refers
 * to the same inflated tree.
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
import com.alverix.iwms.scan.widget.DcTextViewRunNumber;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgDelete;

  /**
   * Holds the same object as rootView, because bind casts the passed view instead of looking up a
   * child for it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final DcTextViewRunNumber value;

  private ItemMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgAdd, @NonNull ImageView imgDelete, @NonNull RelativeLayout root,
      @NonNull TextView title, @NonNull DcTextViewRunNumber value) {
    this.rootView = rootView;
    this.img = img;
    this.imgAdd = imgAdd;
    this.imgDelete = imgDelete;
    this.root = root;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from. The root
    // element's layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here keeps the returned view as the item's own root. Attaching is done separately
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = rootView.findViewById(id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. That happens after
      // the three images were found but before title and value are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      DcTextViewRunNumber value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ItemMenuBinding((RelativeLayout) rootView, img, imgAdd, imgDelete, root, title,
          value);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name, so
    // the exception text says which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
