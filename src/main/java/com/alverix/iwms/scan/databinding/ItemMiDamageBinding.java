/*
 * Binds the item_mi_damage layout, whose LinearLayout root holds an image, a RelativeLayout, two
 * plain View lines and five text views. Callers either inflate the layout with one of the inflate
 * methods or pass an existing tree to bind. Both paths end in bind, which looks up the nine
 * required children in a fixed order. It constructs the binding only when all of them are found.
 * Each field is final, so a binding keeps pointing at the same views for its whole life.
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

public final class ItemMiDamageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout layoutWl;

  /**
   * line1 and line2 are typed as plain View, so the lookup accepts any view class carrying those
   * ids. Only their presence is checked.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMi;

  @NonNull
  public final TextView tvOrder;

  private ItemMiDamageBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull RelativeLayout layoutWl, @NonNull View line1, @NonNull View line2,
      @NonNull TextView tvCode, @NonNull TextView tvCount, @NonNull TextView tvDesc,
      @NonNull TextView tvMi, @NonNull TextView tvOrder) {
    this.rootView = rootView;
    this.img = img;
    this.layoutWl = layoutWl;
    this.line1 = line1;
    this.line2 = line2;
    this.tvCode = tvCode;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvMi = tvMi;
    this.tvOrder = tvOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiDamageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent. Nothing is attached, and the root's layout_
    // attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiDamageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this call return the item's LinearLayout rather than
    // the parent. bind relies on that, because it casts the returned view as its root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_mi_damage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiDamageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // Lookups run in the order the fields are declared. When several children are absent, the
    // exception names the earliest one, for example img before tv_order.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.layout_wl;
      RelativeLayout layoutWl = rootView.findViewById(id);
      if (layoutWl == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_mi;
      TextView tvMi = rootView.findViewById(id);
      if (tvMi == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      // This call requires the layout's root to be a LinearLayout. Passing any other view type to
      // bind throws ClassCastException here, even when all nine children were found.
      return new ItemMiDamageBinding((LinearLayout) rootView, img, layoutWl, line1, line2, tvCode,
          tvCount, tvDesc, tvMi, tvOrder);
    }
    // The id still holds the value from the step that broke out, so its resource name identifies
    // the missing child in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
