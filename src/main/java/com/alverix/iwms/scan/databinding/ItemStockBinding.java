/*
 * Binds the item_stock layout, whose ConstraintLayout root holds twenty text views: ten value
 * views, each paired with a view whose name ends in Title. inflate builds the tree without
 * attaching it, optionally adds it to the parent, and passes the root to bind. bind checks every
 * id and constructs the binding only when all twenty are found. The fields are final and set only
 * by the private constructor, so the view references cannot be swapped after binding.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemStockBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields come in value and Title pairs, in alphabetical order. The constructor and bind use
   * the same order, so adding a view means editing the field list, the constructor and bind in
   * step.
   */
  @NonNull
  public final TextView tvBatch;

  @NonNull
  public final TextView tvBatchTitle;

  @NonNull
  public final TextView tvCustCode;

  @NonNull
  public final TextView tvCustCodeTitle;

  @NonNull
  public final TextView tvCustName;

  @NonNull
  public final TextView tvCustNameTitle;

  @NonNull
  public final TextView tvLocCode;

  @NonNull
  public final TextView tvLocCodeTitle;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvMerchantTitle;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvNoTitle;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductCodeTitle;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvProductDescTitle;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvQtyTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * The parameter order must match the argument order in bind exactly. Every parameter is a
   * TextView, so swapping two would still compile but would wire the wrong views to the fields.
   */
  private ItemStockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBatch,
      @NonNull TextView tvBatchTitle, @NonNull TextView tvCustCode,
      @NonNull TextView tvCustCodeTitle, @NonNull TextView tvCustName,
      @NonNull TextView tvCustNameTitle, @NonNull TextView tvLocCode,
      @NonNull TextView tvLocCodeTitle, @NonNull TextView tvMerchant,
      @NonNull TextView tvMerchantTitle, @NonNull TextView tvNo, @NonNull TextView tvNoTitle,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductCodeTitle,
      @NonNull TextView tvProductDesc, @NonNull TextView tvProductDescTitle,
      @NonNull TextView tvQty, @NonNull TextView tvQtyTitle, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.tvBatch = tvBatch;
    this.tvBatchTitle = tvBatchTitle;
    this.tvCustCode = tvCustCode;
    this.tvCustCodeTitle = tvCustCodeTitle;
    this.tvCustName = tvCustName;
    this.tvCustNameTitle = tvCustNameTitle;
    this.tvLocCode = tvLocCode;
    this.tvLocCodeTitle = tvLocCodeTitle;
    this.tvMerchant = tvMerchant;
    this.tvMerchantTitle = tvMerchantTitle;
    this.tvNo = tvNo;
    this.tvNoTitle = tvNoTitle;
    this.tvProductCode = tvProductCode;
    this.tvProductCodeTitle = tvProductCodeTitle;
    this.tvProductDesc = tvProductDesc;
    this.tvProductDescTitle = tvProductDescTitle;
    this.tvQty = tvQty;
    this.tvQtyTitle = tvQtyTitle;
    this.tvStatus = tvStatus;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false, so the call returns the item
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_stock, parent, false);
    // When this is true the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups run one after another, and each updates id first, so a break always leaves
    // the id of the view that was not found. If tv_batch and tv_batch_title are present but
    // tv_cust_code is absent, the third lookup breaks and the message names tv_cust_code.
    missingId: {
      id = R.id.tv_batch;
      TextView tvBatch = rootView.findViewById(id);
      if (tvBatch == null) {
        break missingId;
      }

      id = R.id.tv_batch_title;
      TextView tvBatchTitle = rootView.findViewById(id);
      if (tvBatchTitle == null) {
        break missingId;
      }

      id = R.id.tv_cust_code;
      TextView tvCustCode = rootView.findViewById(id);
      if (tvCustCode == null) {
        break missingId;
      }

      id = R.id.tv_cust_code_title;
      TextView tvCustCodeTitle = rootView.findViewById(id);
      if (tvCustCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_cust_name;
      TextView tvCustName = rootView.findViewById(id);
      if (tvCustName == null) {
        break missingId;
      }

      id = R.id.tv_cust_name_title;
      TextView tvCustNameTitle = rootView.findViewById(id);
      if (tvCustNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_loc_code;
      TextView tvLocCode = rootView.findViewById(id);
      if (tvLocCode == null) {
        break missingId;
      }

      id = R.id.tv_loc_code_title;
      TextView tvLocCodeTitle = rootView.findViewById(id);
      if (tvLocCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_merchant;
      TextView tvMerchant = rootView.findViewById(id);
      if (tvMerchant == null) {
        break missingId;
      }

      id = R.id.tv_merchant_title;
      TextView tvMerchantTitle = rootView.findViewById(id);
      if (tvMerchantTitle == null) {
        break missingId;
      }

      // Ids such as tv_no and tv_status are also used by the other item layouts. findViewById
      // searches only this rootView and its descendants, so it matches views inside this item
      // alone.
      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_no_title;
      TextView tvNoTitle = rootView.findViewById(id);
      if (tvNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_product_code;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tv_product_code_title;
      TextView tvProductCodeTitle = rootView.findViewById(id);
      if (tvProductCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_product_desc;
      TextView tvProductDesc = rootView.findViewById(id);
      if (tvProductDesc == null) {
        break missingId;
      }

      id = R.id.tv_product_desc_title;
      TextView tvProductDescTitle = rootView.findViewById(id);
      if (tvProductDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_qty_title;
      TextView tvQtyTitle = rootView.findViewById(id);
      if (tvQtyTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = rootView.findViewById(id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and the arguments follow the
      // constructor's parameter order one for one.
      return new ItemStockBinding((ConstraintLayout) rootView, tvBatch, tvBatchTitle, tvCustCode,
          tvCustCodeTitle, tvCustName, tvCustNameTitle, tvLocCode, tvLocCodeTitle, tvMerchant,
          tvMerchantTitle, tvNo, tvNoTitle, tvProductCode, tvProductCodeTitle, tvProductDesc,
          tvProductDescTitle, tvQty, tvQtyTitle, tvStatus, tvStatusTitle);
    }
    // Reachable only through a break; getResourceName turns the int id into a readable package,
    // type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
