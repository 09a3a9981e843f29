/*
 * Holds typed references to the views of the item_confirm_jz_order layout, so code that fills a
 * confirm row can reach each view without repeated lookups. Either inflate overload creates the
 * layout and passes its root to bind, and bind can also wrap a root inflated elsewhere. bind
 * resolves every child by ID and then calls the private constructor, so an instance exists only
 * when all eight child views were found and the root is a LinearLayout.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemConfirmJzOrderBinding implements ViewBinding {
  /**
   * The inflated top-level view returned by getRoot; bind casts the given root to LinearLayout, so
   * a layout with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final TextView tvAccountNums;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvProductAttr;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductNums;

  @NonNull
  public final TextView tvProductStatus;

  @NonNull
  public final TextView tvReason;

  private ItemConfirmJzOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llReason,
      @NonNull TextView tvAccountNums, @NonNull TextView tvOrderNo, @NonNull TextView tvProductAttr,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductNums,
      @NonNull TextView tvProductStatus, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.llReason = llReason;
    this.tvAccountNums = tvAccountNums;
    this.tvOrderNo = tvOrderNo;
    this.tvProductAttr = tvProductAttr;
    this.tvProductCode = tvProductCode;
    this.tvProductNums = tvProductNums;
    this.tvProductStatus = tvProductStatus;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfirmJzOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfirmJzOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for that container;
    // attaching is always false here and happens through addView when requested, so the view is
    // added at most once.
    View root = inflater.inflate(R.layout.item_confirm_jz_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmJzOrderBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a failed lookup it still holds that ID, which
    // the exception message reports.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and reaching the
    // throw; lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.ll_reason;
      LinearLayout llReason = rootView.findViewById(id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.tv_account_nums;
      TextView tvAccountNums = rootView.findViewById(id);
      if (tvAccountNums == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_product_attr;
      TextView tvProductAttr = rootView.findViewById(id);
      if (tvProductAttr == null) {
        break missingId;
      }

      id = R.id.tv_product_code;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tv_product_nums;
      TextView tvProductNums = rootView.findViewById(id);
      if (tvProductNums == null) {
        break missingId;
      }

      id = R.id.tv_product_status;
      TextView tvProductStatus = rootView.findViewById(id);
      if (tvProductStatus == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      return new ItemConfirmJzOrderBinding((LinearLayout) rootView, llReason, tvAccountNums,
          tvOrderNo, tvProductAttr, tvProductCode, tvProductNums, tvProductStatus, tvReason);
    }
    // Converts the numeric ID into its full resource name, in the form package:id/entry such as
    // ...:id/tv_reason, so the message says which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
