/*
 * Binds the item_tjkw_detail layout, a LinearLayout root containing an image view, a
 * RelativeLayout with id root, and six text views. The public root field is found by id like the
 * other children, so it is a child container and not the LinearLayout that getRoot returns.
 * inflate builds the tree and hands it to bind, which fills every field before constructing and
 * throws on the first id it cannot find.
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

public final class ItemTjkwDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  /**
   * A RelativeLayout child looked up under id root; it is distinct from rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvSjkw;

  @NonNull
  public final TextView tvSjsl;

  @NonNull
  public final TextView tvSjtoggle;

  @NonNull
  public final TextView tvTjkw;

  @NonNull
  public final TextView tvTjsl;

  private ItemTjkwDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSelect,
      @NonNull RelativeLayout root, @NonNull TextView tvIndex, @NonNull TextView tvSjkw,
      @NonNull TextView tvSjsl, @NonNull TextView tvSjtoggle, @NonNull TextView tvTjkw,
      @NonNull TextView tvTjsl) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.root = root;
    this.tvIndex = tvIndex;
    this.tvSjkw = tvSjkw;
    this.tvSjsl = tvSjsl;
    this.tvSjtoggle = tvSjtoggle;
    this.tvTjkw = tvTjkw;
    this.tvTjsl = tvTjsl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTjkwDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTjkwDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new item view. The parent, if given, only
    // supplies layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tjkw_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTjkwDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      // If the layout has no view with id root, the error names root. A view of another class
      // under that id would instead fail with a ClassCastException at this assignment.
      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_sjkw;
      TextView tvSjkw = rootView.findViewById(id);
      if (tvSjkw == null) {
        break missingId;
      }

      id = R.id.tv_sjsl;
      TextView tvSjsl = rootView.findViewById(id);
      if (tvSjsl == null) {
        break missingId;
      }

      id = R.id.tv_sjtoggle;
      TextView tvSjtoggle = rootView.findViewById(id);
      if (tvSjtoggle == null) {
        break missingId;
      }

      id = R.id.tv_tjkw;
      TextView tvTjkw = rootView.findViewById(id);
      if (tvTjkw == null) {
        break missingId;
      }

      id = R.id.tv_tjsl;
      TextView tvTjsl = rootView.findViewById(id);
      if (tvTjsl == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the arguments match the constructor's parameter
      // order.
      return new ItemTjkwDetailBinding((LinearLayout) rootView, imgSelect, root, tvIndex, tvSjkw,
          tvSjsl, tvSjtoggle, tvTjkw, tvTjsl);
    }
    // Reached only through a break; the exception message carries the missing id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
