/*
 * Connects the activity_in_sh_simplify layout to typed Java references. bind walks an inflated
 * view tree, looks up 60 views by id, and stores them in public final fields next to the
 * LinearLayout root. The inflate overloads build the tree from the layout resource, optionally add
 * it to a parent, and then hand it to bind, so every path to an instance runs the same lookups.
 * Lookups run in a fixed order and stop at the first id that is not found. That id becomes a
 * NullPointerException naming it, so an instance exists only when every view was found.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Holds nothing but the root and views found under it, all in final fields, so an instance stays
 * tied to the one view tree it was built from.
 */
public final class ActivityInShSimplifyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which meets the ViewBinding contract with the
   * narrower LinearLayout return type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and non-null once an instance exists, because bind reaches
   * the constructor only after every lookup returned a view; callers can use them without null
   * checks.
   */
  @NonNull
  public final Button btnAccounting;

  /**
   * Typed as TextView although the name starts with btn, so only TextView members are available
   * without a cast; since Button extends TextView, a Button element with this id would still fit.
   */
  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final Button btnGrounding;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final TextView btnZero;

  @NonNull
  public final EditText dockCode;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final TextInputEditText edtOrder;

  @NonNull
  public final TextInputEditText edtSku;

  @NonNull
  public final TextInputEditText edtSn;

  @NonNull
  public final EditText edtStatus;

  @NonNull
  public final EditText instockPeriod;

  @NonNull
  public final EditText instorageStrategy;

  @NonNull
  public final RelativeLayout layoutDetail;

  @NonNull
  public final TextInputLayout layoutOrder;

  @NonNull
  public final TextInputLayout layoutProduct;

  @NonNull
  public final TextInputLayout layoutSn;

  @NonNull
  public final LinearLayout llAllocatePlatform;

  /**
   * Its layout id is spelled ll__allocate_platform1 with a double underscore, unlike the field
   * name; see the matching lookup in bind.
   */
  @NonNull
  public final LinearLayout llAllocatePlatform1;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llCall1;

  @NonNull
  public final LinearLayout llCheckTrainNumber;

  @NonNull
  public final LinearLayout llCust;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llFinish;

  @NonNull
  public final LinearLayout llFinish1;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llMerge;

  @NonNull
  public final LinearLayout llReportSun;

  @NonNull
  public final LinearLayout llReportSun1;

  @NonNull
  public final LinearLayout llSku;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final LinearLayout llSummary1;

  @NonNull
  public final EditText loadCapacity;

  @NonNull
  public final EditText packageCodeAmt;

  @NonNull
  public final EditText rksnflag;

  /**
   * The element with id rl_header must be a WidgetHeader or a subclass of it, or the lookup in
   * bind fails with a cast error.
   */
  @NonNull
  public final WidgetHeader rlHeader;

  @NonNull
  public final EditText snSubRuleRemind;

  @NonNull
  public final EditText snflag;

  @NonNull
  public final NiceSpinner spinnerDate;

  @NonNull
  public final NiceSpinner spinnerOrderType;

  @NonNull
  public final TextView tvCust;

  @NonNull
  public final TextView tvManyOrder;

  @NonNull
  public final TextView tvQueryStock;

  /**
   * Typed EditText rather than TextView despite the tv prefix, matching the type used for its
   * lookup in bind.
   */
  @NonNull
  public final EditText tvSjkw;

  @NonNull
  public final TextView tvSjsl;

  @NonNull
  public final TextView tvSkuDesc;

  @NonNull
  public final TextView tvTd;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTjku;

  @NonNull
  public final TextView tvTjsl;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvYingru;

  @NonNull
  public final TextView tvYiru;

  @NonNull
  public final TextView tvZongyi;

  @NonNull
  public final TextView tvZongying;

  @NonNull
  public final EditText userdefined3;

  @NonNull
  public final EditText validDate;

  @NonNull
  public final EditText validDateControl;

  @NonNull
  public final EditText validDateType;

  /**
   * Private so that instances come only from bind, which supplies all 61 references after checking
   * each one is non-null. The argument order at that single call site must match this parameter
   * order, because many parameters share a type and a swap would still compile.
   */
  private ActivityInShSimplifyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccounting,
      @NonNull TextView btnDetail, @NonNull Button btnGrounding, @NonNull Button btnSelect,
      @NonNull TextView btnZero, @NonNull EditText dockCode, @NonNull EditText edtContent,
      @NonNull TextInputEditText edtOrder, @NonNull TextInputEditText edtSku,
      @NonNull TextInputEditText edtSn, @NonNull EditText edtStatus, @NonNull EditText instockPeriod,
      @NonNull EditText instorageStrategy, @NonNull RelativeLayout layoutDetail,
      @NonNull TextInputLayout layoutOrder, @NonNull TextInputLayout layoutProduct,
      @NonNull TextInputLayout layoutSn, @NonNull LinearLayout llAllocatePlatform,
      @NonNull LinearLayout llAllocatePlatform1, @NonNull LinearLayout llCall,
      @NonNull LinearLayout llCall1, @NonNull LinearLayout llCheckTrainNumber,
      @NonNull LinearLayout llCust, @NonNull LinearLayout llDetail, @NonNull LinearLayout llFinish,
      @NonNull LinearLayout llFinish1, @NonNull LinearLayout llFunction,
      @NonNull LinearLayout llMerge, @NonNull LinearLayout llReportSun,
      @NonNull LinearLayout llReportSun1, @NonNull LinearLayout llSku,
      @NonNull LinearLayout llSummary, @NonNull LinearLayout llSummary1,
      @NonNull EditText loadCapacity, @NonNull EditText packageCodeAmt,
      @NonNull EditText rksnflag, @NonNull WidgetHeader rlHeader,
      @NonNull EditText snSubRuleRemind, @NonNull EditText snflag,
      @NonNull NiceSpinner spinnerDate, @NonNull NiceSpinner spinnerOrderType,
      @NonNull TextView tvCust, @NonNull TextView tvManyOrder, @NonNull TextView tvQueryStock,
      @NonNull EditText tvSjkw, @NonNull TextView tvSjsl, @NonNull TextView tvSkuDesc,
      @NonNull TextView tvTd, @NonNull TextView tvTemp, @NonNull TextView tvTjku,
      @NonNull TextView tvTjsl, @NonNull TextView tvUnit, @NonNull TextView tvYingru,
      @NonNull TextView tvYiru, @NonNull TextView tvZongyi, @NonNull TextView tvZongying,
      @NonNull EditText userdefined3, @NonNull EditText validDate,
      @NonNull EditText validDateControl, @NonNull EditText validDateType) {
    // Plain assignment with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.btnAccounting = btnAccounting;
    this.btnDetail = btnDetail;
    this.btnGrounding = btnGrounding;
    this.btnSelect = btnSelect;
    this.btnZero = btnZero;
    this.dockCode = dockCode;
    this.edtContent = edtContent;
    this.edtOrder = edtOrder;
    this.edtSku = edtSku;
    this.edtSn = edtSn;
    this.edtStatus = edtStatus;
    this.instockPeriod = instockPeriod;
    this.instorageStrategy = instorageStrategy;
    this.layoutDetail = layoutDetail;
    this.layoutOrder = layoutOrder;
    this.layoutProduct = layoutProduct;
    this.layoutSn = layoutSn;
    this.llAllocatePlatform = llAllocatePlatform;
    this.llAllocatePlatform1 = llAllocatePlatform1;
    this.llCall = llCall;
    this.llCall1 = llCall1;
    this.llCheckTrainNumber = llCheckTrainNumber;
    this.llCust = llCust;
    this.llDetail = llDetail;
    this.llFinish = llFinish;
    this.llFinish1 = llFinish1;
    this.llFunction = llFunction;
    this.llMerge = llMerge;
    this.llReportSun = llReportSun;
    this.llReportSun1 = llReportSun1;
    this.llSku = llSku;
    this.llSummary = llSummary;
    this.llSummary1 = llSummary1;
    this.loadCapacity = loadCapacity;
    this.packageCodeAmt = packageCodeAmt;
    this.rksnflag = rksnflag;
    this.rlHeader = rlHeader;
    this.snSubRuleRemind = snSubRuleRemind;
    this.snflag = snflag;
    this.spinnerDate = spinnerDate;
    this.spinnerOrderType = spinnerOrderType;
    this.tvCust = tvCust;
    this.tvManyOrder = tvManyOrder;
    this.tvQueryStock = tvQueryStock;
    this.tvSjkw = tvSjkw;
    this.tvSjsl = tvSjsl;
    this.tvSkuDesc = tvSkuDesc;
    this.tvTd = tvTd;
    this.tvTemp = tvTemp;
    this.tvTjku = tvTjku;
    this.tvTjsl = tvTjsl;
    this.tvUnit = tvUnit;
    this.tvYingru = tvYingru;
    this.tvYiru = tvYiru;
    this.tvZongyi = tvZongyi;
    this.tvZongying = tvZongying;
    this.userdefined3 = userdefined3;
    this.validDate = validDate;
    this.validDateControl = validDateControl;
    this.validDateType = validDateType;
  }

  /**
   * Returns the same view bind received, already cast to LinearLayout; every view in the other
   * fields lies inside it, since each was found through its findViewById.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root comes back detached and the caller
   * decides where it goes; layout parameters that depend on a parent are not generated for it.
   */
  @NonNull
  public static ActivityInShSimplifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws NullPointerException after inflation.
   */
  @NonNull
  public static ActivityInShSimplifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, because LayoutInflater would otherwise return parent
    // instead of the layout's own root, and bind needs that root; passing parent still lets its
    // layout parameters be applied to the root.
    View root = inflater.inflate(R.layout.activity_in_sh_simplify, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a lookup in bind fails, the exception is thrown
      // while the view is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds all 60 ids, not only one from inflate. The view passed in
   * must itself be a LinearLayout, or the cast at the end throws ClassCastException after all
   * lookups have passed.
   */
  @NonNull
  public static ActivityInShSimplifyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error path below turns into a name.
    int id;
    // Each break leaves this block at the first null lookup, skipping all later lookups and the
    // constructor. The block ends in a return, so any code after it runs only when an id was
    // missing.
    missingId: {
      id = R.id.btn_accounting;
      // findViewById searches rootView and its descendants and returns the first match. Its
      // generic result is cast to the declared type here, so a view with this id but an unrelated
      // class throws ClassCastException instead of taking the missing-id path.
      Button btnAccounting = rootView.findViewById(id);
      if (btnAccounting == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      TextView btnDetail = rootView.findViewById(id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_grounding;
      Button btnGrounding = rootView.findViewById(id);
      if (btnGrounding == null) {
        break missingId;
      }

      id = R.id.btn_select;
      Button btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_zero;
      TextView btnZero = rootView.findViewById(id);
      if (btnZero == null) {
        break missingId;
      }

      id = R.id.dockCode;
      EditText dockCode = rootView.findViewById(id);
      if (dockCode == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = rootView.findViewById(id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edt_order;
      TextInputEditText edtOrder = rootView.findViewById(id);
      if (edtOrder == null) {
        break missingId;
      }

      // Example: if the layout lacks edt_sku, the eight lookups above succeed and this one returns
      // null. The break leaves id equal to R.id.edt_sku, so the exception message ends with that
      // id's resource name, ending in id/edt_sku.
      id = R.id.edt_sku;
      TextInputEditText edtSku = rootView.findViewById(id);
      if (edtSku == null) {
        break missingId;
      }

      id = R.id.edt_sn;
      TextInputEditText edtSn = rootView.findViewById(id);
      if (edtSn == null) {
        break missingId;
      }

      id = R.id.edt_status;
      EditText edtStatus = rootView.findViewById(id);
      if (edtStatus == null) {
        break missingId;
      }

      id = R.id.instockPeriod;
      EditText instockPeriod = rootView.findViewById(id);
      if (instockPeriod == null) {
        break missingId;
      }

      id = R.id.instorageStrategy;
      EditText instorageStrategy = rootView.findViewById(id);
      if (instorageStrategy == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      RelativeLayout layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_order;
      TextInputLayout layoutOrder = rootView.findViewById(id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.layout_product;
      TextInputLayout layoutProduct = rootView.findViewById(id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.layout_sn;
      TextInputLayout layoutSn = rootView.findViewById(id);
      if (layoutSn == null) {
        break missingId;
      }

      id = R.id.ll_allocate_platform;
      LinearLayout llAllocatePlatform = rootView.findViewById(id);
      if (llAllocatePlatform == null) {
        break missingId;
      }

      // The resource id here has two underscores, ll__allocate_platform1, while the field is
      // llAllocatePlatform1; renaming the id in the layout means changing this line as well.
      id = R.id.ll__allocate_platform1;
      LinearLayout llAllocatePlatform1 = rootView.findViewById(id);
      if (llAllocatePlatform1 == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = rootView.findViewById(id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.ll_call1;
      LinearLayout llCall1 = rootView.findViewById(id);
      if (llCall1 == null) {
        break missingId;
      }

      id = R.id.ll_check_train_number;
      LinearLayout llCheckTrainNumber = rootView.findViewById(id);
      if (llCheckTrainNumber == null) {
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

      id = R.id.ll_finish;
      LinearLayout llFinish = rootView.findViewById(id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.ll_finish1;
      LinearLayout llFinish1 = rootView.findViewById(id);
      if (llFinish1 == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = rootView.findViewById(id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.ll_merge;
      LinearLayout llMerge = rootView.findViewById(id);
      if (llMerge == null) {
        break missingId;
      }

      id = R.id.ll_report_sun;
      LinearLayout llReportSun = rootView.findViewById(id);
      if (llReportSun == null) {
        break missingId;
      }

      id = R.id.ll_report_sun1;
      LinearLayout llReportSun1 = rootView.findViewById(id);
      if (llReportSun1 == null) {
        break missingId;
      }

      id = R.id.ll_sku;
      LinearLayout llSku = rootView.findViewById(id);
      if (llSku == null) {
        break missingId;
      }

      id = R.id.ll_summary;
      LinearLayout llSummary = rootView.findViewById(id);
      if (llSummary == null) {
        break missingId;
      }

      id = R.id.ll_summary1;
      LinearLayout llSummary1 = rootView.findViewById(id);
      if (llSummary1 == null) {
        break missingId;
      }

      id = R.id.loadCapacity;
      EditText loadCapacity = rootView.findViewById(id);
      if (loadCapacity == null) {
        break missingId;
      }

      id = R.id.packageCodeAmt;
      EditText packageCodeAmt = rootView.findViewById(id);
      if (packageCodeAmt == null) {
        break missingId;
      }

      id = R.id.rksnflag;
      EditText rksnflag = rootView.findViewById(id);
      if (rksnflag == null) {
        break missingId;
      }

      // The cast described at the first lookup applies to this app class too: a view with id
      // rl_header that is not a WidgetHeader throws instead of breaking out.
      id = R.id.rl_header;
      WidgetHeader rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.snSubRuleRemind;
      EditText snSubRuleRemind = rootView.findViewById(id);
      if (snSubRuleRemind == null) {
        break missingId;
      }

      id = R.id.snflag;
      EditText snflag = rootView.findViewById(id);
      if (snflag == null) {
        break missingId;
      }

      // Both spinners must be NiceSpinner instances from org.angmarch.views; a platform Spinner
      // with this id would fail the cast rather than take the missing-id path.
      id = R.id.spinner_date;
      NiceSpinner spinnerDate = rootView.findViewById(id);
      if (spinnerDate == null) {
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

      id = R.id.tv_many_order;
      TextView tvManyOrder = rootView.findViewById(id);
      if (tvManyOrder == null) {
        break missingId;
      }

      id = R.id.tv_query_stock;
      TextView tvQueryStock = rootView.findViewById(id);
      if (tvQueryStock == null) {
        break missingId;
      }

      // Looked up as EditText, so the element with id tv_sjkw must be an EditText or a subclass,
      // whatever its prefix suggests.
      id = R.id.tv_sjkw;
      EditText tvSjkw = rootView.findViewById(id);
      if (tvSjkw == null) {
        break missingId;
      }

      id = R.id.tv_sjsl;
      TextView tvSjsl = rootView.findViewById(id);
      if (tvSjsl == null) {
        break missingId;
      }

      id = R.id.tv_sku_desc;
      TextView tvSkuDesc = rootView.findViewById(id);
      if (tvSkuDesc == null) {
        break missingId;
      }

      id = R.id.tv_td;
      TextView tvTd = rootView.findViewById(id);
      if (tvTd == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = rootView.findViewById(id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_tjku;
      TextView tvTjku = rootView.findViewById(id);
      if (tvTjku == null) {
        break missingId;
      }

      id = R.id.tv_tjsl;
      TextView tvTjsl = rootView.findViewById(id);
      if (tvTjsl == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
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

      id = R.id.userdefined3;
      EditText userdefined3 = rootView.findViewById(id);
      if (userdefined3 == null) {
        break missingId;
      }

      id = R.id.validDate;
      EditText validDate = rootView.findViewById(id);
      if (validDate == null) {
        break missingId;
      }

      id = R.id.validDateControl;
      EditText validDateControl = rootView.findViewById(id);
      if (validDateControl == null) {
        break missingId;
      }

      // Last lookup; control reaches the return below only after it succeeds. A view added to the
      // layout is exposed here only if it also gets a lookup, a field and a constructor parameter.
      id = R.id.validDateType;
      EditText validDateType = rootView.findViewById(id);
      if (validDateType == null) {
        break missingId;
      }

      // All 60 lookups have returned views at this point; the cast of rootView to LinearLayout is
      // the last step that can fail.
      return new ActivityInShSimplifyBinding((LinearLayout) rootView, btnAccounting, btnDetail,
          btnGrounding, btnSelect, btnZero, dockCode, edtContent, edtOrder, edtSku, edtSn,
          edtStatus, instockPeriod, instorageStrategy, layoutDetail, layoutOrder, layoutProduct,
          layoutSn, llAllocatePlatform, llAllocatePlatform1, llCall, llCall1, llCheckTrainNumber,
          llCust, llDetail, llFinish, llFinish1, llFunction, llMerge, llReportSun, llReportSun1,
          llSku, llSummary, llSummary1, loadCapacity, packageCodeAmt, rksnflag, rlHeader,
          snSubRuleRemind, snflag, spinnerDate, spinnerOrderType, tvCust, tvManyOrder, tvQueryStock,
          tvSjkw, tvSjsl, tvSkuDesc, tvTd, tvTemp, tvTjku, tvTjsl, tvUnit, tvYingru, tvYiru,
          tvZongyi, tvZongying, userdefined3, validDate, validDateControl, validDateType);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, and because it is called only on this path, a
    // successful bind does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so callers of bind or inflate
    // get no compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
