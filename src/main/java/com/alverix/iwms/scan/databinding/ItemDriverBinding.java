/*
 * Binds the item_driver layout: inflate creates the row and hands it to bind, which finds the
 * check image and the name and phone text views by ID and throws with the resource name of the
 * first one missing. The root LinearLayout is reachable twice, through getRoot and through the
 * public root field.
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

public final class ItemDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private ItemDriverBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChecked,
      @NonNull LinearLayout root, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.root = root;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for its layout params; attachment is done separately, so
    // the root is never added twice.
    View root = inflater.inflate(R.layout.item_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriverBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and falls through to the throw with the ID of
    // the view that was not found.
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = rootView.findViewById(id);
      if (imgChecked == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself; a root that is not a LinearLayout
      // throws ClassCastException at this cast.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      return new ItemDriverBinding((LinearLayout) rootView, imgChecked, root, tvName, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
