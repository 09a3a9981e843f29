/*
 * Gives typed access to the views of the item_in_sh_cch row layout: a check image, the root
 * LinearLayout and eleven text views. inflate builds the row from the layout resource and passes
 * it to bind; bind looks up each child by ID in a fixed order and builds the binding only when
 * every lookup succeeds. If any lookup returns null, the resource name of that ID goes into a
 * NullPointerException, so a layout that renames or drops one of these views fails as soon as the
 * row is bound rather than later when a field is used.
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

public final class ItemInShCchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBillStatus;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvOrder4;

  @NonNull
  public final TextView tvOrderMarking;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvRecommendStorage;

  @NonNull
  public final TextView tvTidanhao;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvYundanhao;

  private ItemInShCchBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChecked,
      @NonNull LinearLayout root, @NonNull TextView tvAmount, @NonNull TextView tvBillStatus,
      @NonNull TextView tvIndex, @NonNull TextView tvOrder4, @NonNull TextView tvOrderMarking,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductDesc,
      @NonNull TextView tvRecommendStorage, @NonNull TextView tvTidanhao,
      @NonNull TextView tvVolume, @NonNull TextView tvYundanhao) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.root = root;
    this.tvAmount = tvAmount;
    this.tvBillStatus = tvBillStatus;
    this.tvIndex = tvIndex;
    this.tvOrder4 = tvOrder4;
    this.tvOrderMarking = tvOrderMarking;
    this.tvProductCode = tvProductCode;
    this.tvProductDesc = tvProductDesc;
    this.tvRecommendStorage = tvRecommendStorage;
    this.tvTidanhao = tvTidanhao;
    this.tvVolume = tvVolume;
    this.tvYundanhao = tvYundanhao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInShCchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row with no parent and leaves it detached, which suits a caller that adds it to
    // a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInShCchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that, when attachToParent is set, the root is added through
    // addView exactly once; a parent is still passed so layout params match the container.
    View root = inflater.inflate(R.layout.item_in_sh_cch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInShCchBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id still set to the view that was not found, so
    // the code after the block can name it.
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = rootView.findViewById(id);
      if (imgChecked == null) {
        break missingId;
      }

      // Taken from rootView by cast instead of by lookup, so it has no null check; a root of
      // another type throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_bill_status;
      TextView tvBillStatus = rootView.findViewById(id);
      if (tvBillStatus == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_order4;
      TextView tvOrder4 = rootView.findViewById(id);
      if (tvOrder4 == null) {
        break missingId;
      }

      id = R.id.tv_order_marking;
      TextView tvOrderMarking = rootView.findViewById(id);
      if (tvOrderMarking == null) {
        break missingId;
      }

      id = R.id.tv_product_code;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tv_product_desc;
      TextView tvProductDesc = rootView.findViewById(id);
      if (tvProductDesc == null) {
        break missingId;
      }

      id = R.id.tv_recommend_storage;
      TextView tvRecommendStorage = rootView.findViewById(id);
      if (tvRecommendStorage == null) {
        break missingId;
      }

      id = R.id.tv_tidanhao;
      TextView tvTidanhao = rootView.findViewById(id);
      if (tvTidanhao == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_yundanhao;
      TextView tvYundanhao = rootView.findViewById(id);
      if (tvYundanhao == null) {
        break missingId;
      }

      // Reached only when all eleven text views and the image were found, so every field of the
      // new binding is non-null.
      return new ItemInShCchBinding((LinearLayout) rootView, imgChecked, root, tvAmount,
          tvBillStatus, tvIndex, tvOrder4, tvOrderMarking, tvProductCode, tvProductDesc,
          tvRecommendStorage, tvTidanhao, tvVolume, tvYundanhao);
    }
    // Resolves the failing ID to its resource name, such as ...:id/tv_volume, for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
