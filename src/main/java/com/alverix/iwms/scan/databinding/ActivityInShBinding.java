/*
 * Wraps the activity_in_sh layout. bind finds twenty-nine child views by id under a given root, in
 * a fixed order, and throws as soon as one lookup returns null; if all succeed, the private
 * constructor stores them in public final fields. The inflate methods create the layout from
 * resources and feed its root into bind, so any instance holds a complete set of views. getRoot
 * returns the LinearLayout root, and the fields give direct access to the header, the input fields
 * with their layouts, the buttons, the spinner and the text views. Nothing is cached beyond these
 * references, and none of them is reassigned.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.widget.WidgetHeader;

import org.angmarch.views.NiceSpinner;

public final class ActivityInShBinding implements ViewBinding {
  /**
   * Declared as LinearLayout because bind casts the given root to that class before constructing
   * the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, set once in the constructor and never null, because bind builds
   * an instance only after all twenty-nine lookups succeed.
   */
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final Button btnHandover;

  @NonNull
  public final TextInputEditText edtOrder;

  @NonNull
  public final TextInputEditText edtSn;

  /**
   * Typed RelativeLayout, so the view with id layout_handover must be a RelativeLayout or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutHandover;

  @NonNull
  public final TextInputLayout layoutOrder;

  @NonNull
  public final TextInputLayout layoutSn;

  @NonNull
  public final LinearLayout llCust;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llMerge;

  @NonNull
  public final LinearLayout llMi;

  @NonNull
  public final LinearLayout llReportCha;

  @NonNull
  public final LinearLayout llReportSun;

  @NonNull
  public final LinearLayout llSn;

  /**
   * Typed WidgetHeader, so bind requires the view with id rl_header to be that class.
   */
  @NonNull
  public final WidgetHeader rlHeader;

  /**
   * Typed NiceSpinner, so bind requires the view with id spinner_order_type to be a NiceSpinner.
   */
  @NonNull
  public final NiceSpinner spinnerOrderType;

  @NonNull
  public final TextView tvCust;

  @NonNull
  public final TextView tvPOrder;

  @NonNull
  public final TextView tvPScanned;

  @NonNull
  public final TextView tvPTotal;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvRode;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTd;

  @NonNull
  public final TextView tvYingru;

  @NonNull
  public final TextView tvYiru;

  @NonNull
  public final TextView tvZongyi;

  @NonNull
  public final TextView tvZongying;

  /**
   * Private: instances come only from bind, which guarantees that none of the arguments is null.
   */
  private ActivityInShBinding(@NonNull LinearLayout rootView, @NonNull Button btnCommit,
      @NonNull Button btnHandover, @NonNull TextInputEditText edtOrder,
      @NonNull TextInputEditText edtSn, @NonNull RelativeLayout layoutHandover,
      @NonNull TextInputLayout layoutOrder, @NonNull TextInputLayout layoutSn,
      @NonNull LinearLayout llCust, @NonNull LinearLayout llDetail, @NonNull LinearLayout llMerge,
      @NonNull LinearLayout llMi, @NonNull LinearLayout llReportCha,
      @NonNull LinearLayout llReportSun, @NonNull LinearLayout llSn, @NonNull WidgetHeader rlHeader,
      @NonNull NiceSpinner spinnerOrderType, @NonNull TextView tvCust, @NonNull TextView tvPOrder,
      @NonNull TextView tvPScanned, @NonNull TextView tvPTotal, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductDesc, @NonNull TextView tvRode, @NonNull TextView tvStatus,
      @NonNull TextView tvTd, @NonNull TextView tvYingru, @NonNull TextView tvYiru,
      @NonNull TextView tvZongyi, @NonNull TextView tvZongying) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.btnHandover = btnHandover;
    this.edtOrder = edtOrder;
    this.edtSn = edtSn;
    this.layoutHandover = layoutHandover;
    this.layoutOrder = layoutOrder;
    this.layoutSn = layoutSn;
    this.llCust = llCust;
    this.llDetail = llDetail;
    this.llMerge = llMerge;
    this.llMi = llMi;
    this.llReportCha = llReportCha;
    this.llReportSun = llReportSun;
    this.llSn = llSn;
    this.rlHeader = rlHeader;
    this.spinnerOrderType = spinnerOrderType;
    this.tvCust = tvCust;
    this.tvPOrder = tvPOrder;
    this.tvPScanned = tvPScanned;
    this.tvPTotal = tvPTotal;
    this.tvProductCode = tvProductCode;
    this.tvProductDesc = tvProductDesc;
    this.tvRode = tvRode;
    this.tvStatus = tvStatus;
    this.tvTd = tvTd;
    this.tvYingru = tvYingru;
    this.tvYiru = tvYiru;
    this.tvZongyi = tvZongyi;
    this.tvZongying = tvZongying;
  }

  /**
   * Covariant override of ViewBinding.getRoot; the result is the view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInShBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the inflated root has no parent when returned.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInShBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, since attaching during inflation
    // would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_in_sh, parent, false);
    // attachToParent true requires a non-null parent; the root is added after inflation as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so the lookups do not depend on
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInShBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Each failed lookup breaks out of this block, so control skips the constructor call and
    // reaches the throw with id naming the failed lookup.
    missingId: {
      id = R.id.btn_commit;
      // findViewById searches rootView and its descendants for the id; the result is cast to the
      // declared type on assignment, so a wrong view class fails with ClassCastException rather
      // than the missing-view message.
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btn_handover;
      Button btnHandover = rootView.findViewById(id);
      if (btnHandover == null) {
        break missingId;
      }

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

      id = R.id.layout_handover;
      RelativeLayout layoutHandover = rootView.findViewById(id);
      if (layoutHandover == null) {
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

      id = R.id.ll_cust;
      LinearLayout llCust = rootView.findViewById(id);
      if (llCust == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = rootView.findViewById(id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.ll_merge;
      LinearLayout llMerge = rootView.findViewById(id);
      if (llMerge == null) {
        break missingId;
      }

      id = R.id.ll_mi;
      LinearLayout llMi = rootView.findViewById(id);
      if (llMi == null) {
        break missingId;
      }

      id = R.id.ll_report_cha;
      LinearLayout llReportCha = rootView.findViewById(id);
      if (llReportCha == null) {
        break missingId;
      }

      id = R.id.ll_report_sun;
      LinearLayout llReportSun = rootView.findViewById(id);
      if (llReportSun == null) {
        break missingId;
      }

      id = R.id.ll_sn;
      LinearLayout llSn = rootView.findViewById(id);
      if (llSn == null) {
        break missingId;
      }

      // Expects a WidgetHeader under rl_header; a view of another class with this id fails the
      // cast here rather than the null check.
      id = R.id.rl_header;
      WidgetHeader rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.spinner_order_type;
      NiceSpinner spinnerOrderType = rootView.findViewById(id);
      if (spinnerOrderType == null) {
        break missingId;
      }

      id = R.id.tv_cust;
      TextView tvCust = rootView.findViewById(id);
      if (tvCust == null) {
        break missingId;
      }

      id = R.id.tv_p_order;
      TextView tvPOrder = rootView.findViewById(id);
      if (tvPOrder == null) {
        break missingId;
      }

      id = R.id.tv_p_scanned;
      TextView tvPScanned = rootView.findViewById(id);
      if (tvPScanned == null) {
        break missingId;
      }

      id = R.id.tv_p_total;
      TextView tvPTotal = rootView.findViewById(id);
      if (tvPTotal == null) {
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

      id = R.id.tv_rode;
      TextView tvRode = rootView.findViewById(id);
      if (tvRode == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_td;
      TextView tvTd = rootView.findViewById(id);
      if (tvTd == null) {
        break missingId;
      }

      id = R.id.tv_yingru;
      TextView tvYingru = rootView.findViewById(id);
      if (tvYingru == null) {
        break missingId;
      }

      id = R.id.tv_yiru;
      TextView tvYiru = rootView.findViewById(id);
      if (tvYiru == null) {
        break missingId;
      }

      id = R.id.tv_zongyi;
      TextView tvZongyi = rootView.findViewById(id);
      if (tvZongyi == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all twenty-nine views were found.
      id = R.id.tv_zongying;
      TextView tvZongying = rootView.findViewById(id);
      if (tvZongying == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if bind is given a view that is not a
      // LinearLayout, even when every child lookup succeeded.
      return new ActivityInShBinding((LinearLayout) rootView, btnCommit, btnHandover, edtOrder,
          edtSn, layoutHandover, layoutOrder, layoutSn, llCust, llDetail, llMerge, llMi,
          llReportCha, llReportSun, llSn, rlHeader, spinnerOrderType, tvCust, tvPOrder, tvPScanned,
          tvPTotal, tvProductCode, tvProductDesc, tvRode, tvStatus, tvTd, tvYingru, tvYiru, tvZongyi,
          tvZongying);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, so a
    // missing tv_zongying is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named; if both tv_cust and tv_zongying are
    // absent, the message names tv_cust alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
