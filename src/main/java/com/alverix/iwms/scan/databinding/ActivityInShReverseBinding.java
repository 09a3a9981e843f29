/*
 * Binds the views of the activity_in_sh_reverse layout to typed final fields, so an activity can
 * reach them without repeated lookups. Callers either use an inflate overload, which inflates the
 * layout and then calls bind, or pass an already inflated root straight to bind. bind looks up
 * every required child by ID in a fixed order and builds an instance only when all sixteen are
 * found. If any is absent it throws, naming the first missing ID. After construction the fields
 * never change, so one instance stays tied to one inflated view tree.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.widget.WidgetHeader;

public final class ActivityInShReverseBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot so callers can pass it
   * to setContentView or a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final TextInputEditText edtOrder;

  @NonNull
  public final TextInputEditText edtSn;

  @NonNull
  public final TextInputLayout layoutOrder;

  @NonNull
  public final TextInputLayout layoutSn;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llReportSun;

  @NonNull
  public final LinearLayout llSn;

  @NonNull
  public final WidgetHeader rlHeader;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDesc;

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
   * Private, so every instance comes from bind, which has already checked each view for null
   * before passing it here.
   */
  private ActivityInShReverseBinding(@NonNull LinearLayout rootView, @NonNull Button btnCommit,
      @NonNull TextInputEditText edtOrder, @NonNull TextInputEditText edtSn,
      @NonNull TextInputLayout layoutOrder, @NonNull TextInputLayout layoutSn,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llReportSun, @NonNull LinearLayout llSn,
      @NonNull WidgetHeader rlHeader, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductDesc, @NonNull TextView tvTd, @NonNull TextView tvYingru,
      @NonNull TextView tvYiru, @NonNull TextView tvZongyi, @NonNull TextView tvZongying) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.edtOrder = edtOrder;
    this.edtSn = edtSn;
    this.layoutOrder = layoutOrder;
    this.layoutSn = layoutSn;
    this.llDetail = llDetail;
    this.llReportSun = llReportSun;
    this.llSn = llSn;
    this.rlHeader = rlHeader;
    this.tvProductCode = tvProductCode;
    this.tvProductDesc = tvProductDesc;
    this.tvTd = tvTd;
    this.tvYingru = tvYingru;
    this.tvYiru = tvYiru;
    this.tvZongyi = tvZongyi;
    this.tvZongying = tvZongying;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, leaving the caller to place the returned root, for
   * example with setContentView.
   */
  @NonNull
  public static ActivityInShReverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInShReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned View is the layout root itself
    // rather than the parent. The parent is still passed so the root's layout attributes can be
    // resolved against it. Attaching is then done explicitly below, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_in_sh_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInShReverseBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block: each failed lookup breaks out of it, which skips the return and falls through
    // to the throw below. Lookups stop at the first miss, so only that one ID is reported.
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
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

      id = R.id.ll_detail;
      LinearLayout llDetail = rootView.findViewById(id);
      if (llDetail == null) {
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

      id = R.id.rl_header;
      WidgetHeader rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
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

      id = R.id.tv_zongying;
      TextView tvZongying = rootView.findViewById(id);
      if (tvZongying == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view tree whose root is another type fails
      // here with a ClassCastException.
      return new ActivityInShReverseBinding((LinearLayout) rootView, btnCommit, edtOrder, edtSn,
          layoutOrder, layoutSn, llDetail, llReportSun, llSn, rlHeader, tvProductCode,
          tvProductDesc, tvTd, tvYingru, tvYiru, tvZongyi, tvZongying);
    }
    // Converts the numeric ID into its resource name (package:type/entry) so the error message
    // shows a readable ID. For example, a layout lacking edt_sn would report that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
