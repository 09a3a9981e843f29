/*
 * Binds activity_out_jh and exposes two TextInputEditText fields, two TextInputLayout views, two
 * LinearLayout sections, a NiceSpinner and four TextViews under a LinearLayout root. inflate
 * builds the tree and defers to bind, which resolves eleven IDs in a fixed order. The binding is
 * constructed only when all of them are present. The first absent ID ends the search and is
 * reported by name in a NullPointerException.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;

import org.angmarch.views.NiceSpinner;

public final class ActivityOutJhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtOrder;

  @NonNull
  public final TextInputEditText edtSn;

  @NonNull
  public final TextInputLayout layoutOrder;

  @NonNull
  public final TextInputLayout layoutSn;

  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final NiceSpinner spinnerOrderType;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvZyi;

  @NonNull
  public final TextView tvZying;

  private ActivityOutJhBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText edtOrder,
      @NonNull TextInputEditText edtSn, @NonNull TextInputLayout layoutOrder,
      @NonNull TextInputLayout layoutSn, @NonNull LinearLayout llChoose,
      @NonNull LinearLayout llDetail, @NonNull NiceSpinner spinnerOrderType,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductDesc, @NonNull TextView tvZyi,
      @NonNull TextView tvZying) {
    this.rootView = rootView;
    this.edtOrder = edtOrder;
    this.edtSn = edtSn;
    this.layoutOrder = layoutOrder;
    this.layoutSn = layoutSn;
    this.llChoose = llChoose;
    this.llDetail = llDetail;
    this.spinnerOrderType = spinnerOrderType;
    this.tvProductCode = tvProductCode;
    this.tvProductDesc = tvProductDesc;
    this.tvZyi = tvZyi;
    this.tvZying = tvZying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutJhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutJhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params; addView below attaches
    // the tree when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_out_jh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutJhBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so control reaches the exception only when some
    // lookup returned null.
    missingId: {
      id = R.id.edt_order;
      TextInputEditText edtOrder = rootView.findViewById(id);
      if (edtOrder == null) {
        break missingId;
      }

      id = R.id.edt_sn;
      TextInputEditText edtSn = rootView.findViewById(id);
      if (edtSn == null) {
        break missingId;
      }

      id = R.id.layout_order;
      TextInputLayout layoutOrder = rootView.findViewById(id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.layout_sn;
      TextInputLayout layoutSn = rootView.findViewById(id);
      if (layoutSn == null) {
        break missingId;
      }

      id = R.id.ll_choose;
      LinearLayout llChoose = rootView.findViewById(id);
      if (llChoose == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = rootView.findViewById(id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.spinner_order_type;
      // findViewById is generic, so this assignment casts implicitly; a view of another type under
      // this ID throws ClassCastException here instead of reaching the null check.
      NiceSpinner spinnerOrderType = rootView.findViewById(id);
      if (spinnerOrderType == null) {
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

      id = R.id.tv_zyi;
      TextView tvZyi = rootView.findViewById(id);
      if (tvZyi == null) {
        break missingId;
      }

      id = R.id.tv_zying;
      TextView tvZying = rootView.findViewById(id);
      if (tvZying == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, because several
      // parameters share a type and a swap would still compile.
      return new ActivityOutJhBinding((LinearLayout) rootView, edtOrder, edtSn, layoutOrder,
          layoutSn, llChoose, llDetail, spinnerOrderType, tvProductCode, tvProductDesc, tvZyi,
          tvZying);
    }
    // For example, with edt_order and edt_sn found but layout_order absent, id is
    // R.id.layout_order here and the remaining eight IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
