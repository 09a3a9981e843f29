/*
 * Runs the inbound scanning screen. The user loads an order by typing, scanning or merging
 * numbers, and the server's load lines are flattened into mOrderLoadPcList. Each SN, face-sign
 * code or typed quantity is then posted as a scan, which updates the expected and scanned counts
 * on screen. Loading goes through queryOrderInfo, which for some order types chains a second load
 * of a linked delivery number; scans go through commitSn or commitSn1. commit books the order and,
 * once queryHandoverPcInfo has seen the delivery fully scanned, starts a one-key handover.
 * Shortage and damage reports use popups, and the two AsyncTask classes upload photos before the
 * damage report is posted.
 */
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
import com.alverix.iwms.scan.activitys.instorage.model.ScanResultModel;
import com.alverix.iwms.scan.activitys.instorage.popup.InShMergePopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShNumberPhotoPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShNumberPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShProductListPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.xd.InShHSReportPopup;
import com.alverix.iwms.scan.bean.InShNumberInfo;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.BitmapUtil;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.OrderTypeUtil;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityInShBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FastJsonUtil;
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
 * 入库 订单和面签 录入
 */
public class InStorageActivity extends CommonViewBindingActivity implements View.OnClickListener {

    /**
     * Tells the camera callback in startScan where the decoded text goes: SCAN_TYPE_ORDER loads an
     * order and SCAN_TYPE_SN posts a scan.
     */
    private static final int SCAN_TYPE_ORDER = 1;
    private static final int SCAN_TYPE_SN = 2;
    ActivityInShBinding binding;
    /**
     * Preferences file IWMS; the requests built in this class read mSP instead.
     */
    private SharedPreferences sp;
    /**
     * Number of the loaded order. Null means nothing is loaded, which isTD and the Mi button
     * refuse. It is set only by a successful load response and cleared when a new load starts or
     * the booking result dialog is dismissed.
     */
    private String mCurrentOrderNo;
    /**
     * Order type code sent with every request. It changes through the spinner, through
     * OrderTypeUtil while loading, and is forced to PCD after a delivery number has been chained
     * in.
     */
    private String mCurrentOrderTypeCode;
    /**
     * Center code sent with scans; it comes from the first load line after a load and from every
     * line passed to setProductInfo.
     */
    private String mCenterCode;
    private String source = "";
    /**
     * Load line that scans are booked against. Null puts the screen in SN mode (see isSnMode), and
     * scans are then sent without product fields.
     */
    private ProductModel.OrderLoadPcListDTO mCurrentOrderLoadPc;
    private List<ProductModel> mProductList;
    /**
     * All load lines of all products of the loaded order in one list; each line carries the
     * description of its parent product.
     */
    private List<ProductModel.OrderLoadPcListDTO> mOrderLoadPcList;
    /**
     * Set by queryHandoverPcInfo once the delivery's scanned count equals its total; commit
     * consumes it to hand over pcOrderNo and then resets it.
     */
    private boolean handoverFlag = false;
    /**
     * Face-sign barcode returned by the sign lookup in the damage report path; UploadData sends it
     * instead of the typed text when the SN field starts with +M.
     */
    private String barcode = "";
    /**
     * True when the selected line's source matches the fixed source tag checked in code; it blocks
     * the ordinary damage report so that the dedicated damage screen is used instead.
     */
    boolean isMi;
    /**
     * Normalized order text from the last queryOrderInfo call; face-sign scans build their barcode
     * as +M followed by this value.
     */
    String updatedOrderNo;
    /**
     * Delivery order number read from order4 in the load response; non-null means this load was
     * chained to that delivery.
     */
    String peicheNo;

    /**
     * Delivery number to hand over, set together with handoverFlag.
     */
    private String pcOrderNo;
    /**
     * Spinner position of the current order type, or -1 when the list for the current warehouse
     * type does not contain it.
     */
    int index;

    /**
     * Wires the click handlers and the Enter-key handlers of the order and SN fields. The SN field
     * accepts either a barcode in SN mode or a signed integer quantity; a quantity is checked
     * against the selected line before it is posted.
     */
    @Override
    public void initView() {
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);
        binding.llMerge.setOnClickListener(this);
        binding.llReportSun.setOnClickListener(this);
        binding.llReportCha.setOnClickListener(this);
        binding.llSn.setOnClickListener(this);
        binding.llDetail.setOnClickListener(this);
        binding.btnCommit.setOnClickListener(this);
        binding.tvTd.setOnClickListener(this);
        binding.btnHandover.setOnClickListener(this);
        binding.llMi.setOnClickListener(this);
        // Net-point mode hides the owner row. The shortage report button becomes INVISIBLE rather
        // than GONE, so it still takes its space in the layout.
        if (isNetPoint()) {
            binding.llCust.setVisibility(View.GONE);
            binding.llReportCha.setVisibility(View.INVISIBLE);
        }

        if (isXD()) {
            binding.layoutHandover.setVisibility(View.GONE);
        }

        // When both isPDA and isPDAJR hold, the end icon clears the field; otherwise it opens the
        // camera scanner.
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
        binding.edtOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down Enter with non-empty text starts a load, with tdFlag TD.
                // Returning true consumes the Enter, so it is not inserted into the field.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    binding.edtOrder.setEnabled(false);
                    String order = binding.edtOrder.getText().toString();
                    if (!TextUtils.isEmpty(order)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtOrder);
                        queryOrderInfo(order, "TD");
                    }
                    binding.edtOrder.setEnabled(true);
                    return true;
                }
                return false;
            }
        });

        if (isPDA() && isPDAJR()) {
            binding.layoutSn.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            binding.layoutSn.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity mode has no barcode to scan, so the camera is refused and the count
                    // must be typed.
                    if (!isSnMode()) {
                        showToast("数量请手输");
                        return;
                    }
                    startScan(SCAN_TYPE_SN);
                }
            });
        }
        binding.edtSn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Rejects an Enter that arrives within 500 ms of the last accepted one;
                    // returning false leaves that key event unconsumed.
                    if (!doubleScan()) {
                        showToast("扫描过快，请稍后扫描");
                        return false;
                    }
                    String value = binding.edtSn.getText().toString().trim();
                    if (!TextUtils.isEmpty(value)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtSn);
                        // In SN mode the text is posted as a barcode with snFlag 1 through
                        // commitSn1, which keeps the field locked until the response arrives.
                        if (isSnMode()) {
                            commitSn1(value, null, mCurrentOrderLoadPc, "1", "0");
                        } else {
                            // In quantity mode the text must be a non-zero integer. A positive
                            // count adds scans and must keep yicj + count <= ygcj; a negative
                            // count takes scans back and its size must not exceed yicj. With ygcj
                            // 10 and yicj 7: 3 is accepted, 4 is refused (11 > 10), -7 is accepted
                            // and -8 is refused.
                            if (!StringUtil.isInteger(value)) {
                                showToast("管理数量请输入整数");
                                return true;
                            }
                            int snQty = Integer.parseInt(value);
                            if (snQty == 0) {
                                showToast("数量不能为0");
                                return true;
                            }
                            int ygcj = mCurrentOrderLoadPc.getYgcj();
                            int yicj = mCurrentOrderLoadPc.getYicj();
                            if (snQty > 0) {
                                if (snQty + yicj > ygcj) {
                                    showToast("超出最大数量");
                                    return true;
                                }
                            } else {
                                if (yicj == 0) {
                                    showToast("已入数量为0，当前不可退扫");
                                    return true;
                                }
                                if (Math.abs(snQty) > yicj) {
                                    showToast("当前最多可退扫" + yicj);
                                    return true;
                                }
                            }
                            // The signed text is sent as qty with snFlag 0, and cancelFlag is 1
                            // only for negative counts, so -3 goes out as qty -3 with cancelFlag
                            // 1.
                            commitSn1(null, value, mCurrentOrderLoadPc, "0", snQty > 0 ? "0" : "1");
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Focus starts on the order field because nothing can be scanned before an order is
        // loaded.
        setEditTextFocused(binding.edtOrder);
    }

    /**
     * A net-point face-sign order always scans codes. Otherwise SN mode holds while no line is
     * selected, or when the selected line has snflag or rksnflag equal to 1; every other line is
     * counted by typed quantity.
     */
    private boolean isSnMode() {
        if (isNetPoint() && isFaceSignOrder()) return true;
        return mCurrentOrderLoadPc == null || "1".equals(mCurrentOrderLoadPc.getSnflag()) || "1".equals(mCurrentOrderLoadPc.getRksnflag());
    }

    long lastTime = 0;

    /**
     * Accepts a scan unless it comes 1 to 499 ms after the last accepted one. Rejected scans do
     * not move lastTime: with lastTime 1000, a scan at 1300 is refused and one at 1600 is accepted
     * (diff 600). A zero or negative difference, such as after a clock change, is accepted.
     */
    private boolean doubleScan() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTime;
        if (diff > 0 && diff < 500) {
            // 双次扫码
            return false;
        }
        lastTime = currentTime;
        return true;
    }

    /**
     * Net-point orders other than face-sign orders need a load line to be picked.
     */
    private boolean isNeedSelectProduct() {
        return isNetPoint() && !isFaceSignOrder();
    }

    /**
     * A face-sign order is one whose type code equals the MQ enum code.
     */
    private boolean isFaceSignOrder() {
        return OrderTypeUtil.InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode);
    }

    private boolean isExpressOrder() {
        return OrderTypeUtil.InOrderTypeEnums.KDD.getCode().equals(mCurrentOrderTypeCode);
    }

    /**
     * If the activity was opened with both orderNo and orderType extras, the field is prefilled,
     * fully selected so the next scan replaces it, and the order is loaded at once. Otherwise the
     * type comes from the stored currentOrderType text, which defaults to 配车单. The spinner is
     * built after the type is chosen so it can show that type, and a goMerge extra opens the merge
     * popup straight away.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderNo") && intent.hasExtra("orderType")) {
            String orderNo = intent.getStringExtra("orderNo");
            mCurrentOrderTypeCode = intent.getStringExtra("orderType");
            if (!TextUtils.isEmpty(orderNo)) {
                binding.edtOrder.setText(orderNo);
                binding.edtOrder.setSelection(orderNo.length());
                binding.edtOrder.setSelectAllOnFocus(true);
                binding.edtOrder.selectAll();
                queryOrderInfo(orderNo, "TD");
            }
        } else {
            mCurrentOrderTypeCode = OrderTypeUtil.getInOrderTypeCode(getString("currentOrderType", "配车单"));
        }
        initOrderTypeSpinner();

        if (intent.hasExtra("goMerge")) {
            showMergePop();
        }
    }

    /**
     * binding is assigned only here, and every other method reads it, so none of them can run
     * before this one.
     */
    @Override
    public View getBindingView() {
        binding = ActivityInShBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Fills the spinner with the order types of the current warehouse type and selects the current
     * code. When that code is missing from the list (index -1), the first entry is selected and
     * its code replaces mCurrentOrderTypeCode, so the field always holds a code the spinner shows.
     * Later user selections map the chosen text back to a code.
     */
    private void initOrderTypeSpinner() {
        List<String> orderTypeList = new LinkedList<>(OrderTypeUtil.getInOrderTypeTextList(getCurrentWarehouseType()));
        binding.spinnerOrderType.attachDataSource(orderTypeList);
        index = OrderTypeUtil.getInOrderTypeCodeIndex(getCurrentWarehouseType(), mCurrentOrderTypeCode);
        if (index == -1) {
            mCurrentOrderTypeCode = OrderTypeUtil.getInOrderTypeCode(orderTypeList.get(0));
            binding.spinnerOrderType.setSelectedIndex(0);
        } else {
            binding.spinnerOrderType.setSelectedIndex(index);
        }
        binding.spinnerOrderType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String text = (String) parent.getItemAtPosition(position);
                mCurrentOrderTypeCode = OrderTypeUtil.getInOrderTypeCode(text);
            }
        });
    }

    /**
     * Every order-bound action first passes isTD. The damage report needs a selected line whose
     * source is not flagged. In SN mode it reports the scanned code, resolving a +M face-sign code
     * to its barcode first; in quantity mode it goes through orderNoQuery. tv_td reloads the typed
     * order with CXTD instead of TD.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_merge:
                // Merging needs no loaded order, unlike the actions that follow.
                showMergePop();
                break;
            case R.id.ll_detail:
                if (!isTD()) return;
                showDetailPop();
                break;
            case R.id.ll_report_sun:
                if (!isTD()) return;
                if (mCurrentOrderLoadPc == null) {
                    showToast("请选择物料");
                    return;
                }
                if (isMi) {
                    showToast("小米订单不支持普通货损上报，请使用小米货损进行货损上报。");
                    return;
                }
                if (isSnMode()) {
                    String val = binding.edtSn.getText().toString().trim();
                    if (TextUtils.isEmpty(val)) {
                        showToast("请先扫描");
                        return;
                    }
                    // A +M prefix marks a face-sign code. The part after the prefix is sent as
                    // signId, and the barcode in the returned band is what the damage popup
                    // reports.
                    if (val.startsWith("+M")) {
                        JSONObject object = new JSONObject();
                        object.put("signId", val.substring(2));
                        object.put("orderNo", mCurrentOrderNo);
                        object.put("orderType", mCurrentOrderTypeCode);
                        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
                        makeRequest(params, AsyncTaskEnums.RK_SH_QUERY_MQ, new IHttpResultCallBack() {
                            @Override
                            public void onSuccess(JSONObject response, String msg) {
                                JSONObject band = response.getJSONObject("band");
                                if (band == null) {
                                    showToast(msg);
                                    return;
                                }
                                barcode = band.getString("barcode");
                                // A missing or empty barcode in the band means this kind of code
                                // cannot carry a damage report.
                                if (barcode == null || barcode.equals("")) {
                                    showToast("该单号类型不支持货损录入");
                                } else {
                                    showHSCommitPop(barcode, mCurrentOrderLoadPc.getProductCode(), mCurrentOrderLoadPc.getProductDesc());
                                }
                            }

                            @Override
                            public void onFailed(String msg, String code, Integer resultCode) {
                                showToast("该单号类型不支持货损录入");
                            }
                        });
                    } else {
                        showHSCommitPop(val, mCurrentOrderLoadPc.getProductCode(), mCurrentOrderLoadPc.getProductDesc());
                    }
                } else {
                    // Quantity-mode lines have no scanned code, so the damage report starts from
                    // the order's number records instead.
                    orderNoQuery();
                }
                break;
            case R.id.ll_report_cha:
                if (!isTD()) return;
                showHCCommitPop();
                break;
            case R.id.ll_sn:
                if (!isTD()) return;
                showSelectProductPop();
                break;
            case R.id.btn_commit:
                if (!isTD()) return;
                commit();
                break;
            case R.id.tv_td:
                String order = binding.edtOrder.getText().toString();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入单号");
                    return;
                }
                queryOrderInfo(order, "CXTD");
                break;
            case R.id.btn_handover:
                // Opening the handover screen needs no loaded order.
                Intent intent = new Intent(this, ArrangeCarOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mi:
                // The damage screen for flagged orders receives the order number and type as one
                // JSON string in the data extra.
                if (mCurrentOrderNo == null) {
                    showToast("请先提单");
                    return;
                }
                Intent intent1 = new Intent(this, MiDamageActivity.class);
                JSONObject object = new JSONObject();
                object.put("orderType", mCurrentOrderTypeCode);
                object.put("orderNo", mCurrentOrderNo);
                intent1.putExtra("data", object.toJSONString());
                startActivity(intent1);
                break;
        }
    }

    /**
     * An order counts as loaded only when its number is set and the last response produced at
     * least one product and at least one load line. Each failed check shows its own toast.
     */
    private boolean isTD() {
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
     * Asks for camera and storage permission, then opens ScanActivity through QrManager. Order
     * scans reload the order with TD. SN scans are posted through commitSn with snFlag 1 and
     * cancelFlag 0, without the 500 ms check that applies to keyboard scans.
     */
    private void startScan(int scanType) {
        new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                QrManager.getInstance().startScan(InStorageActivity.this, ScanActivity.class,
                        new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(String result) {
                                if (TextUtils.isEmpty(result)) {
                                    Toast.makeText(InStorageActivity.this, "扫码出错", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (scanType == SCAN_TYPE_ORDER) {
                                    binding.edtOrder.setText(result);
                                    queryOrderInfo(result, "TD");
                                } else if (scanType == SCAN_TYPE_SN) {
                                    binding.edtSn.setText(result);
                                    commitSn(result, null, mCurrentOrderLoadPc, "1", "0");
                                }
                            }
                        });
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    /**
     * True only for exactly 12 digits that start with 77, 78, 73 or 70. The regex rejects letters,
     * so 770000000000 passes and 77000000000A fails.
     */
    private boolean is77Sn(String sn) {
        return !TextUtils.isEmpty(sn)
                && (sn.startsWith("77") || sn.startsWith("78") || (sn.startsWith("73")) || (sn.startsWith("70")))
                && sn.matches("[0-9]+") && sn.length() == 12;
    }

    /**
     * Clears the counters, the current line and the order state first, so a failed load leaves no
     * earlier order active. OrderTypeUtil.getRequestParams turns the input into an orderNo array,
     * a resolved type and a normalized text; that text replaces the field contents and the spinner
     * is rebuilt for the type.
     */
    private void queryOrderInfo(String orderNo, String tdFlag) {
        if (mOrderLoadPcList != null) mOrderLoadPcList.clear();
        binding.tvZongying.setText("总应：");
        binding.tvZongyi.setText("总已：");
        binding.tvYingru.setText("应入：");
        binding.tvYiru.setText("已入：");
        binding.edtSn.setText("");
        binding.tvProductCode.setText("");
        binding.tvProductDesc.setText("");
        mCurrentOrderNo = null;
        mCurrentOrderLoadPc = null;
        peicheNo = null;
        JSONObject object = new JSONObject();
        object.put("areaCode", getCurrentAreaCode());
        JSONObject resultObject = OrderTypeUtil.getRequestParams(orderNo, mCurrentOrderTypeCode);
        JSONArray orderNoArray = resultObject.getJSONArray("orderNo");
        mCurrentOrderTypeCode = resultObject.getString("orderType");
        updatedOrderNo = resultObject.getString("text");
        binding.edtOrder.setText(updatedOrderNo);
        initOrderTypeSpinner();
        // Face-sign orders are loaded one at a time. With two or more numbers the request is never
        // sent and mCurrentOrderNo stays null.
        if (OrderTypeUtil.InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode) && orderNoArray.size() > 1) {
            showToast("面签不支持多单提单。");
            return;
        }
        object.put("orderType", mCurrentOrderTypeCode);
        // Face-sign loads always send CXTD, whatever flag the caller passed.
        object.put("tdflag", OrderTypeUtil.InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode) ? "CXTD" : tdFlag);
        object.put("orderNo", orderNoArray);
        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        params.put("jhType", CommonEnums.JhType.PTRK.name());
        makeRequest(params, AsyncTaskEnums.XD_RK_TD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {

                showToast(msg);
                playSuccessAudio();
                // Only at this point does the order count as loaded. For a net-point face-sign
                // order, the main number is taken from tdNo of the first content entry instead.
                mCurrentOrderNo = updatedOrderNo;

                if (isNetPoint() && isFaceSignOrder()) {
                    //面签 TD 获取主单号
                    JSONArray jsonArray = response.getJSONArray("content");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject != null) {
                            mCurrentOrderNo = jsonObject.getString("tdNo");
                        }
                    }
                }

                // For the KDD, TD and MQ types, the response names a delivery order in order4. The
                // field is set to it, the spinner moves to its first entry, and a second load of
                // that delivery starts with CXTD. Other types show the totals from this response
                // directly.
                if (OrderTypeUtil.InOrderTypeEnums.KDD.getCode().equals(mCurrentOrderTypeCode) || OrderTypeUtil.InOrderTypeEnums.TD.getCode().equals(mCurrentOrderTypeCode) || OrderTypeUtil.InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode)) {
                    peicheNo = response.getString("order4");
                    if (peicheNo != null) {
                        binding.edtOrder.setText(peicheNo);
                        binding.spinnerOrderType.setSelectedIndex(0);
                        String order = binding.edtOrder.getText().toString();
                        // The text read back here is the order4 value that was just written into
                        // the field.
                        if (TextUtils.isEmpty(order)) {
                            showToast("请输入配车单号");
                            return;
                        }

                        queryOrderInfoForOrder4(order, "CXTD");

                    } else showToast("没有获取到配车单号");
                } else {
                    // 总应
                    String total1 = response.getString("ygcj");
                    binding.tvZongying.setText("总应：" + total1);
                    // 总已
                    String total2 = response.getString("yicj");
                    binding.tvZongyi.setText("总已：" + total2);
                }

                // Each load line gets its parent product's description so that popups and labels
                // can show it, and all lines are appended into one list. A single line is selected
                // at once, and the first line's center code is kept for scans.
                JSONArray jsonArray = response.getJSONArray("content");
                if (jsonArray != null && jsonArray.size() > 0) {
                    mProductList = new Gson().fromJson(jsonArray.toJSONString(), new TypeToken<List<ProductModel>>() {
                    }.getType());
                    if (mOrderLoadPcList != null) mOrderLoadPcList.clear();
                    else mOrderLoadPcList = new ArrayList<>();
                    for (ProductModel productModel : mProductList) {
                        for (ProductModel.OrderLoadPcListDTO dto : productModel.getOrderLoadPcList()) {
                            dto.setProductDesc(productModel.getProductDescribing());
                        }
                        mOrderLoadPcList.addAll(productModel.getOrderLoadPcList());
                    }
                    if (mOrderLoadPcList.size() == 1) setProductInfo(mOrderLoadPcList.get(0));
                    if (mOrderLoadPcList != null && mOrderLoadPcList.size() > 0)
                        mCenterCode = mOrderLoadPcList.get(0).getCenterCode();
                    setEditTextFocused(binding.edtSn);
                }

                // A net-point face-sign order is booked right after loading: the code +M plus the
                // normalized number is posted with no load line, and the same text is shown in the
                // SN field.
                if (isNetPoint() && isFaceSignOrder()) {
                    // 面签 提单后直接提交面签
                    commitSn("+M" + updatedOrderNo, null, null, "1", "0");
                    binding.edtSn.setText("+M" + updatedOrderNo);
                }

                // Once a delivery has been chained, later scans, reports and commit send type PCD.
                if (peicheNo != null) {
                    mCurrentOrderTypeCode = "PCD";
                }
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {
                // On failure, focus returns to the order field for another try; the logged time is
                // only a debug trace.
                Log.i("Debug", "Time end:" + DateFormat.getDateTimeInstance().format(new Date()));
                setEditTextFocused(binding.edtOrder);
            }
        });
    }

    /**
     * Loads the delivery order found in order4 through makeRequest1, always with type PCD. Its
     * totals fill the overall labels. Its content rebuilds mProductList and mOrderLoadPcList in
     * the same way as queryOrderInfo, with the delivery number as the current order.
     */
    private void queryOrderInfoForOrder4(String orderNo, String tdFlag) {

        JSONObject object = new JSONObject();
        object.put("areaCode", getCurrentAreaCode());
        JSONObject resultObject = OrderTypeUtil.getRequestParams(orderNo, mCurrentOrderTypeCode);


        JSONArray orderNoArray = resultObject.getJSONArray("orderNo");
        // The type resolved by OrderTypeUtil only decides whether CXTD is forced; the request
        // itself always carries PCD.
        mCurrentOrderTypeCode = resultObject.getString("orderType");
        String text = resultObject.getString("text");
        object.put("orderType", "PCD");
        object.put("tdflag", OrderTypeUtil.InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode) ? "CXTD" : tdFlag);
        object.put("orderNo", orderNoArray);
        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        params.put("jhType", CommonEnums.JhType.PTRK.name());
        makeRequest1(params, AsyncTaskEnums.XD_RK_TD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {

                showToast(msg);
                playSuccessAudio();
                mCurrentOrderNo = text;

                // 总应
                String total1 = response.getString("ygcj");
                binding.tvZongying.setText("总应：" + total1);
                // 总已
                String total2 = response.getString("yicj");
                binding.tvZongyi.setText("总已：" + total2);


                JSONArray jsonArray = response.getJSONArray("content");
                if (jsonArray != null && jsonArray.size() > 0) {
                    mProductList = new Gson().fromJson(jsonArray.toJSONString(), new TypeToken<List<ProductModel>>() {
                    }.getType());
                    if (mOrderLoadPcList != null) mOrderLoadPcList.clear();
                    else mOrderLoadPcList = new ArrayList<>();
                    for (ProductModel productModel : mProductList) {
                        for (ProductModel.OrderLoadPcListDTO dto : productModel.getOrderLoadPcList()) {
                            dto.setProductDesc(productModel.getProductDescribing());
                        }
                        mOrderLoadPcList.addAll(productModel.getOrderLoadPcList());
                    }
                    if (mOrderLoadPcList.size() == 1) setProductInfo(mOrderLoadPcList.get(0));
                    if (mOrderLoadPcList != null && mOrderLoadPcList.size() > 0)
                        mCenterCode = mOrderLoadPcList.get(0).getCenterCode();
                    setEditTextFocused(binding.edtSn);
                }

            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {
                setEditTextFocused(binding.edtOrder);
            }
        });
    }

    /**
     * Posts one scan for the loaded order; camera scans, lookups and the cancel dialog all use it.
     * For the face-sign type, the barcode is always +M plus updatedOrderNo whatever sn holds, and
     * mCurrentOrderTypeCode is set to the literal MQ. Product fields and qty are sent only when a
     * load line is given.
     */
    private void commitSn(String sn, String measureQty, ProductModel.OrderLoadPcListDTO orderLoadPc,
                          String snFlag, String cancelFlag) {
        if (!isTD()) return;
        JSONObject object = new JSONObject();
        if (OrderTypeUtil.InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode)) {
            object.put("orderNo", mCurrentOrderNo);
            mCurrentOrderTypeCode = "MQ";
        } else {
            object.put("orderNo", mCurrentOrderNo);
        }
        object.put("orderType", mCurrentOrderTypeCode);
        object.put("areaCode", getCurrentAreaCode());
        if (!TextUtils.isEmpty(sn)) {
            if (OrderTypeUtil.InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode)) {
                object.put("barcode", "+M" + updatedOrderNo);
            } else {
                object.put("barcode", sn);
            }
        }
        if (orderLoadPc != null) {
            object.put("productCode", orderLoadPc.getProductCode());
            object.put("productStatus", orderLoadPc.getBatch());
            object.put("custCode", orderLoadPc.getCustCode());
            object.put("gridGroupCd", orderLoadPc.getGridGroupCd());
            object.put("qty", measureQty);
        }
        object.put("centerCode", mCenterCode);
        object.put("cancelFlag", cancelFlag);
        object.put("snFlag", snFlag);
        object.put("direction", "1"); // 入库

        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        makeRequest(params, AsyncTaskEnums.XD_RK_SCAN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                showToast(msg);
                playSuccessAudio();
                // Every successful barcode scan refreshes the delivery progress, which can arm the
                // handover that runs at commit.
                if (!TextUtils.isEmpty(sn)) queryHandoverPcInfo(sn);
                JSONObject result = response.getJSONObject("result");
                if (result != null) {
                    ScanResultModel scanResultModel = JSON.parseObject(result.toJSONString(), ScanResultModel.class);
                    String productcode = scanResultModel.getProductCode();
                    String Linecode = scanResultModel.getGridGroupCd();
                    // XD matches a line on product code, status and owner; net-point matches on
                    // product code and status only. The first match becomes the current line, and
                    // its yicj takes the server's yifhQty.
                    for (ProductModel.OrderLoadPcListDTO dto : mOrderLoadPcList) {
                        if (isXD()) {
                            if (dto.getProductCode().equals(productcode) &&
                                    dto.getBatch().equals(scanResultModel.getProductStatus()) &&
                                    dto.getCustCode().equals(scanResultModel.getCustCode())) {
                                mCurrentOrderLoadPc = dto;
                                mCurrentOrderLoadPc.setYicj(scanResultModel.getYifhQty());
                                setProductInfo(mCurrentOrderLoadPc);
                                break;
                            }
                        } else if (isNetPoint()) {
                            if (dto.getProductCode().equals(productcode) &&
                                    dto.getBatch().equals(scanResultModel.getProductStatus())) {
                                mCurrentOrderLoadPc = dto;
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
                    binding.tvProductCode.setText(TextUtils.isEmpty(productcode) ? "" : productcode);
                    binding.tvProductDesc.setText(TextUtils.isEmpty(scanResultModel.getProductDesc()) ? "" : scanResultModel.getProductDesc());
                    binding.tvRode.setText("线路：" + Linecode);
                    setEditTextFocused(binding.edtSn);

                    // Code 1000 marks a booked order. When the overall expected and scanned counts
                    // are equal, the result dialog opens and clears the order when dismissed;
                    // otherwise only a success toast and sound follow.
                    if (response.getIntValue("code") == 1000) {
                        int zfc = result.getIntValue("zFrrorQty");
                        String no = result.getString("orderNo");
                        if (scanResultModel.getZyfhQty() == scanResultModel.getZyifhQty()) {
                            handleInStorageResult(scanResultModel.getZyfhQty(), scanResultModel.getZyifhQty(), zfc, no);
                        } else {
                            showToast("订单" + no + "入库成功");
                            playMp3("mp3/入库成功.mp3");
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {
                // Code C means the server wants confirmation to cancel the scan; any other failure
                // only plays the failure sound.
                if ("C".equals(code))
                    showDeleteSNDialog(msg);
                else playMp3("mp3/扫码失败.mp3");
                setEditTextFocused(binding.edtSn);
            }
        });
    }

    /**
     * Keyboard-entry variant of commitSn. It sends sn unchanged even for face-sign orders, keeps
     * the SN field disabled until either callback runs, and also sets isMi from the source of the
     * matched line. The rest of the request and the response handling follow commitSn.
     */
    private void commitSn1(String sn, String measureQty, ProductModel.OrderLoadPcListDTO orderLoadPc,
                           String snFlag, String cancelFlag) {
        if (!isTD()) return;
        JSONObject object = new JSONObject();
        object.put("orderNo", mCurrentOrderNo);
        object.put("orderType", mCurrentOrderTypeCode);
        object.put("areaCode", getCurrentAreaCode());
        if (!TextUtils.isEmpty(sn)) object.put("barcode", sn);
        if (orderLoadPc != null) {
            object.put("productCode", orderLoadPc.getProductCode());
            object.put("productStatus", orderLoadPc.getBatch());
            object.put("custCode", orderLoadPc.getCustCode());
            object.put("gridGroupCd", orderLoadPc.getGridGroupCd());
            object.put("qty", measureQty);
        }
        object.put("centerCode", mCenterCode);
        object.put("cancelFlag", cancelFlag);
        object.put("snFlag", snFlag);
        object.put("direction", "1");

        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        // Both callbacks re-enable the field, so no further Enter can post from it until this
        // request finishes.
        binding.edtSn.setEnabled(false);
        makeRequest(params, AsyncTaskEnums.XD_RK_SCAN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                binding.edtSn.setEnabled(true);
                showToast(msg);
                playSuccessAudio();
                if (!TextUtils.isEmpty(sn)) queryHandoverPcInfo(sn);
                JSONObject result = response.getJSONObject("result");
                if (result != null) {
                    ScanResultModel scanResultModel = JSON.parseObject(result.toJSONString(), ScanResultModel.class);
                    String productcode = scanResultModel.getProductCode();
                    String Linecode = scanResultModel.getGridGroupCd();
                    for (ProductModel.OrderLoadPcListDTO dto : mOrderLoadPcList) {
                        if (isXD()) {
                            if (dto.getProductCode().equals(productcode) &&
                                    dto.getBatch().equals(scanResultModel.getProductStatus()) &&
                                    dto.getCustCode().equals(scanResultModel.getCustCode())) {
                                mCurrentOrderLoadPc = dto;
                                mCurrentOrderLoadPc.setYicj(scanResultModel.getYifhQty());
                                setProductInfo(mCurrentOrderLoadPc);

                                if ("XIAOMI".equals(dto.getSource())) {
                                    isMi = true;
                                } else {
                                    isMi = false;
                                }
                                break;
                            }
                        } else if (isNetPoint()) {
                            if (dto.getProductCode().equals(productcode) &&
                                    dto.getBatch().equals(scanResultModel.getProductStatus())) {
                                mCurrentOrderLoadPc = dto;
                                mCurrentOrderLoadPc.setYicj(scanResultModel.getYifhQty());
                                setProductInfo(mCurrentOrderLoadPc);
                                if ("XIAOMI".equals(dto.getSource())) {
                                    isMi = true;
                                } else {
                                    isMi = false;
                                }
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
                    binding.tvProductCode.setText(TextUtils.isEmpty(productcode) ? "" : productcode);
                    binding.tvProductDesc.setText(TextUtils.isEmpty(scanResultModel.getProductDesc()) ? "" : scanResultModel.getProductDesc());
                    binding.tvRode.setText("线路：" + Linecode);
                    setEditTextFocused(binding.edtSn);

                    if (response.getIntValue("code") == 1000) {
                        int zfc = result.getIntValue("zFrrorQty");
                        String no = result.getString("orderNo");
                        if (scanResultModel.getZyfhQty() == scanResultModel.getZyifhQty()) {
                            handleInStorageResult(scanResultModel.getZyfhQty(), scanResultModel.getZyifhQty(), zfc, no);
                        } else {
                            showToast("订单" + no + "入库成功");
                            playMp3("mp3/入库成功.mp3");
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {
                binding.edtSn.setEnabled(true);
                if (code != null && "C".equals(code)) showDeleteSNDialog(msg);
                else playMp3("mp3/扫码失败.mp3");
                setEditTextFocused(binding.edtSn);
            }
        });
    }

    /**
     * Shows the server's message with cancel and confirm buttons. Confirming re-posts the SN field
     * text through commitSn with cancelFlag 1: as a barcode in SN mode, or as qty in quantity
     * mode.
     */
    private void showDeleteSNDialog(String msg) {
        new XPopup.Builder(InStorageActivity.this).asConfirm("提示", msg, "取消", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                String value = binding.edtSn.getText().toString().trim();
                if (isSnMode()) {
                    commitSn(value, null, mCurrentOrderLoadPc, "1", "1");
                } else {
                    commitSn(null, value, mCurrentOrderLoadPc, "0", "1");
                }
            }
        }, null, false).show();
    }

    /**
     * Offers only lines whose expected and scanned counts differ; when none remain, it reports
     * that everything is scanned. Picking a line makes it current, updates isMi from its source
     * and moves focus to the SN field.
     */
    private void showSelectProductPop() {
        List<ProductModel.OrderLoadPcListDTO> unCompleteList = new ArrayList<>();
        for (ProductModel.OrderLoadPcListDTO dto : mOrderLoadPcList) {
            if (dto.getYgcj() != dto.getYicj()) {
                unCompleteList.add(dto);
            }
        }
        if (unCompleteList.size() == 0) {
            showToast("已经全部扫完");
            return;
        }
        new XPopup.Builder(this).asCustom(new InShProductListPopup(this,
                unCompleteList, new InShProductListPopup.OnItemCheckedListener() {
            @Override
            public void onItemChecked(ProductModel.OrderLoadPcListDTO orderLoadPc) {
                mCurrentOrderLoadPc = orderLoadPc;
                setProductInfo(orderLoadPc);
                if ("XIAOMI".equals(orderLoadPc.getSource())) {
                    isMi = true;
                } else {
                    isMi = false;
                }
                setEditTextFocused(binding.edtSn);
            }
        }, "选择物料", true, isNetPoint())).show();
    }

    /**
     * Shows a line's owner, status and counts and makes it the current line. mCurrentOrderLoadPc
     * must be assigned before the hint is chosen, because isSnMode reads it: an SN-flagged line
     * gets the code hint and any other line gets the quantity hint.
     */
    private void setProductInfo(ProductModel.OrderLoadPcListDTO orderLoadPc) {
        mCenterCode = orderLoadPc.getCenterCode();
        binding.tvProductCode.setText(orderLoadPc.getProductCode());
        binding.tvProductDesc.setText(orderLoadPc.getProductDesc());
        binding.tvCust.setText("货主：" + orderLoadPc.getCustCode());
        binding.tvStatus.setText("状态：" + orderLoadPc.getBatch());
        binding.tvYingru.setText("应入：" + orderLoadPc.getYgcj());
        binding.tvYiru.setText("已入：" + orderLoadPc.getYicj());
        mCurrentOrderLoadPc = orderLoadPc;
        if (isSnMode()) binding.edtSn.setHint("面签/SN");
        else binding.edtSn.setHint("数量");
    }

    /**
     * Opens the merge popup seeded with the current order text; the merged number it returns is
     * written to the field and loaded with TD.
     */
    private void showMergePop() {
        new XPopup.Builder(this).asCustom(new InShMergePopup(this,
                binding.edtOrder.getText().toString(),
                new InShMergePopup.OnMergeClickListener() {
                    @Override
                    public void onMergeClick(String orderNo) {
                        binding.edtOrder.setText(orderNo);
                        queryOrderInfo(orderNo, "TD");
                    }
                })).show();
    }

    /**
     * Read-only list of all load lines; its item listener does nothing.
     */
    private void showDetailPop() {
        new XPopup.Builder(this).asCustom(new InShProductListPopup(this, mOrderLoadPcList, new InShProductListPopup.OnItemCheckedListener() {
            @Override
            public void onItemChecked(ProductModel.OrderLoadPcListDTO orderLoadPc) {
            }
        }, "数据明细", false, isNetPoint())).show();
    }

    /**
     * Shortage report: lists the lines not yet fully scanned and, when one is picked, posts it
     * with errorType 20. Failures are not shown to the user.
     */
    private void showHCCommitPop() {
        List<ProductModel.OrderLoadPcListDTO> cList = new ArrayList<>();
        for (ProductModel.OrderLoadPcListDTO dto : mOrderLoadPcList) {
            if (dto.getYgcj() != dto.getYicj()) {
                cList.add(dto);
            }
        }
        new XPopup.Builder(this).asCustom(new InShProductListPopup(this, cList, new InShProductListPopup.OnItemCheckedListener() {
            @Override
            public void onItemChecked(ProductModel.OrderLoadPcListDTO orderLoadPc) {
                JSONObject object = new JSONObject();
                object.put("orderNo", mCurrentOrderNo);
                object.put("orderType", mCurrentOrderTypeCode);
                object.put("areaCode", getCurrentAreaCode());
                object.put("gridGroupCd", orderLoadPc.getGridGroupCd());
                object.put("productCode", orderLoadPc.getProductCode());
                object.put("productStatus", orderLoadPc.getBatch());
                object.put("custCode", orderLoadPc.getCustCode());
                object.put("errorType", "20");
                JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
                makeRequest(params, AsyncTaskEnums.XD_RK_HC_COMMIT, new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject response, String msg) {
                        showToast(msg);
                        playSuccessAudio();
                    }

                    @Override
                    public void onFailed(String msg, String code, Integer resultCode) {

                    }
                });
            }
        }, "货差上报", true, isNetPoint())).show();
    }

    /**
     * Damage report for a scanned code: the popup collects photos and hands their paths to
     * UploadData, which uploads them and then posts the report.
     */
    private void showHSCommitPop(String sn, String productCode, String productDesc) {
        new XPopup.Builder(this).asCustom(new InShHSReportPopup(this, new InShHSReportPopup.OnTakePhotoListener() {
            @Override
            public void onTake(List<String> pathList) {
                new UploadData(pathList).execute();
            }
        }, sn, productCode, productDesc)).show();
    }

    /**
     * Books the loaded order; a face-sign order is booked under the TD type code. On success it
     * shows the booking result. If queryHandoverPcInfo found the delivery fully scanned, it hands
     * that delivery over once and clears the flag. Failures get no extra handling here.
     */
    private void commit() {
        JSONObject object = new JSONObject();
        object.put("orderNo", mCurrentOrderNo);
        object.put("orderType", isFaceSignOrder() ? OrderTypeUtil.InOrderTypeEnums.TD.getCode() : mCurrentOrderTypeCode);
        object.put("areaCode", getCurrentAreaCode());
        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        makeRequest(params, AsyncTaskEnums.XD_RK_COMMIT, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                showToast("入库成功：" + msg);
                playSuccessAudio();
                JSONObject result = response.getJSONObject("result");
                if (result != null) {
                    int zQty = result.getIntValue("zQty");
                    int zFhQty = result.getIntValue("zFhQty");
                    int zfc = result.getIntValue("zFrrorQty");
                    String no = result.getString("orderNo");
                    handleInStorageResult(zQty, zFhQty, zfc, no);

                    if (handoverFlag) {
                        OneKeyHandOver(pcOrderNo);
                        handoverFlag = false;
                    }
                }
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {

            }
        });
    }

    /**
     * Plays the success sound, then shows the booking summary dialog.
     */
    private void handleInStorageResult(int zQty, int zFhQty, int zfc, String no) {
        playMp3("mp3/入库成功.mp3");
        showInStorageResultDialog(zQty, zFhQty, zfc, no);
    }

    /**
     * Summary of the expected, scanned and open exception counts. Dismissing it clears the order,
     * the selected line and both lists, and returns focus to the order field, so isTD refuses
     * order-bound actions until a new order is loaded. The empty cancel text together with
     * isHideCancel true leaves only the confirm button.
     */
    private void showInStorageResultDialog(int zQty, int zFhQty, int zfc, String no) {
        String title = "订单" + no + "入库记账成功";
        String content = "应扫：" + zQty + "\n已扫：" + zFhQty + "\n异常未提：" + zfc;
        new XPopup.Builder(InStorageActivity.this).setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow(BasePopupView popupView) {

            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                mCurrentOrderNo = null;
                mCurrentOrderLoadPc = null;

                if (mProductList != null) mProductList.clear();
                if (mOrderLoadPcList != null) mOrderLoadPcList.clear();

                setEditTextFocused(binding.edtOrder);
            }

            @Override
            public void beforeShow(BasePopupView popupView) {

            }

            @Override
            public void beforeDismiss(BasePopupView popupView) {

            }

            @Override
            public boolean onBackPressed(BasePopupView popupView) {
                return false;
            }

            @Override
            public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

            }

            @Override
            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

            }

            @Override
            public void onClickOutside(BasePopupView popupView) {

            }

            @Override
            public void onCreated(BasePopupView popupView) {

            }
        }).asConfirm("入库提示", title + "\n" + content, "", "确定", null, null, true).show();
    }

    /**
     * Routes a scanned code. A +M prefix is stripped and the rest is resolved as a face-sign id,
     * which is refused when the current order holds several comma-separated numbers; any other
     * code goes to the SN record lookup. mCurrentOrderNo must be non-null for the +M path.
     */
    private void queryProductInfoBySN2Sign(String barcode) {
        if (barcode.startsWith("+M")) {
            barcode = barcode.substring(2);
            if (mCurrentOrderNo.contains(",")) {
                showToast("物料框查询-面签不支持多单。");
                return;
            }
            queryProductInfoBySign(barcode);
        } else queryProductInfoBySN(barcode);
    }

    /**
     * Looks up the record for a barcode, selects the first load line with the same product code
     * and status, and posts the record's own barcode through commitSn. A missing record, product
     * code or matching line each ends in the same unrecognized-input toast.
     */
    private void queryProductInfoBySN(String barcode) {
        JSONObject object = new JSONObject();
        object.put("barcode", barcode);
        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        makeRequest(params, AsyncTaskEnums.RK_SH_BARCODE_RECORD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                JSONObject dwPickListSnhis = response.getJSONObject("dwPickListSnhis");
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
                String barcode1 = null;
                if (mOrderLoadPcList != null) {
                    for (ProductModel.OrderLoadPcListDTO dto : mOrderLoadPcList) {
                        if (dto.getProductCode().equals(productCode) && dto.getBatch().equals(productStatus)) {
                            mCurrentOrderLoadPc = dto;
                            setProductInfo(mCurrentOrderLoadPc);
                            barcode1 = dwPickListSnhis.getString("barcode");
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(barcode1)) {
                    showToast("输入的物料编码/69码/SN 无法识别，请正确输入。");
                    return;
                }
                commitSn(barcode1, null, mCurrentOrderLoadPc, "1", "0");
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {
                showToast("请选择物料扫描");
            }
        });
    }

    /**
     * Resolves a face-sign id to a product, status and attribute code. Only the first line with a
     * matching product code and status is considered. It is accepted when no line is selected,
     * when the selected line has no attribute code, or when its attribute code equals the returned
     * one; otherwise the search stops without a match. The accepted line is selected and the id is
     * posted again with its +M prefix.
     */
    private void queryProductInfoBySign(String barcode) {
        JSONObject object = new JSONObject();
        object.put("signId", barcode);
        object.put("orderNo", mCurrentOrderNo);
        object.put("orderType", mCurrentOrderTypeCode);
        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        makeRequest(params, AsyncTaskEnums.RK_SH_QUERY_MQ, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                JSONObject band = response.getJSONObject("band");
                if (band == null) {
                    showToast(msg);
                    return;
                }
                String productCode = band.getString("productCode");
                String productStatus = band.getString("productStatus");
                String custCode = band.getString("custCode");
                String cpAttrCd = band.getString("cpAttrCd");
                ProductModel.OrderLoadPcListDTO scanedSignPro = null;
                for (ProductModel.OrderLoadPcListDTO dto : mOrderLoadPcList) {
                    if (dto.getProductCode().equals(productCode) && dto.getBatch().equals(productStatus)) {
                        if (mCurrentOrderLoadPc == null || TextUtils.isEmpty(mCurrentOrderLoadPc.getCpAttrCd()) || dto.getCpAttrCd().equals(cpAttrCd)) {
                            scanedSignPro = dto;
                        }
                        break;
                    }
                }
                if (scanedSignPro == null) {
                    showToast("输入的物料编码/面签 无法识别，请正确输入。");
                    return;
                }
                mCurrentOrderLoadPc = scanedSignPro;
                setProductInfo(mCurrentOrderLoadPc);
                commitSn("+M" + barcode, null, mCurrentOrderLoadPc, "1", "0");
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {
                showToast("请选择物料扫描");
            }
        });
    }

    /**
     * Shows the delivery order, total and scanned count for the scanned barcode. When QTY and
     * YSQTY are equal as text, the delivery is remembered and handoverFlag is set for the next
     * commit. A missing result clears the labels, and a failure changes nothing.
     */
    private void queryHandoverPcInfo(String barcode) {
        JSONObject parameters = new JSONObject();
        parameters.put("barcode", barcode);
        parameters.put("areaCode", getCurrentAreaCode());
        parameters.put("orderNo", mCurrentOrderNo);
        parameters.put("orderType", mCurrentOrderTypeCode);
        JSONObject requestParams = ActivityUtil.putBaseParam(parameters.toJSONString(), mSP);
        makeRequest(requestParams, AsyncTaskEnums.WDC_QUERY_HANDOVER_PC_INFO, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                JSONObject jsonObject = response.getJSONObject("result");
                if (jsonObject != null) {
                    String yscf = jsonObject.getString("YSQTY");
                    String zsl = jsonObject.getString("QTY");
                    String order4 = jsonObject.getString("ORDER4");
                    binding.tvPOrder.setText("配车单号：" + order4);
                    binding.tvPTotal.setText("合计：" + zsl);
                    binding.tvPScanned.setText("已扫：" + yscf);
                    if (zsl.equals(yscf)) {
                        pcOrderNo = order4;
                        handoverFlag = true;
                    }
                } else {
                    binding.tvPOrder.setText("配车单号：");
                    binding.tvPTotal.setText("合计：");
                    binding.tvPScanned.setText("已扫：");
                }
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {

            }
        });
    }

    /**
     * Hands over one delivery order, sent as a one-element order4List. The handover button stays
     * disabled until either callback re-enables it.
     */
    private void OneKeyHandOver(String pcOrderNo) {
        Button button = findViewById(R.id.btn_handover);
        button.setEnabled(false);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(pcOrderNo);
        JSONObject params = new JSONObject();
        params.put("areaCode", getCurrentAreaCode());
        params.put("order4List", jsonArray);
        JSONObject parameters = ActivityUtil.putBaseParam(params.toJSONString(), mSP);
        makeRequest(parameters, AsyncTaskEnums.WDC_HANDOVER_CDK, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                showToast("交接成功");
                button.setEnabled(true);
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {
                showToast("交接失败");
                button.setEnabled(true);
            }
        });
    }

    /**
     * Quantity-mode damage report: fetches the number records for the current order and the
     * selected line's product, then chains popups. The user picks a record and takes photos, and
     * UploadDataNum uploads them and posts the report. It needs mCurrentOrderLoadPc, which onClick
     * checks first, and an empty record list shows nothing.
     */
    void orderNoQuery() {
        JSONObject object = new JSONObject();
        object.put("orderNo", mCurrentOrderNo);
        object.put("orderType", mCurrentOrderTypeCode);
        object.put("productCode", mCurrentOrderLoadPc.getProductCode());

        JSONObject parameters = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        makeRequest(parameters, AsyncTaskEnums.ORDER_QUERY, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                // FastJsonUtil maps the result array to number records.
                List<InShNumberInfo> list = FastJsonUtil.toList(response, "result", InShNumberInfo.class);
                if (list != null && !list.isEmpty()) {
                    new XPopup.Builder(InStorageActivity.this)
                            .dismissOnTouchOutside(false)
                            .asCustom(new InShNumberPopup(InStorageActivity.this, list, info -> {
                                new XPopup.Builder(InStorageActivity.this)
                                        .asCustom(new InShNumberPhotoPopup(InStorageActivity.this, info, (pathList, bean) -> {
                                            new UploadDataNum(pathList, bean).execute();
                                        }))
                                        .show();
                            }))
                            .show();
                }
            }

            @Override
            public void onFailed(String msg, String code, Integer resultCode) {
                showToast(msg);
            }
        });
    }

    /**
     * Uploads photo URIs on a background thread, then posts a damage report built from the chosen
     * number record, with errorType 10, the fixed type TD and the record's qty.
     */
    class UploadDataNum extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        private List<String> uploadFileUrlList;

        InShNumberInfo info;

        UploadDataNum(List<String> uploadFileUrlList, InShNumberInfo bean) {
            this.uploadFileUrlList = uploadFileUrlList;
            this.info = bean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the loading dialog is shown before any upload
            // starts.
            pd = InStorageActivity.this.showLoading(AsyncTaskEnums.COMMON_UPLOAD_FILES.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject result = new JSONObject();
            try {
                int successUrlSize = 0; // records the number of successful uploads
                StringBuilder fileName = new StringBuilder(8 * 8);
                // Each URI is turned into a file; missing or empty files are skipped and not
                // counted. A file over 1024 * 1024 = 1,048,576 bytes is replaced by a compressed
                // copy before upload.
                for (String imgUrl : uploadFileUrlList) {
                    Uri imgUri = Uri.parse(imgUrl);
                    File uploadFile = FileUtil.uriToFileApiQ(imgUri, InStorageActivity.this);
                    if (uploadFile.exists() && uploadFile.length() > 0) {
                        System.out.println("压缩前" + uploadFile.length());
                        if (uploadFile.length() > 1024 * 1024) {
                            String pathNew = BitmapUtil.compressImage(uploadFile.getPath());
                            uploadFile = new File(pathNew);
                            System.out.println("压缩后" + uploadFile.length());
                        }

                        JSONObject uploadRes = UploadUtil.getInstance().uploadFile(
                                uploadFile, "file", getHandoverServiceUrl(AsyncTaskEnums.COMMON_UPLOAD_FILES.getServiceUrl()), null);
                        // A status of F stops the loop and returns only msg, so onPostExecute
                        // finds no fileName and posts no report.
                        if ("F".equals(uploadRes.get("status"))) {
                            result.put("msg", uploadRes.get("msg"));
                            return result;
                        }
                        // 解析上传返回的文件路径
                        String urlPath = JSONObject.parseObject(uploadRes.getString("url")).getString("result");
                        // The url field is itself a JSON string whose result holds the stored
                        // path; the text null counts as a failed upload.
                        if (urlPath.equals("null")) {
                            throw new RuntimeException("文件上传失败");
                        }
                        // Paths are joined with a trailing comma that is removed at the end:
                        // uploads a and b build a,b, and then a,b.
                        fileName.append(urlPath).append(",");
                        successUrlSize += 1;
                    }
                }
                result.put("fileName", fileName.deleteCharAt(fileName.length() - 1).toString());
                result.put("successUrlSize", successUrlSize);
                result.put("msg", "上传成功");
            } catch (Exception e) {
                // Any exception becomes msg with no fileName, so no report is posted.
                result.put("msg", e.getLocalizedMessage());
            } finally {
                // The list passed in from the popup is emptied whether or not the uploads
                // succeeded.
                uploadFileUrlList.clear();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // onPostExecute runs on the UI thread. It closes the loading dialog, shows msg, and
            // posts the report only when a non-empty fileName came back.
            pd.cancel();
            if (jsonObject.containsKey("msg")) {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) showToast(msg);
            }

            if (jsonObject.containsKey("fileName")) {
                String fileName = jsonObject.getString("fileName");
                if (TextUtils.isEmpty(fileName)) {
                    showToast("上传出错");
                } else {
                    JSONObject object = new JSONObject();
                    object.put("orderNo", info.getOrderNo());
                    object.put("orderType", "TD");
                    object.put("productCode", info.getProductCode());
                    object.put("errorType", "10");
                    object.put("qty", info.getYjQty());
                    object.put("fileName", fileName);

                    JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
                    makeRequest(params, AsyncTaskEnums.XD_RK_HS_COMMIT, new IHttpResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject response, String msg) {
                            showToast("货损上报成功：" + msg);
                            playSuccessAudio();
                        }

                        @Override
                        public void onFailed(String msg, String code, Integer resultCode) {
                            showToast("货损上报失败：" + msg);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same upload steps as UploadDataNum, but the damage report is built from the screen: the
     * current order, type and area, the product code shown in its label, and the scanned code.
     */
    class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;
        private List<String> uploadFileUrlList;

        UploadData(List<String> uploadFileUrlList) {
            this.uploadFileUrlList = uploadFileUrlList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = InStorageActivity.this.showLoading(AsyncTaskEnums.COMMON_UPLOAD_FILES.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject result = new JSONObject();
            try {
                int successUrlSize = 0; // records the number of successful uploads
                StringBuilder fileName = new StringBuilder(8 * 8);
                for (String imgUrl : uploadFileUrlList) {
                    Uri imgUri = Uri.parse(imgUrl);
                    File uploadFile = FileUtil.uriToFileApiQ(imgUri, InStorageActivity.this);
                    if (uploadFile.exists() && uploadFile.length() > 0) {
                        System.out.println("压缩前" + uploadFile.length());
                        if (uploadFile.length() > 1024 * 1024) {
                            String pathNew = BitmapUtil.compressImage(uploadFile.getPath());
                            uploadFile = new File(pathNew);
                            System.out.println("压缩后" + uploadFile.length());
                        }

                        JSONObject uploadRes = UploadUtil.getInstance().uploadFile(
                                uploadFile, "file", getHandoverServiceUrl(AsyncTaskEnums.COMMON_UPLOAD_FILES.getServiceUrl()), null);
                        if ("F".equals(uploadRes.get("status"))) {
                            result.put("msg", uploadRes.get("msg"));
                            return result;
                        }
                        // 解析上传返回的文件路径
                        String urlPath = JSONObject.parseObject(uploadRes.getString("url")).getString("result");
                        if (urlPath.equals("null")) {
                            throw new RuntimeException("文件上传失败");
                        }
                        fileName.append(urlPath).append(",");
                        successUrlSize += 1;
                    }
                }
                result.put("fileName", fileName.deleteCharAt(fileName.length() - 1).toString());
                result.put("successUrlSize", successUrlSize);
                result.put("msg", "上传成功");
            } catch (Exception e) {
                result.put("msg", e.getLocalizedMessage());
            } finally {
                uploadFileUrlList.clear();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            pd.cancel();
            if (jsonObject.containsKey("msg")) {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) showToast(msg);
            }

            if (jsonObject.containsKey("fileName")) {
                String fileName = jsonObject.getString("fileName");
                if (TextUtils.isEmpty(fileName)) {
                    showToast("上传出错");
                } else {
                    JSONObject object = new JSONObject();
                    object.put("orderNo", mCurrentOrderNo);
                    object.put("orderType", mCurrentOrderTypeCode);
                    object.put("areaCode", getCurrentAreaCode());
                    object.put("productCode", binding.tvProductCode.getText().toString());

                    // A +M face-sign code is reported with the barcode resolved in onClick instead
                    // of the typed text.
                    if (binding.edtSn.getText().toString().trim().startsWith("+M")) {
                        object.put("barcode", barcode);
                    } else {
                        object.put("barcode", binding.edtSn.getText().toString().trim());
                    }

                    object.put("errorType", "10");
                    object.put("fileName", fileName);

                    JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
                    makeRequest(params, AsyncTaskEnums.XD_RK_HS_COMMIT, new IHttpResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject response, String msg) {
                            showToast("货损上报成功：" + msg);
                            playSuccessAudio();
                        }

                        @Override
                        public void onFailed(String msg, String errorCode, Integer resultCode) {
                            showToast("货损上报失败：" + msg);
                        }
                    });
                }
            }
        }
    }
}
