/*
 * Binds the item_task layout, a LinearLayout root with one image view and four text views. inflate
 * delegates to bind, which fills each field by id lookup and throws if any one is absent. As a
 * result, every public field of a constructed binding refers to a view inside this item.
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

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvYisao;

  private ItemTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNext,
      @NonNull TextView tvOrder, @NonNull TextView tvTask, @NonNull TextView tvTotal,
      @NonNull TextView tvYisao) {
    this.rootView = rootView;
    this.imgNext = imgNext;
    this.tvOrder = tvOrder;
    this.tvTask = tvTask;
    this.tvTotal = tvTotal;
    this.tvYisao = tvYisao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the item root. The separate addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from img_next through tv_yisao. If only tv_yisao is missing, four lookups
    // succeed, the fifth breaks, and the message names tv_yisao.
    missingId: {
      id = R.id.img_next;
      ImageView imgNext = rootView.findViewById(id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = rootView.findViewById(id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_yisao;
      TextView tvYisao = rootView.findViewById(id);
      if (tvYisao == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemTaskBinding((LinearLayout) rootView, imgNext, tvOrder, tvTask, tvTotal,
          tvYisao);
    }
    // Only a break leads here; the int id is turned into its package, type and entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
