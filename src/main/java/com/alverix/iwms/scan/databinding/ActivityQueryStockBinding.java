/*
 * Binds nine child views of the activity_query_stock layout to typed fields: a button, three text
 * inputs with their three input layouts, a SmartRefreshLayout and a RecyclerView. inflate builds
 * the layout and delegates to bind. bind looks each view up by id in declaration order and calls
 * the private constructor only once all nine are found. A missing id ends bind with a
 * NullPointerException naming it, and getRoot returns the LinearLayout root.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityQueryStockBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only via getRoot; the nine public fields are views found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextInputEditText edtLocCode;

  @NonNull
  public final TextInputEditText edtProductCode;

  @NonNull
  public final TextInputEditText edtSn;

  @NonNull
  public final TextInputLayout layoutLocCode;

  @NonNull
  public final TextInputLayout layoutProductCode;

  @NonNull
  public final TextInputLayout layoutSn;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Only bind calls this, after confirming each view exists.
   */
  private ActivityQueryStockBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull TextInputEditText edtLocCode, @NonNull TextInputEditText edtProductCode,
      @NonNull TextInputEditText edtSn, @NonNull TextInputLayout layoutLocCode,
      @NonNull TextInputLayout layoutProductCode, @NonNull TextInputLayout layoutSn,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.edtLocCode = edtLocCode;
    this.edtProductCode = edtProductCode;
    this.edtSn = edtSn;
    this.layoutLocCode = layoutLocCode;
    this.layoutProductCode = layoutProductCode;
    this.layoutSn = layoutSn;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's XML layout_ attributes are dropped and the view is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityQueryStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind needs.
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_query_stock, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, and requires parent to be non-null when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all nine ids; otherwise the cast fails or a lookup
   * breaks out of the block.
   */
  @NonNull
  public static ActivityQueryStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Any null lookup jumps to the code after this block with id still set to the failing
    // resource.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        // For example, with btn_confirm and rv_list both missing, the exception names btn_confirm,
        // since lookups stop at the first failure.
        break missingId;
      }

      id = R.id.edt_loc_code;
      TextInputEditText edtLocCode = rootView.findViewById(id);
      if (edtLocCode == null) {
        break missingId;
      }

      id = R.id.edt_product_code;
      TextInputEditText edtProductCode = rootView.findViewById(id);
      if (edtProductCode == null) {
        break missingId;
      }

      id = R.id.edt_sn;
      TextInputEditText edtSn = rootView.findViewById(id);
      if (edtSn == null) {
        break missingId;
      }

      id = R.id.layout_loc_code;
      TextInputLayout layoutLocCode = rootView.findViewById(id);
      if (layoutLocCode == null) {
        break missingId;
      }

      id = R.id.layout_product_code;
      TextInputLayout layoutProductCode = rootView.findViewById(id);
      if (layoutProductCode == null) {
        break missingId;
      }

      id = R.id.layout_sn;
      TextInputLayout layoutSn = rootView.findViewById(id);
      if (layoutSn == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // All nine lookups passed, so each @NonNull field receives a real view.
      return new ActivityQueryStockBinding((LinearLayout) rootView, btnConfirm, edtLocCode,
          edtProductCode, edtSn, layoutLocCode, layoutProductCode, layoutSn, refreshLayout, rvList);
    }
    // Converts the numeric id to its resource name, such as package:id/entry, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
