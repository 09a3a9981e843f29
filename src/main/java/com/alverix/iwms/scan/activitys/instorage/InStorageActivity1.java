package com.alverix.iwms.scan.activitys.instorage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.Permission;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.ScanActivity;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.handover.ArrangeCarOrderActivity;
import com.alverix.iwms.scan.activitys.instorage.model.ProductModel;
import com.alverix.iwms.scan.activitys.instorage.model.ProductModel.OrderLoadPcListDTO;
import com.alverix.iwms.scan.activitys.instorage.model.ScanResultModel;
import com.alverix.iwms.scan.activitys.instorage.popup.InShMergePopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShProductListPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.xd.InShHSReportPopup;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.BitmapUtil;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.OrderTypeUtil;
import com.alverix.iwms.scan.common.OrderTypeUtil.InOrderTypeEnums;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityInShBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FileUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.StringUtil;
import com.alverix.iwms.scan.utils.UploadUtil;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 入库上架相关操作
 */
public class InStorageActivity1 extends CommonViewBindingActivity implements View.OnClickListener {

    /**
     * Scan-type tags passed to startScan so the shared camera callback knows whether the result is
     * an order number (1) or an SN (2).
     */
    private final static int SCAN_TYPE_ORDER = 1;
    private final static int SCAN_TYPE_SN = 2;
    /**
     * Order number confirmed by the last successful load; null means no order is loaded, which
     * makes isTD refuse scans, reports and commits. Set from updatedOrderNo, from a face-sign tdNo
     * or from the order4 load, and cleared by queryOrderInfo and by the result dialog's dismiss.
     */
    private String mCurrentOrderNo;
    /**
     * Inbound order type code sent with every request; changed by the spinner, by
     * OrderTypeUtil.getRequestParams, by commitSn for MQ orders, and forced to "PCD" after an
     * order4 follow-up load.
     */
    private String mCurrentOrderTypeCode;
    /**
     * Products parsed with Gson from the last load's content array; each product carries its own
     * list of order lines.
     */
    private List<ProductModel> mProductList;
    /**
     * Flattened order lines of every product in mProductList; scan replies are matched against it,
     * and its entries' yicj counts are updated in place.
     */
    private List<ProductModel.OrderLoadPcListDTO> mOrderLoadPcList;
    /**
     * Centre code sent with each scan; taken from the first line after a load and from whichever
     * line setProductInfo last displayed.
     */
    private String mCenterCode;
    private String source = "";
    /**
     * Vehicle order number (order4) that queryHandoverPcInfo reported as fully scanned; commit
     * hands it over when handoverFlag is set.
     */
    private String pcOrderNo;
    /**
     * Armed by queryHandoverPcInfo when QTY equals YSQTY; commit consumes it to run OneKeyHandOver
     * once and then clears it.
     */
    private boolean handoverFlag = false;
    /**
     * Barcode resolved from a "+M" face-sign code in the damage-report flow; UploadData sends it
     * instead of the field text when the SN field starts with "+M".
     */
    private String barcode = "";
    /**
     * Order line being scanned against; null means none is selected, which isSnMode treats as SN
     * mode. Set by material selection or by matching a scan reply to a local line.
     */
    private ProductModel.OrderLoadPcListDTO mCurrentOrderLoadPc;
    ActivityInShBinding binding;
    private SharedPreferences sp;

    /**
     * Wires the click targets and both input fields, then adapts the layout to the warehouse kind
     * and device type.
     */
    @Override
    public void initView() {
        sp = this.getSharedPreferences("IWMS", MODE_PRIVATE);
        binding.llMerge.setOnClickListener(this);
        binding.llReportSun.setOnClickListener(this);
        binding.llReportCha.setOnClickListener(this);
        binding.llSn.setOnClickListener(this);
        binding.llDetail.setOnClickListener(this);
        binding.btnCommit.setOnClickListener(this);
        binding.tvTd.setOnClickListener(this);
        binding.btnHandover.setOnClickListener(this);
        // Net-point warehouses hide the customer row and the goods-difference button; INVISIBLE
        // keeps the button's space in the layout, unlike GONE.
        if (isNetPoint()) {
            binding.llCust.setVisibility(View.GONE);
            binding.llReportCha.setVisibility(View.INVISIBLE);
        }
        // XD warehouses get no handover panel.
        if (isXD()) {
            binding.layoutHandover.setVisibility(View.GONE);
        }
        // When both isPDA and isPDAJR hold, the order field's end icon only clears the text;
        // otherwise it opens the camera scanner for an order number.
        if (isPDA() && isPDAJR()) {
            binding.layoutOrder.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            binding.layoutOrder.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan(SCAN_TYPE_ORDER);
                }
            });
        }
        // Enter on the order field loads the order with the "TD" flag. The field is disabled while
        // the handler runs and re-enabled afterwards, and Enter is consumed even when the text is
        // empty, so it is not handled further.
        binding.edtOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, so one key press triggers one load instead of one
                // for the down and one for the up event.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {// 输入结束
                        binding.edtOrder.setEnabled(false);
                        String orderNo = binding.edtOrder.getText().toString();
                        if (!TextUtils.isEmpty(orderNo)) {
                            SoftKeyboardUtil.hideKeyboard(binding.edtOrder);
                            queryOrderInfo(orderNo, "TD");
                        }
                        binding.edtOrder.setEnabled(true);
                        return true;
                    }
                }
                return false;
            }
        });
        if (isPDA() && isPDAJR()) {
            binding.layoutSn.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            // In quantity mode the camera scanner is refused, because the SN field then takes a
            // typed count rather than a code.
            binding.layoutSn.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSnMode()) {
                        showToast("数量请手输");
                        return;
                    }
                    startScan(SCAN_TYPE_SN);
                }
            });
        }
        // Enter on the SN field submits either the code or a typed signed quantity for the
        // selected line, always through commitSn1.
        binding.edtSn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {// 输入结束
                        binding.edtSn.setEnabled(false);
                        String sn = binding.edtSn.getText().toString().trim();
                        if (!TextUtils.isEmpty(sn)) {
                            SoftKeyboardUtil.hideKeyboard(binding.edtSn);
                            // SN mode sends the text as a barcode with snFlag "1" and cancelFlag
                            // "0" and no quantity.
                            if (isSnMode()) {
                                commitSn1(sn, null, mCurrentOrderLoadPc, "1", "0");
                            } else {
                                // Quantity mode accepts only integers and refuses zero; a positive
                                // value adds units to the line, a negative value takes back units
                                // already entered.
                                if (!StringUtil.isInteger(sn)) {
                                    showToast("管理数量请输入整数");
                                    binding.edtSn.setEnabled(true);
                                    return true;
                                }
                                int qty = Integer.parseInt(sn);

                                if (qty == 0) {
                                    showToast("数量不能为0");
                                    binding.edtSn.setEnabled(true);
                                    return true;
                                }
                                // mCurrentOrderLoadPc is not null here: isSnMode returns true
                                // whenever it is null, so this quantity branch is only reached
                                // with a selected line.
                                int ygcj = mCurrentOrderLoadPc.getYgcj();
                                int yicj = mCurrentOrderLoadPc.getYicj();
                                // Example with ygcj 10 and yicj 7: 3 passes, 4 is refused because
                                // 4 + 7 exceeds 10, -7 passes, and -8 is refused because at most 7
                                // can be taken back.
                                if (qty > 0) {
                                    if (qty + yicj > ygcj) {
                                        showToast("超出最大数量");
                                        binding.edtSn.setEnabled(true);
                                        return true;
                                    }
                                } else {
                                    if (yicj == 0) {
                                        showToast("已入数量为0，当前不可退扫");
                                        binding.edtSn.setEnabled(true);
                                        return true;
                                    } else if (Math.abs(qty) > yicj) {
                                        showToast("当前最多可退扫" + yicj);
                                        binding.edtSn.setEnabled(true);
                                        return true;
                                    }
                                }
                                // The signed text goes unchanged as qty with snFlag "0";
                                // cancelFlag is "1" for a negative count and "0" for a positive
                                // one.
                                commitSn1(null, sn, mCurrentOrderLoadPc, "0", qty > 0 ? "0" : "1");
                            }
                        }
                        binding.edtSn.setEnabled(true);
                        return true;
                    }
                }
                return false;
            }
        });
        // The cursor starts in the order field, since every scan needs a loaded order first.
        setEditTextFocused(binding.edtOrder);
    }

    /**
     * 是否管理SN
     */
    private boolean isSnMode() {
        // Face-sign orders at net points are always in SN mode, whatever the selected line's flags
        // say.
        if (isNetPoint() && isFaceSignOrder()) {
            return true;
        }
        // Otherwise SN mode holds when no line is selected or when the line's snflag or rksnflag
        // is "1"; any other value means the line is counted by quantity.
        return mCurrentOrderLoadPc == null || "1".equals(mCurrentOrderLoadPc.getSnflag()) || "1".equals(mCurrentOrderLoadPc.getRksnflag());
    }

    /**
     * 是否需要选择物料
     */
    private boolean isNeedSelectProduct() {
        return isNetPoint() && !isFaceSignOrder();
    }

    /**
     * 是否面签订单
     */
    private boolean isFaceSignOrder() {
        return InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode);
    }

    /**
     * 是否快递单
     */
    private boolean isExpressOrder() {
        return InOrderTypeEnums.KDD.getCode().equals(mCurrentOrderTypeCode);
    }

    @Override
    public void initData() {
        // An Intent carrying both orderNo and orderType loads that order at once; without both,
        // the type code comes from the stored "currentOrderType" value, with "配车单" as the default
        // text.
        Intent intent = getIntent();
        if (intent.hasExtra("orderNo") && intent.hasExtra("orderType")) {
            String orderNo = intent.getStringExtra("orderNo");
            mCurrentOrderTypeCode = intent.getStringExtra("orderType");
            if (!TextUtils.isEmpty(orderNo)) {
                binding.edtOrder.setText(orderNo);
                // Cursor at the end and all text selected, so the next scan or typed entry
                // replaces the number instead of appending to it.
                binding.edtOrder.setSelection(orderNo.length());
                binding.edtOrder.setSelectAllOnFocus(true);       //EditText获取焦点时是否全选文本
                binding.edtOrder.selectAll();
                queryOrderInfo(orderNo, "TD");
            }
        } else {
            mCurrentOrderTypeCode = OrderTypeUtil.getInOrderTypeCode(getString("currentOrderType", "配车单"));
        }
        // The spinner is built after the type code is settled so it can preselect the matching
        // entry.
        initOrderTypeSpinner();
        // A goMerge extra opens the merge popup straight away, after any order from the Intent has
        // been requested.
        if (intent.hasExtra("goMerge")) {
            showMergePop();
        }
    }

    @Override
    public View getBindingView() {
        // Inflates the layout and keeps the binding that every handler in this activity reads.
        binding = ActivityInShBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void initOrderTypeSpinner() {
        // Spinner entries depend on the current warehouse type and are copied into a LinkedList
        // before being attached.
        List<String> spinnerDataSet = new LinkedList<>(
                OrderTypeUtil.getInOrderTypeTextList(getCurrentWarehouseType()));
        binding.spinnerOrderType.attachDataSource(spinnerDataSet);
        index = OrderTypeUtil.getInOrderTypeCodeIndex(getCurrentWarehouseType(),
                mCurrentOrderTypeCode);
        // When the current type code is not offered for this warehouse (index -1), the first entry
        // is selected and the type code is reset to match it, so requests never carry a type the
        // spinner cannot show.
        if (index == -1) {
            mCurrentOrderTypeCode = OrderTypeUtil.getInOrderTypeCode(spinnerDataSet.get(0));
            binding.spinnerOrderType.setSelectedIndex(0);
        } else {
            binding.spinnerOrderType.setSelectedIndex(index);
        }
        // Picking an entry only changes the type code; nothing is reloaded until the next order
        // load.
        binding.spinnerOrderType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String mOrderType = (String) parent.getItemAtPosition(position);
                mCurrentOrderTypeCode = OrderTypeUtil.getInOrderTypeCode(mOrderType);
            }
        });
    }

    /**
     * Position of mCurrentOrderTypeCode in the spinner list, or -1 when absent; written by
     * initOrderTypeSpinner.
     */
    int index;

    @Override
    public void onClick(View v) {
        // Detail, damage, difference, material selection and commit all require a loaded order
        // with lines (isTD); merge, reload and handover do not.
        switch (v.getId()) {
            case R.id.ll_merge:  // 组单
                showMergePop();
                break;
            case R.id.ll_detail: // 明细
                if (!isTD()) {
                    return;
                }
                showDetailPop();
                break;
            case R.id.ll_report_sun: // 损耗
                if (!isTD()) {
                    return;
                }
                if (mCurrentOrderLoadPc == null) {
                    showToast("请选择物料");
                    return;
                }
                // Damage reports apply only to SN-managed lines; quantity lines are refused before
                // the field is read.
                if (!isSnMode()) {
                    showToast("管理数量不可以提交货损");
                    return;
                }
                String barCode = binding.edtSn.getText().toString().trim();
                if (TextUtils.isEmpty(barCode)) {
                    showToast("请先扫描");
                    return;
                }
                // The SN field text picks the flow: "+N" codes are refused, "+M" face-sign codes
                // are first resolved to a barcode by the server, and anything else is reported
                // with the text as its barcode.
                if (barCode.startsWith("+N")) {
                    showToast("该单号类型不支持货损录入");
                } else if (barCode.startsWith("+M")) {
                    JSONObject signParams = new JSONObject();
                    // substring(2) drops the two-character prefix, so "+M12345" queries signId
                    // "12345" together with the loaded order number and type.
                    final String signId = barCode.substring(2);
                    signParams.put("signId", signId);
                    signParams.put("orderNo", mCurrentOrderNo);
                    signParams.put("orderType", mCurrentOrderTypeCode);
                    makeRequest(ActivityUtil.putBaseParam(signParams.toJSONString(),mSP), AsyncTaskEnums.RK_SH_QUERY_MQ, new IHttpResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result, String msg) {
                            JSONObject band = result.getJSONObject("band");
                            if (band == null) {
                                showToast(msg);
                                return;
                            }

                            // The resolved barcode is kept in the field because UploadData reads
                            // it later, after the photos have been uploaded.
                            barcode = band.getString("barcode");
                            // A missing or empty barcode in the reply, or any failed request,
                            // means the code cannot be used for a damage report.
                            if (barcode == null || barcode.equals("")) {
                                showToast("该单号类型不支持货损录入");
                            } else {
                                showHSCommitPop(barcode, mCurrentOrderLoadPc.getProductCode(), mCurrentOrderLoadPc.getProductDesc());
                            }
                        }

                        @Override
                        public void onFailed(String msg, String status, Integer resultCode) {
                            showToast("该单号类型不支持货损录入");
                        }
                    });
                } else {
                    showHSCommitPop(barCode, mCurrentOrderLoadPc.getProductCode(), mCurrentOrderLoadPc.getProductDesc());
                }

                break;
            case R.id.ll_report_cha: // 货差
                if (!isTD()) {
                    return;
                }
                showHCCommitPop();
                break;
            case R.id.ll_sn: // 物料选择
                if (!isTD()) {
                    return;
                }
                showSelectProductPop();
                break;
            case R.id.tv_td: // 提单
                // The text-button reload uses the "CXTD" flag, whereas Enter, camera scans and
                // merges use "TD".
                String orderNo = binding.edtOrder.getText().toString();
                if (TextUtils.isEmpty(orderNo)) {
                    showToast("请输入单号");
                    return;
                }
                queryOrderInfo(orderNo, "CXTD");
                break;
            case R.id.btn_commit: // 提交
                if (!isTD()) {
                    return;
                }
                commit();
                break;
            case R.id.btn_handover:
                // Opens the vehicle-order handover screen without passing any data.
                Intent intent = new Intent(this, ArrangeCarOrderActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 是否选择提单
     */
    private boolean isTD() {
        // Checks run in order and stop at the first failure, each with its own toast: no loaded
        // order, no products, or no flattened lines.
        if (mCurrentOrderNo == null) {
            showToast("请先提单");
            return false;
        }
        if (mProductList == null || mProductList.size() == 0) {
            showToast("该单号下没有可用的物料");
            return false;
        }
        if (mOrderLoadPcList == null || mOrderLoadPcList.size() == 0) {
            showToast("提单请求数据失败");
            return false;
        }
        return true;
    }

    /**
     * 扫描功能
     */
    private void startScan(int scanType) {
        // Camera and storage permissions are requested first; the scanner starts only once they
        // are granted.
        PermissionUtil permissionUtil = new PermissionUtil(this);
        permissionUtil.setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                QrManager.getInstance().startScan(InStorageActivity1.this, ScanActivity.class,
                        new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(String result) {
                                // An empty scan result only shows an error toast; neither field is
                                // changed.
                                if (TextUtils.isEmpty(result)) {
                                    Toast.makeText(InStorageActivity1.this, "扫码出错", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // scanType is captured from the outer call, so one callback serves
                                // both the order field and the SN field.
                                if (scanType == SCAN_TYPE_ORDER) {
                                    binding.edtOrder.setText(result);
                                    queryOrderInfo(result, "TD");
                                } else if (scanType == SCAN_TYPE_SN) {
                                    binding.edtSn.setText(result);
                                    // Camera SN scans go through commitSn, whereas Enter on the SN
                                    // field uses commitSn1; commitSn rewrites the type and barcode
                                    // for MQ orders.
                                    commitSn(result, null, mCurrentOrderLoadPc, "1", "0");
                                }
                            }
                        });

            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    /**
     * 是否为77/78/73/70开头的12位数字SN
     */
    private boolean is77Sn(String sn) {
        return !TextUtils.isEmpty(sn) &&
                (sn.startsWith("77") || sn.startsWith("78") || sn.startsWith("73") || sn.startsWith("70"))
                && sn.matches("[0-9]+") && sn.length() == 12;
    }

    private String updatedOrderNo;
    String peicheNo;

    /**
     * 提单
     */
    private void queryOrderInfo(String orderNo, String tdflag) {
        // Everything from the previous order is cleared before the request, so if the load fails
        // the screen holds no order and isTD blocks further actions.
        if (mOrderLoadPcList != null)
            mOrderLoadPcList.clear();

        binding.tvZongying.setText("总应：");
        binding.tvZongyi.setText("总已：");
        binding.tvYingru.setText("应入：");
        binding.tvYiru.setText("已入：");
        binding.edtSn.setText("");
        binding.tvProductCode.setText("");
        binding.tvProductDesc.setText("");
        mCurrentOrderNo = null;
        mCurrentOrderLoadPc = null;
        JSONObject params = new JSONObject();
        params.put("areaCode", getCurrentAreaCode());
        // getRequestParams returns the order numbers as a JSON array, a possibly corrected type
        // code and the normalised text; the field and spinner are updated to show them before the
        // request is sent.
        JSONObject orderParam = OrderTypeUtil.getRequestParams(orderNo, mCurrentOrderTypeCode);
        JSONArray orderArray = orderParam.getJSONArray("orderNo");
        mCurrentOrderTypeCode = orderParam.getString("orderType");
        updatedOrderNo = orderParam.getString("text");
        binding.edtOrder.setText(updatedOrderNo);
        initOrderTypeSpinner();
        // Face-sign orders accept a single order number only, and for them the flag is always
        // "CXTD" whatever the caller passed.
        if (InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode)) {// 面签
            if (orderArray.size() > 1) {
                showToast("面签不支持多单提单。");
                return;
            }
        }
        params.put("orderType", mCurrentOrderTypeCode);
        params.put("tdflag", InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode) ? "CXTD" : tdflag);
        params.put("orderNo", orderArray);
        JSONObject req = ActivityUtil.putBaseParam(params.toJSONString(),mSP);
        // jhType is added to the object built by putBaseParam, outside the JSON string it wraps.
        req.put("jhType", CommonEnums.JhType.PTRK.name());
        makeRequest(req, AsyncTaskEnums.XD_RK_TD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                showToast(msg);
                playSuccessAudio();  //成功语音
                peicheNo = null;
                // The order becomes current only on success; net-point face-sign orders use the
                // tdNo of the first content entry instead of the typed number when one is present.
                mCurrentOrderNo = updatedOrderNo;
                if(isNetPoint() && isFaceSignOrder()){
                    JSONArray jsonArray = result.getJSONArray("content");
                    if(jsonArray != null && jsonArray.size() > 0){
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if(jsonObject != null){
                            mCurrentOrderNo = jsonObject.getString("tdNo");
                        }
                    }
                }
                // For KDD, TD and MQ types the reply's order4 is the vehicle order number: it
                // replaces the field text, the spinner goes to its first entry, and a second load
                // is made for it through queryOrderInfoForOrder4. Other types show the totals from
                // this reply instead.
                if (InOrderTypeEnums.KDD.getCode().equals(mCurrentOrderTypeCode) || InOrderTypeEnums.TD.getCode().equals(mCurrentOrderTypeCode) || InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode)) {
                    peicheNo = result.getString("order4");
                    if (peicheNo != null) {
                        binding.edtOrder.setText(peicheNo);
                        binding.spinnerOrderType.setSelectedIndex(0);
                        String text = binding.edtOrder.getText().toString();
                        if (TextUtils.isEmpty(text)) {
                            showToast("请输入配车单号");
                            return;
                        }
                        queryOrderInfoForOrder4(text, "CXTD");
                    } else {
                        showToast("没有获取到配车单号");
                    }
                } else {
                    String zy = result.getString("ygcj");
                    binding.tvZongying.setText("总应：" + zy);
                    String zyi = result.getString("yicj");
                    binding.tvZongyi.setText("总已：" + zyi);
                }
                // Each product's lines receive the product's description and are appended to one
                // flat list, so a reply with two products of three and two lines gives five
                // entries.
                JSONArray jsonArray = result.getJSONArray("content");
                if (jsonArray != null && jsonArray.size() > 0) {
                    Gson gson = new Gson();
                    mProductList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<ProductModel>>() {
                    }.getType());
                    if (mOrderLoadPcList != null)
                        mOrderLoadPcList.clear();
                    else
                        mOrderLoadPcList = new ArrayList<>();
                    for (ProductModel productModel : mProductList) {
                        for (OrderLoadPcListDTO orderLoadPcListDTO : productModel.getOrderLoadPcList()) {
                            orderLoadPcListDTO.setProductDesc(productModel.getProductDescribing());
                        }
                        mOrderLoadPcList.addAll(productModel.getOrderLoadPcList());
                    }
                    // With exactly one line its details are shown at once; setProductInfo does not
                    // assign mCurrentOrderLoadPc, so that stays null here.
                    if (mOrderLoadPcList.size() == 1) {
                        setProductInfo(mOrderLoadPcList.get(0));
                    }
                    if (mOrderLoadPcList != null && mOrderLoadPcList.size() > 0) {
                        mCenterCode = mOrderLoadPcList.get(0).getCenterCode();
                    }
                    // With lines loaded the cursor moves to the SN field; with no content it stays
                    // where it was.
                    setEditTextFocused(binding.edtSn);
                }
                // Net-point face-sign orders are scanned automatically with the "+M" code built
                // from the loaded order number and no line. mCurrentOrderTypeCode may already have
                // been replaced here by the getRequestParams call inside queryOrderInfoForOrder4.
                if (isNetPoint() && isFaceSignOrder()) {
                    commitSn("+M" + updatedOrderNo, null, null, "1", "0");
                    binding.edtSn.setText("+M" + updatedOrderNo);
                }
                // Once an order4 follow-up has been started the type code is forced to "PCD", the
                // type that follow-up sends, so later scans, reports and commits use it.
                if (peicheNo != null) {
                    mCurrentOrderTypeCode = "PCD";
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                // A failed load only logs the time and returns the cursor to the order field; the
                // cleared state from the start of the method remains.
                Log.i("Debug", "Time end:" + DateFormat.getDateTimeInstance().format(new Date()));
                setEditTextFocused(binding.edtOrder);
            }
        });
    }

    /**
     * Second load for a vehicle order number taken from a first reply. It sends orderType "PCD"
     * whatever type was computed, and on success replaces the order number, totals and line lists
     * that the first reply set.
     */
    private void queryOrderInfoForOrder4(String orderNo, String tdflag) {
        JSONObject params = new JSONObject();
        params.put("areaCode", getCurrentAreaCode());
        JSONObject orderParam = OrderTypeUtil.getRequestParams(orderNo, mCurrentOrderTypeCode);
        JSONArray orderArray = orderParam.getJSONArray("orderNo");
        mCurrentOrderTypeCode = orderParam.getString("orderType");
        // This local shadows the field, so the field keeps the first load's number while
        // mCurrentOrderNo takes this one on success.
        String updatedOrderNo = orderParam.getString("text");
        params.put("orderType", "PCD");
        params.put("tdflag", InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode) ? "CXTD" : tdflag);
        params.put("orderNo", orderArray);
        JSONObject req = ActivityUtil.putBaseParam(params.toJSONString(),mSP);
        req.put("jhType", CommonEnums.JhType.PTRK.name());
        makeRequest1(req, AsyncTaskEnums.XD_RK_TD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                showToast(msg);
                playSuccessAudio();
                mCurrentOrderNo = updatedOrderNo;
                // Unlike the first load, totals are shown for every reply here.
                String zy = result.getString("ygcj");
                binding.tvZongying.setText("总应：" + zy);
                String zyi = result.getString("yicj");
                binding.tvZongyi.setText("总已：" + zyi);
                JSONArray jsonArray = result.getJSONArray("content");
                if (jsonArray != null && jsonArray.size() > 0) {
                    Gson gson = new Gson();
                    mProductList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<ProductModel>>() {
                    }.getType());
                    if (mOrderLoadPcList != null)
                        mOrderLoadPcList.clear();
                    else
                        mOrderLoadPcList = new ArrayList<>();
                    for (ProductModel productModel : mProductList) {
                        for (OrderLoadPcListDTO orderLoadPcListDTO : productModel.getOrderLoadPcList()) {
                            orderLoadPcListDTO.setProductDesc(productModel.getProductDescribing());
                        }
                        mOrderLoadPcList.addAll(productModel.getOrderLoadPcList());
                    }
                    if (mOrderLoadPcList.size() == 1) {
                        setProductInfo(mOrderLoadPcList.get(0));
                    }
                    if (mOrderLoadPcList != null && mOrderLoadPcList.size() > 0) {
                        mCenterCode = mOrderLoadPcList.get(0).getCenterCode();
                    }
                    setEditTextFocused(binding.edtSn);
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                // On failure only the cursor moves; the first load's lines and order number stay
                // current.
                setEditTextFocused(binding.edtOrder);
            }
        });
    }

    /**
     * 物料入库
     */
    private void commitSn(String sn, String qty, OrderLoadPcListDTO orderLoadPcListDTO, String snFlag, String cancelFlag) {
        // Posts one scan: a barcode (snFlag "1") or a quantity for the given line (snFlag "0"),
        // with cancelFlag "1" meaning a take-back. Nothing is sent unless an order with lines is
        // loaded.
        if (!isTD()) {
            return;
        }
        JSONObject commitParams = new JSONObject();
        // For MQ orders the type code is set to the literal "MQ" and the barcode sent is "+M" plus
        // updatedOrderNo rather than the sn passed in; orderNo is mCurrentOrderNo in both
        // branches.
        if( InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode)){
            commitParams.put("orderNo", mCurrentOrderNo);
            mCurrentOrderTypeCode = "MQ";
        }else {
            commitParams.put("orderNo", mCurrentOrderNo);
        }
        commitParams.put("orderType", mCurrentOrderTypeCode);
        commitParams.put("areaCode", getCurrentAreaCode());
        // A barcode goes out only for a non-empty sn, so quantity scans carry none.
        if (!TextUtils.isEmpty(sn)) {
            if( InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode)){
                commitParams.put("barcode", "+M"+updatedOrderNo);
            }else {
                commitParams.put("barcode", sn);
            }

        }
        // Line details and qty go only with a line; the automatic face-sign scan passes none and
        // relies on the barcode alone.
        if (orderLoadPcListDTO != null) {
            commitParams.put("productCode", orderLoadPcListDTO.getProductCode());
            commitParams.put("productStatus", orderLoadPcListDTO.getBatch());
            commitParams.put("custCode", orderLoadPcListDTO.getCustCode());
            commitParams.put("gridGroupCd", orderLoadPcListDTO.getGridGroupCd());
            commitParams.put("qty", qty);
        }
        commitParams.put("centerCode", mCenterCode);
        commitParams.put("cancelFlag", cancelFlag);
        commitParams.put("snFlag", snFlag);
        // direction is fixed at "1" for every scan from this screen.
        commitParams.put("direction", "1");
        makeRequest(ActivityUtil.putBaseParam(commitParams.toJSONString(),mSP), AsyncTaskEnums.XD_RK_SCAN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                showToast(msg);
                playSuccessAudio();
                // After a barcode scan the handover panel for that barcode is refreshed, which may
                // arm handoverFlag for the next commit.
                if (!TextUtils.isEmpty(sn)) {
                    queryHandoverPcInfo(sn);
                }
                // Without a result object only the message and sound are given; lines and counters
                // stay as they were.
                JSONObject resultObj = result.getJSONObject("result");
                if (resultObj == null) {
                    return;
                }
                ScanResultModel scanResultModel = JSON.parseObject(resultObj.toJSONString(), ScanResultModel.class);
                String productCode;
                productCode = scanResultModel.getProductCode();
                String gridgroupcd = scanResultModel.getGridGroupCd();
                // The reply is matched to a local line to keep its yicj in step. XD warehouses
                // match product code, batch (productStatus) and customer code; other warehouses
                // match product code and batch, but only at net points, so elsewhere no local line
                // is updated. The first match wins.
                for (OrderLoadPcListDTO orderLoadPcListDTO1 : mOrderLoadPcList) {
                    if (InStorageActivity1.this.isXD()) {
                        if (orderLoadPcListDTO1.getProductCode().equals(productCode)
                                && orderLoadPcListDTO1.getBatch().equals(scanResultModel.getProductStatus())
                                && orderLoadPcListDTO1.getCustCode().equals(scanResultModel.getCustCode())) {
                            mCurrentOrderLoadPc = orderLoadPcListDTO1;
                            mCurrentOrderLoadPc.setYicj(scanResultModel.getYifhQty());
                            setProductInfo(mCurrentOrderLoadPc);
                            break;
                        }
                    } else {
                        if (isNetPoint() && orderLoadPcListDTO1.getProductCode().equals(productCode)
                                && orderLoadPcListDTO1.getBatch().equals(scanResultModel.getProductStatus())) {
                            mCurrentOrderLoadPc = orderLoadPcListDTO1;
                            mCurrentOrderLoadPc.setYicj(scanResultModel.getYifhQty());
                            setProductInfo(mCurrentOrderLoadPc);
                            break;
                        }
                    }
                }
                // Counters and labels are then set from the reply whether or not a local line
                // matched.
                binding.tvZongying.setText("总应：" + scanResultModel.getZyfhQty());
                binding.tvZongyi.setText("总已：" + scanResultModel.getZyifhQty());
                binding.tvYingru.setText("应入：" + scanResultModel.getYfhQty());
                binding.tvYiru.setText("已入：" + scanResultModel.getYifhQty());
                binding.tvCust.setText("货主：" + scanResultModel.getCustCode());
                binding.tvStatus.setText("状态：" + scanResultModel.getProductStatus());
                binding.tvProductCode.setText(TextUtils.isEmpty(productCode) ? "" : productCode);
                binding.tvProductDesc.setText(!TextUtils.isEmpty(scanResultModel.getProductDesc()) ? scanResultModel.getProductDesc() : "");
                binding.tvRode.setText("线路：" + gridgroupcd);
                setEditTextFocused(binding.edtSn);
                // Code 1000 means the scan was booked. If the order's total expected equals its
                // total done, the completion dialog opens and closing it clears the loaded order;
                // otherwise a per-order success toast and sound follow.
                if (result.getIntValue("code") == 1000) {// 入库成功
                    int zFrrorQty = resultObj.getIntValue("zFrrorQty");
                    String orderNo = resultObj.getString("orderNo");
                    if (scanResultModel.getZyfhQty() == scanResultModel.getZyifhQty()) {
                        handleInStorageResult(scanResultModel.getZyfhQty(), scanResultModel.getZyifhQty(), zFrrorQty, orderNo);
                    } else {
                        showToast("订单" + orderNo + "入库成功");
                        playMp3("mp3/入库成功.mp3");
                    }
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                // Status "C" asks the user whether to take the scan back; any other failure plays
                // the failure sound. Both keep the cursor in the SN field.
                if ("C".equals(status)) {
                    showDeleteSNDialog(msg);
                } else {
                    playMp3("mp3/扫码失败.mp3");
                }
                setEditTextFocused(binding.edtSn);
            }
        });
    }

    /**
     * Same request and reply handling as commitSn, but orderNo, type code and barcode are sent
     * exactly as held, with no MQ rewriting; Enter on the SN field uses this one.
     */
    private void commitSn1(String sn, String qty, OrderLoadPcListDTO orderLoadPcListDTO, String snFlag, String cancelFlag) {
        if (!isTD()) {
            return;
        }
        JSONObject commitParams = new JSONObject();
        commitParams.put("orderNo", mCurrentOrderNo);
        commitParams.put("orderType", mCurrentOrderTypeCode);
        commitParams.put("areaCode", getCurrentAreaCode());
        if (!TextUtils.isEmpty(sn)) {
            commitParams.put("barcode", sn);
        }
        if (orderLoadPcListDTO != null) {
            commitParams.put("productCode", orderLoadPcListDTO.getProductCode());
            commitParams.put("productStatus", orderLoadPcListDTO.getBatch());
            commitParams.put("custCode", orderLoadPcListDTO.getCustCode());
            commitParams.put("gridGroupCd", orderLoadPcListDTO.getGridGroupCd());
            commitParams.put("qty", qty);
        }
        commitParams.put("centerCode", mCenterCode);
        commitParams.put("cancelFlag", cancelFlag);
        commitParams.put("snFlag", snFlag);
        commitParams.put("direction", "1");
        makeRequest(ActivityUtil.putBaseParam(commitParams.toJSONString(),mSP), AsyncTaskEnums.XD_RK_SCAN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                showToast(msg);
                playSuccessAudio();
                if (!TextUtils.isEmpty(sn)) {
                    queryHandoverPcInfo(sn);
                }
                JSONObject resultObj = result.getJSONObject("result");
                if (resultObj == null) {
                    return;
                }
                ScanResultModel scanResultModel = JSON.parseObject(resultObj.toJSONString(), ScanResultModel.class);
                String productCode;
                productCode = scanResultModel.getProductCode();
                String gridgroupcd = scanResultModel.getGridGroupCd();
                for (OrderLoadPcListDTO orderLoadPcListDTO1 : mOrderLoadPcList) {
                    if (InStorageActivity1.this.isXD()) {
                        if (orderLoadPcListDTO1.getProductCode().equals(productCode)
                                && orderLoadPcListDTO1.getBatch().equals(scanResultModel.getProductStatus())
                                && orderLoadPcListDTO1.getCustCode().equals(scanResultModel.getCustCode())) {
                            mCurrentOrderLoadPc = orderLoadPcListDTO1;
                            mCurrentOrderLoadPc.setYicj(scanResultModel.getYifhQty());
                            setProductInfo(mCurrentOrderLoadPc);
                            break;
                        }
                    } else {
                        if (isNetPoint() && orderLoadPcListDTO1.getProductCode().equals(productCode)
                                && orderLoadPcListDTO1.getBatch().equals(scanResultModel.getProductStatus())) {
                            mCurrentOrderLoadPc = orderLoadPcListDTO1;
                            mCurrentOrderLoadPc.setYicj(scanResultModel.getYifhQty());
                            setProductInfo(mCurrentOrderLoadPc);
                            break;
                        }
                    }
                }
                binding.tvZongying.setText("总应：" + scanResultModel.getZyfhQty());
                binding.tvZongyi.setText("总已：" + scanResultModel.getZyifhQty());
                binding.tvYingru.setText("应入：" + scanResultModel.getYfhQty());
                binding.tvYiru.setText("已入：" + scanResultModel.getYifhQty());
                binding.tvCust.setText("货主：" + scanResultModel.getCustCode());
                binding.tvStatus.setText("状态：" + scanResultModel.getProductStatus());
                binding.tvProductCode.setText(TextUtils.isEmpty(productCode) ? "" : productCode);
                binding.tvProductDesc.setText(!TextUtils.isEmpty(scanResultModel.getProductDesc()) ? scanResultModel.getProductDesc() : "");
                binding.tvRode.setText("线路：" + gridgroupcd);
                setEditTextFocused(binding.edtSn);
                if (result.getIntValue("code") == 1000) {// 入库成功
                    int zFrrorQty = resultObj.getIntValue("zFrrorQty");
                    String orderNo = resultObj.getString("orderNo");
                    if (scanResultModel.getZyfhQty() == scanResultModel.getZyifhQty()) {
                        handleInStorageResult(scanResultModel.getZyfhQty(), scanResultModel.getZyifhQty(), zFrrorQty, orderNo);
                    } else {
                        showToast("订单" + orderNo + "入库成功");
                        playMp3("mp3/入库成功.mp3");
                    }
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                if ("C".equals(status)) {
                    showDeleteSNDialog(msg);
                } else {
                    playMp3("mp3/扫码失败.mp3");
                }
                setEditTextFocused(binding.edtSn);
            }
        });
    }

    /**
     * Confirming resends the current SN field text as a take-back (cancelFlag "1"), as a barcode
     * in SN mode and as a quantity otherwise, through commitSn. Cancelling sends nothing; the
     * false argument keeps the cancel button shown.
     */
    private void showDeleteSNDialog(String msg) {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.asConfirm("提示", msg, "取消", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                String sn = binding.edtSn.getText().toString().trim();
                if (InStorageActivity1.this.isSnMode()) {
                    commitSn(sn, null, mCurrentOrderLoadPc, "1", "1");
                } else {
                    commitSn(null, sn, mCurrentOrderLoadPc, "0", "1");
                }
            }
        }, null, false).show();
    }

    /**
     * 物料选择
     */
    private void showSelectProductPop() {
        // Only lines not yet complete (ygcj differs from yicj) are offered: a line at 5 of 5 is
        // left out, one at 2 of 5 stays.
        List<OrderLoadPcListDTO> list = new ArrayList<>();
        for (OrderLoadPcListDTO orderLoadPcListDTO : mOrderLoadPcList) {
            if (orderLoadPcListDTO.getYgcj() != orderLoadPcListDTO.getYicj()) {
                list.add(orderLoadPcListDTO);
            }
        }
        if (list.size() == 0) {
            showToast("已经全部扫完");
            return;
        }
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.asCustom(new InShProductListPopup(this, list, new InShProductListPopup.OnItemCheckedListener() {
            @Override
            public void onItemChecked(OrderLoadPcListDTO data) {
                // The picked line becomes current before setProductInfo runs, so the SN field hint
                // follows that line's mode.
                mCurrentOrderLoadPc = data;
                setProductInfo(data);
                setEditTextFocused(binding.edtSn);
            }
        }, "选择物料", true, isNetPoint())).show();
    }

    private void setProductInfo(OrderLoadPcListDTO orderLoadPcListDTO) {
        // Shows a line and takes its centre code. The hint reads mCurrentOrderLoadPc through
        // isSnMode, so it follows the line passed here only when the caller has already made that
        // line current.
        mCenterCode = orderLoadPcListDTO.getCenterCode();
        binding.tvProductCode.setText(orderLoadPcListDTO.getProductCode());
        binding.tvProductDesc.setText(orderLoadPcListDTO.getProductDesc());
        binding.tvCust.setText("货主：" + orderLoadPcListDTO.getCustCode());
        binding.tvStatus.setText("状态：" + orderLoadPcListDTO.getBatch());
        binding.tvYingru.setText("应入：" + orderLoadPcListDTO.getYgcj());
        binding.tvYiru.setText("已入：" + orderLoadPcListDTO.getYicj());
        if (isSnMode()) {
            binding.edtSn.setHint("面签/SN");
        } else {
            binding.edtSn.setHint("数量");
        }
    }

    /**
     * 组单
     */
    private void showMergePop() {
        XPopup.Builder builder = new XPopup.Builder(this);
        // The popup starts with the current order text; the merged number it returns replaces the
        // field and is loaded with the "TD" flag.
        builder.asCustom(new InShMergePopup(this, binding.edtOrder.getText().toString(), new InShMergePopup.OnMergeClickListener() {
            @Override
            public void onMergeClick(String orderNo) {
                binding.edtOrder.setText(orderNo);
                queryOrderInfo(orderNo, "TD");
            }
        })).show();
    }

    private void showDetailPop() {
        XPopup.Builder builder = new XPopup.Builder(this);
        // Lists every line, complete or not, and ignores selection; it passes false where the
        // selecting popups pass true.
        builder.asCustom(new InShProductListPopup(this, mOrderLoadPcList, new InShProductListPopup.OnItemCheckedListener() {
            @Override
            public void onItemChecked(OrderLoadPcListDTO data) {
            }
        }, "数据明细", false, isNetPoint())).show();
    }

    /**
     * 货差上报
     */
    private void showHCCommitPop() {
        // Uses the same incomplete-line filter as material selection, but opens the popup even
        // when that list is empty. Picking a line reports a goods difference (errorType "20") for
        // it under the loaded order and type; failures are not shown.
        List<OrderLoadPcListDTO> list = new ArrayList<>();
        for (OrderLoadPcListDTO orderLoadPcListDTO : mOrderLoadPcList) {
            if (orderLoadPcListDTO.getYgcj() != orderLoadPcListDTO.getYicj()) {
                list.add(orderLoadPcListDTO);
            }
        }
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.asCustom(new InShProductListPopup(this, list, new InShProductListPopup.OnItemCheckedListener() {
            @Override
            public void onItemChecked(OrderLoadPcListDTO data) {
                JSONObject commitParams = new JSONObject();
                commitParams.put("orderNo", mCurrentOrderNo);
                commitParams.put("orderType", mCurrentOrderTypeCode);
                commitParams.put("areaCode", getCurrentAreaCode());
                commitParams.put("gridGroupCd", data.getGridGroupCd());
                commitParams.put("productCode", data.getProductCode());
                commitParams.put("productStatus", data.getBatch());
                commitParams.put("custCode", data.getCustCode());
                commitParams.put("errorType", "20");
                JSONObject reqParam = ActivityUtil.putBaseParam(commitParams.toJSONString(),mSP);
                makeRequest(reqParam, AsyncTaskEnums.XD_RK_HC_COMMIT, new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject result, String msg) {
                        showToast(msg);
                        playSuccessAudio();
                    }

                    @Override
                    public void onFailed(String msg, String status, Integer resultCode) {

                    }
                });
            }
        }, "货差上报", true, isNetPoint())).show();
    }

    /**
     * 货损上报
     */
    private void showHSCommitPop(final String sn, String productCode, String productDesc) {
        // The popup hands back the photo URI strings it collected; they are uploaded on a
        // background task, and the damage report is sent only after that upload.
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.asCustom(new InShHSReportPopup(this, new InShHSReportPopup.OnTakePhotoListener() {
            @Override
            public void onTake(List<String> uriList) {
                new UploadData(uriList).execute();
            }
        }, sn, productCode, productDesc)).show();
    }

    /**
     * 上传货损图片并提交货损上报
     */
     class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {

        /**
         * Progress dialog shown in onPreExecute and cancelled in onPostExecute.
         */
        private ProgressDialog pd;

        /**
         * URI strings from the popup; doInBackground empties this list in its finally block.
         */
        private List<String> uploadFileUrlList;

        UploadData(List<String> uploadFileUrlList) {
            this.uploadFileUrlList = uploadFileUrlList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.COMMON_UPLOAD_FILES.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... message) {
            // successUrlSize counts files actually uploaded; missing or zero-length files are
            // skipped without error.
            int successUrlSize = 0;
            JSONObject result = new JSONObject();
            try {
                StringBuilder fileName = new StringBuilder(64);
                for (String uriStr : uploadFileUrlList) {
                    //将uri转为文件
                    Uri uri = Uri.parse(uriStr);
                    File file = FileUtil.uriToFileApiQ(uri, InStorageActivity1.this);
                    if (file.exists() && file.length() > 0) {
                        System.out.println("压缩前" + file.length());
                        // Files over 1024 * 1024 = 1,048,576 bytes are compressed first and the
                        // compressed file's path is used: a 3 MB photo is compressed, a 900 KB one
                        // is sent as is.
                        if (file.length() > 1024 * 1024) {
                            String filePath = BitmapUtil.compressImage(file.getPath());//压缩图片
                            file = new File(filePath);
                            System.out.println("压缩后" + file.length());
                        }
                        JSONObject files = UploadUtil.getInstance().uploadFile(file, "file", getHandoverServiceUrl(AsyncTaskEnums.COMMON_UPLOAD_FILES.getServiceUrl()), null);
                        // An upload with status "F" ends the loop early; the result then holds
                        // only msg and no fileName, so onPostExecute sends no report.
                        if ("F".equals(files.get("status"))) {
                            result.put("msg", files.get("msg"));
                            return result;
                        }
                        // The upload reply's url value is itself a JSON string whose result field
                        // holds the stored name; the text "null" there is treated as a failed
                        // upload.
                        JSONObject jsonObject = JSONObject.parseObject(files.getString("url"));
                        String url = jsonObject.getString("result");
                        if (url.equals("null")) {
                            throw new RuntimeException("文件上传失败");
                        }
                        fileName.append(url);
                        fileName.append(",");
                        successUrlSize++;
                    }
                }
                // Names are joined with commas and the trailing one removed, so "a.jpg,b.jpg,"
                // becomes "a.jpg,b.jpg". With no uploaded file the builder is empty, deleteCharAt
                // throws, and the catch puts the exception message in msg instead.
                result.put("fileName", fileName.deleteCharAt(fileName.length() - 1).toString());
                result.put("successUrlSize", successUrlSize);
                result.put("msg", "上传成功");
            } catch (Exception e) {
                // Any exception leaves only msg in the result, so it is shown and the report is
                // skipped.
                result.put("msg", e.getLocalizedMessage());
            } finally {
                // The list passed in is emptied whether the upload succeeded or not.
                uploadFileUrlList.clear();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            pd.cancel();
            // msg is shown whenever it is present and non-empty, including the upload-success text
            // before the report goes out.
            if (result.containsKey("msg")) {
                String msg = result.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
            if (result.containsKey("fileName")) {
                String fileName = result.getString("fileName");
                if (TextUtils.isEmpty(fileName)) {
                    showToast("上传出错");
                    return;
                }
                JSONObject reqParam = new JSONObject();
                reqParam.put("orderNo", mCurrentOrderNo);
                reqParam.put("orderType", mCurrentOrderTypeCode);
                reqParam.put("areaCode", getCurrentAreaCode());
                // The report takes the product code from the label on screen and the barcode from
                // the SN field, or, when that text starts with "+M", from the barcode field
                // resolved earlier; errorType is "10".
                reqParam.put("productCode", binding.tvProductCode.getText().toString());
                String sn = binding.edtSn.getText().toString().trim();
                if (sn.startsWith("+M")) {
                    reqParam.put("barcode", barcode);
                } else {
                    reqParam.put("barcode", binding.edtSn.getText().toString().trim());
                }
                reqParam.put("errorType", "10");
                reqParam.put("fileName", fileName);
                JSONObject reqParams = ActivityUtil.putBaseParam(reqParam.toJSONString(),mSP);
                makeRequest(reqParams, AsyncTaskEnums.XD_RK_HS_COMMIT, new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject result, String msg) {
                        showToast("货损上报成功：" + msg);
                        playSuccessAudio();
                    }

                    @Override
                    public void onFailed(String msg, String status, Integer resultCode) {
                        showToast("货损上报失败：" + msg);
                    }
                });
            }
        }
    }

    /**
     * Books the whole loaded order; face-sign orders are committed under the TD type code. On
     * success the reply totals feed the completion dialog, and an armed handoverFlag triggers
     * OneKeyHandOver for pcOrderNo once. If the reply has no result object the method returns
     * before that, so the flag stays set; failures are not shown.
     */
    private void commit() {
        JSONObject commitParams = new JSONObject();
        commitParams.put("orderNo", mCurrentOrderNo);
        commitParams.put("orderType", isFaceSignOrder() ? InOrderTypeEnums.TD.getCode() : mCurrentOrderTypeCode);
        commitParams.put("areaCode", getCurrentAreaCode());
        makeRequest(ActivityUtil.putBaseParam(commitParams.toJSONString(),mSP), AsyncTaskEnums.XD_RK_COMMIT, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                showToast("入库成功：" + msg);
                playSuccessAudio();
                JSONObject resultObj = result.getJSONObject("result");
                if (resultObj == null) {
                    return;
                }
                int zQty = resultObj.getIntValue("zQty");
                int zFhQty = resultObj.getIntValue("zFhQty");
                int zFrrorQty = resultObj.getIntValue("zFrrorQty");
                String orderNo = resultObj.getString("orderNo");
                handleInStorageResult(zQty, zFhQty, zFrrorQty, orderNo);

                if(handoverFlag){
                    OneKeyHandOver(pcOrderNo);
                    handoverFlag = false;
                }

            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {

            }
        });
    }

    /**
     * 处理入库结果
     *
     * @param zQty       应扫总数量
     * @param zFhQty     实扫总数量
     * @param zFrrorQty  异常总数量
     * @param orderNo    订单号
     */
    private void handleInStorageResult(int zQty, int zFhQty, int zFrrorQty, String orderNo) {
        // 语音提醒
        playMp3("mp3/入库成功.mp3");
        // 弹窗显示入库结果
        showInStorageResultDialog(zQty, zFhQty, zFrrorQty, orderNo);
    }

    /**
     * 显示入库结果对话框
     *
     * @param zQty       应扫总数量
     * @param zFhQty     实扫总数量
     * @param zFrrorQty  异常总数量
     * @param orderNo    订单号
     */
    private void showInStorageResultDialog(int zQty, int zFhQty, int zFrrorQty, String orderNo) {
        // Example: order "A1" with 10 expected, 9 scanned and 1 abnormal gives four lines, the
        // last reading "异常未提：1".
        String message = "订单" + orderNo +
                "入库记账成功\n" +
                "应扫：" + zQty + "\n" +
                "已扫：" + zFhQty + "\n" +
                "异常未提：" + zFrrorQty;

        // The dialog offers only a confirm button (empty cancel text and a final true); the loaded
        // order stays current until the dialog closes and onDismiss clears it.
        new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {     // 删除缓存恢复初始状态
                        // After this, isTD fails until a new order is loaded; both lists are
                        // cleared in place rather than replaced.
                        mCurrentOrderNo = null;
                        mCurrentOrderLoadPc = null;
                        if (mProductList != null) {
                            mProductList.clear();
                        }
                        if (mOrderLoadPcList != null) {
                            mOrderLoadPcList.clear();
                        }
                        setEditTextFocused(binding.edtOrder);
                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        // Returning false leaves the back key to the popup's default handling.
                        return false;
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {
                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percentOrAlpha, boolean isInternal) {
                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                    }
                })
                .asConfirm("入库提示",
                        message,
                        "",
                        "确定",
                        null,
                        null,
                        true)
                .show();
    }

    /**
     * 获取SN对应物料信息
     */
    private void queryProductInfoBySN2Sign(String barCode) {
        if (barCode.startsWith("+M")) {
            final String signId = barCode.substring(2);
            if (mCurrentOrderNo.contains(",")) {
                showToast("物料框查询-面签不支持多单。");
                return;
            } else {
                queryProductInfoBySign(signId);
            }
        } else {
            queryProductInfoBySN(barCode);
        }
    }

    /**
     * 获取SN对应物料信息
     */
    private void queryProductInfoBySN(String barCode) {
        // Looks up a barcode's history record. The scan is committed only if some line has the
        // same product code and batch and the record carries a barcode; the first such line
        // becomes current even if the barcode check then fails.
        JSONObject params = new JSONObject();
        params.put("barcode", barCode);
        makeRequest(ActivityUtil.putBaseParam(params.toJSONString(),mSP), AsyncTaskEnums.RK_SH_BARCODE_RECORD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                JSONObject dwPickListSnhis = result.getJSONObject("dwPickListSnhis");
                if (dwPickListSnhis == null) {
                    showToast("输入的物料编码/69码/SN 无法识别，请正确输入。");
                    return;
                }
                String productCode = dwPickListSnhis.getString("productCode");
                if (TextUtils.isEmpty(productCode)) {
                    showToast("输入的物料编码/69码/SN 无法识别，请正确输入。");
                    return;
                }
                String productStatus = dwPickListSnhis.getString("productStatus");
                String custCode = dwPickListSnhis.getString("custCode");
                boolean isFindProduct = false;
                String barcode = null;
                if (mOrderLoadPcList != null) {
                    for (OrderLoadPcListDTO orderLoadPcListDTO1 : mOrderLoadPcList) {
                        if (orderLoadPcListDTO1.getProductCode().equals(productCode)
                                && orderLoadPcListDTO1.getBatch().equals(productStatus)) {
                            mCurrentOrderLoadPc = orderLoadPcListDTO1;
                            setProductInfo(mCurrentOrderLoadPc);
                            isFindProduct = true;
                            barcode = dwPickListSnhis.getString("barcode");
                            break;
                        }
                    }
                }
                if (!isFindProduct || TextUtils.isEmpty(barcode)) {
                    showToast("输入的物料编码/69码/SN 无法识别，请正确输入。");
                    return;
                }
                // The barcode from the record is sent, not the text passed in, as an SN scan for
                // the matched line.
                commitSn(barcode, null, mCurrentOrderLoadPc, "1", "0");
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                // Any failed lookup only asks the user to pick a material and scan.
                showToast("请选择物料扫描");
            }
        });
    }

    /**
     * 获取面签对应物料信息
     */
    private void queryProductInfoBySign(String signId) {
        JSONObject signParams = new JSONObject();
        signParams.put("signId", signId);
        signParams.put("orderNo", mCurrentOrderNo);
        signParams.put("orderType", mCurrentOrderTypeCode);
        // Resolves a face-sign code for the loaded order and type, finds the matching line, makes
        // it current and commits "+M" plus the signId against it.
        makeRequest(ActivityUtil.putBaseParam(signParams.toJSONString(),mSP), AsyncTaskEnums.RK_SH_QUERY_MQ, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                JSONObject band = result.getJSONObject("band");
                if (band == null) {
                    showToast(msg);
                    return;
                }
                String productCode = band.getString("productCode");
                String productStatus = band.getString("productStatus");
                String custCode = band.getString("custCode");
                String cpAttrCd = band.getString("cpAttrCd");
                boolean isFindProduct = false;
                OrderLoadPcListDTO findProduct = null;
                // Only the first line with matching product code and batch is tested. It is taken
                // when no line is selected, when the selected line has no cpAttrCd, or when its
                // own cpAttrCd equals the reply's; if it fails that test, later lines are not
                // tried and the code is refused.
                for (OrderLoadPcListDTO orderLoadPcListDTO1 : mOrderLoadPcList) {
                    if (orderLoadPcListDTO1.getProductCode().equals(productCode)
                            && orderLoadPcListDTO1.getBatch().equals(productStatus)) {
                        isFindProduct = true;
                        if (mCurrentOrderLoadPc == null || TextUtils.isEmpty(mCurrentOrderLoadPc.getCpAttrCd())
                                || orderLoadPcListDTO1.getCpAttrCd().equals(cpAttrCd)) {
                            findProduct = orderLoadPcListDTO1;
                        }
                        break;
                    }
                }
                if (!isFindProduct || findProduct == null) {
                    showToast("输入的物料编码/面签 无法识别，请正确输入。");
                    return;
                }
                mCurrentOrderLoadPc = findProduct;
                setProductInfo(mCurrentOrderLoadPc);
                commitSn("+M" + signId, null, mCurrentOrderLoadPc, "1", "0");
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                showToast("请选择物料扫描");
            }
        });
    }

    /**
     * 获取配车单预上架数量
     */
    private void queryHandoverPcInfo(String barCode) {
        // Asks for the vehicle-order progress of one barcode in the current area; the reply uses
        // upper-case keys.
        JSONObject parameter = new JSONObject();
        parameter.put("barcode", barCode);
        parameter.put("areaCode", getCurrentAreaCode());
        makeRequest(ActivityUtil.putBaseParam(parameter.toJSONString(),mSP), AsyncTaskEnums.WDC_QUERY_HANDOVER_PC_INFO, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                JSONObject object = result.getJSONObject("result");
                if(object != null){
                    final String ysQty = object.getString("YSQTY");
                    String qty = object.getString("QTY");
                    String order4 = object.getString("ORDER4");
                    binding.tvPOrder.setText("配车单号：" + order4);
                    binding.tvPTotal.setText("合计：" + qty);
                    binding.tvPScanned.setText("已扫：" + ysQty);
                    // QTY and YSQTY are compared as strings, so "20" against "20" arms
                    // handoverFlag with this order4. A mismatch leaves an earlier armed flag and
                    // pcOrderNo as they were.
                    if (qty.equals(ysQty)){
                        pcOrderNo = order4;
                        handoverFlag = true;
                    }
                }else {
                    // With no result object the three labels are reset to their bare captions.
                    binding.tvPOrder.setText("配车单号：");
                    binding.tvPTotal.setText("合计：");
                    binding.tvPScanned.setText("已扫：");
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
            }
        });
    }

    private void OneKeyHandOver(String Order4){
        // The handover button is disabled for the request and re-enabled in both callbacks.
        Button btnHandOver = findViewById(R.id.btn_handover);
        btnHandOver.setEnabled(false);
        JSONArray array = new JSONArray();
        // One order4 per call, sent as a single-element order4List together with the area code.
        array.add(Order4);
        JSONObject object = new JSONObject();
        object.put("areaCode", getCurrentAreaCode());
        object.put("order4List", array);
        makeRequest(ActivityUtil.putBaseParam(object.toJSONString(),mSP), AsyncTaskEnums.WDC_HANDOVER_CDK, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                showToast("交接成功");
                btnHandOver.setEnabled(true);
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                showToast("交接失败");
                btnHandOver.setEnabled(true);
            }
        });
    }

}
