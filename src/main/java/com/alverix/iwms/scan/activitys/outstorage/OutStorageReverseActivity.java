/*
 * Runs a scan screen for returning items against an order: the user first looks up an order, then
 * enters a delivery code, then scans SNs or picks a material row, and each step sends a JSON
 * request through makeRequest. queryOrderInfo sets the shared state that later steps depend on:
 * the current order number, the order type code and productFlag from the server. commitSn refuses
 * to send anything until an order has been looked up and a delivery code entered. When productFlag
 * is "1", a material must be chosen before an SN is sent, and entering the delivery code runs a
 * no-scan check that can commit without an SN. A "记账成功！" reply clears the order so the next one
 * can be looked up.
 */
package com.alverix.iwms.scan.activitys.outstorage;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputLayout;
import com.lxj.xpopup.XPopup;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.outstorage.model.PickTaskModel;
import com.alverix.iwms.scan.activitys.outstorage.popup.OutJhPickTaskDetailPopup;
import com.alverix.iwms.scan.activitys.outstorage.popup.OutJhPickTaskListPopup;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.OrderTypeUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityOutJhReverseBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;

/**
 * 外借部材归还
 */
public class OutStorageReverseActivity extends CommonViewBindingActivity implements View.OnClickListener {
    /**
     * Set from the "msg" field of a successful order lookup; the value "1" turns on the mode where
     * a material must be chosen and entering the delivery code runs getNoScanList. It is not reset
     * when a new lookup starts, so it keeps the last successful value.
     */
    private String productFlag = null;
    /**
     * 当前提取的订单
     */
    private String mCurrentOrderNo;
    /**
     * 默认托单
     */
    private String mCurrentOrderTypeCode = OrderTypeUtil.OutOrderTypeEnums.TD.getCode();

    /**
     * Created in getBindingView; initView and every callback dereference it, so they rely on that
     * having run first.
     */
    ActivityOutJhReverseBinding binding;


    @Override
    public void initData() {
    }

    /**
     * Wires the three input rows (order, SN, delivery code), each with a scan end icon and an
     * Enter-key handler, plus the two popup rows.
     */
    @Override
    public void initView() {
        binding.llChoose.setOnClickListener(this);
        binding.llDetail.setOnClickListener(this);

        binding.layoutOrder.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(SCAN_TYPE_ORDER);
            }
        });
        binding.edtOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Enter is handled, so one key press fires once. Enter is
                // consumed even when the field is empty, and other keys pass through by returning
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String text = binding.edtOrder.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtOrder);
                        queryOrderInfo(text);
                    }
                    return true;
                }
                return false;
            }
        });

        binding.layoutSn.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(SCAN_TYPE_SN);
            }
        });
        binding.edtSn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String sn = binding.edtSn.getText().toString().trim();
                    if (!TextUtils.isEmpty(sn)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtSn);
                        String signId = null;
                        // An SN starting with "+M" is sent as a sign id instead. For example
                        // "+M123" becomes signId "+M123" with sn null, and commitSn strips the
                        // prefix to send "123".
                        if (sn.startsWith("+M")) {
                            signId = sn;
                            sn = null;
                        }
                        commitSn(sn, signId, null, null, false);
                    }
                    return true;
                }
                return false;
            }
        });

        binding.layoutCode.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(SCAN_TYPE_CODE);
            }
        });
        binding.edtCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String productCode = binding.edtCode.getText().toString();
                    if (!TextUtils.isEmpty(productCode)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtCode);
                        // The delivery code on its own triggers nothing unless productFlag is "1".
                        // Otherwise it is only read later by commitSn.
                        if ("1".equals(productFlag)) {
                            getNoScanList();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // On devices where both isPDA and isPDAJR hold, the end icons become clear-text buttons.
        // Otherwise the scan listeners are attached to them.
        if (isPDA() && isPDAJR()) {
            binding.layoutOrder.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutSn.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutCode.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            binding.layoutOrder.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan(SCAN_TYPE_ORDER);
                }
            });
            binding.layoutSn.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan(SCAN_TYPE_SN);
                }
            });
            binding.layoutCode.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan(SCAN_TYPE_CODE);
                }
            });
        }

        // Focus starts on the order field because every other action needs an order first.
        setEditTextFocused(binding.edtOrder);
    }

    /**
     * Tells the shared scan callback which field a scanned barcode belongs to.
     */
    private static final int SCAN_TYPE_ORDER = 1;
    private static final int SCAN_TYPE_SN = 2;
    private static final int SCAN_TYPE_CODE = 3;

    /**
     * Opens the scanner and routes the barcode through the same logic as pressing Enter in the
     * matching field. Unlike the SN Enter path, the scanned SN is not trimmed.
     */
    private void startScan(final int scanType) {
        startScan(new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String barcode) {
                // An empty scan result only shows an error toast and changes no field.
                if (TextUtils.isEmpty(barcode)) {
                    Toast.makeText(OutStorageReverseActivity.this, "扫码出错", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (scanType == SCAN_TYPE_ORDER) {
                    binding.edtOrder.setText(barcode);
                    queryOrderInfo(barcode);

                } else if (scanType == SCAN_TYPE_SN) {
                    binding.edtSn.setText(barcode);
                    String signId = null;
                    if (barcode.startsWith("+M")) {
                        signId = barcode;
                        barcode = null;
                    }
                    commitSn(barcode, signId, null, null, false);

                } else if (scanType == SCAN_TYPE_CODE) {
                    binding.edtCode.setText(barcode);
                    if ("1".equals(productFlag)) {
                        getNoScanList();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.ll_choose) {// 选择物料
            // Both popups need a looked-up order; isTD shows the toast and stops otherwise.
            if (!isTD()) {
                return;
            }
            new XPopup.Builder(this).asCustom(new OutJhPickTaskListPopup(this, mCurrentOrderNo, mCurrentOrderTypeCode, productFlag, new OutJhPickTaskListPopup.OnItemCheckedListener() {
                @Override
                public void onItemChecked(PickTaskModel data) {
                    binding.tvProductCode.setText(data.getProductCode());
                    binding.tvProductDesc.setText(data.getProductDesc());

                    String sn = binding.edtSn.getText().toString();
                    String signId = data.getSignId();// 领用SN
                    // When the SN field holds a "+M" value and productFlag is "1", that value
                    // becomes the sign id and the row's SN is used as sn. For a non-"+M" value in
                    // that mode, the typed SN is kept with the row's sign id. In every other case,
                    // including an empty field, the row's SN is used.
                    if (!TextUtils.isEmpty(sn) && "1".equals(productFlag)) {
                        if (sn.startsWith("+M")) {
                            signId = sn;
                            sn = data.getSn();
                        }
                    } else {
                        sn = data.getSn();
                    }

                    // Passing the row's product code satisfies commitSn's material check, and
                    // rowId ties the commit to the chosen row.
                    commitSn(sn, signId, data.getProductCode(), data.getRowId(), false);
                }
            })).show();


        } else if (i == R.id.ll_detail) {// 出库明细
            if (!isTD()){
                return;
            }
            // Shows the outbound details for the current order and type.
            new XPopup.Builder(this).asCustom(new OutJhPickTaskDetailPopup(this, mCurrentOrderNo, mCurrentOrderTypeCode)).show();

        }
    }

    @Override
    public View getBindingView() {
        // Inflates the layout and keeps the binding for all later view access.
        binding = ActivityOutJhReverseBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * 查询订单信息
     */
    private void queryOrderInfo(String orderNo) {
        // The order is cleared before the request, so isTD blocks SN commits and popups while the
        // lookup is pending or if it fails. The count and product labels are blanked as well.
        mCurrentOrderNo = null;
        binding.tvZying.setText("");
        binding.tvZyi.setText("");

        binding.tvProductCode.setText("");
        binding.tvProductDesc.setText("");

        // The helper may rewrite both the order text and the type. The returned "orderType"
        // replaces the current type code, and the current code is fed into the next lookup.
        JSONObject object = OrderTypeUtil.getRequestParams(orderNo, mCurrentOrderTypeCode);
        String finalOrderNo = object.getString("text");
        mCurrentOrderTypeCode = object.getString("orderType");

        JSONObject requestPm = new JSONObject();// 创建请求参数对象
        requestPm.put("orderNo", finalOrderNo);
        requestPm.put("orderType", mCurrentOrderTypeCode);
        requestPm.put("areaCode", getCurrentAreaCode());
        requestPm.put("whType", getCurrentWarehouseType());
        // 将 param 字段的值替换为 JSON 字符串
        String updatedJsonString = requestPm.toJSONString();
        // The order fields are sent as a JSON string inside the base request built from mSP, and
        // jhType is added at the top level.
        JSONObject loginPm = ActivityUtil.putBaseParam(updatedJsonString, mSP);// 添加基础请求参数
        loginPm.put("jhType", CommonEnums.JhType.PTCK.name());

        makeRequest(loginPm, AsyncTaskEnums.XD_CK_TD_RESERVE, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                playSuccessAudio();

                // The order is stored only on success, as the normalized text rather than the raw
                // input.
                mCurrentOrderNo = finalOrderNo;

                showToast("提单成功");

                JSONObject result = jsonObject.getJSONObject("result");
                if (result != null) {
                    String ygcj = result.getString("ygcj");
                    if (ygcj != null) {
                        binding.tvZying.setText(ygcj);
                    }

                    String yicj = result.getString("yicj");
                    if (yicj != null) {
                        binding.tvZyi.setText(yicj);
                    }

                    // The reply's "msg" field is reused as the mode flag, not shown as a message.
                    productFlag = result.getString("msg");

                    setEditTextFocused(binding.edtCode);
                }
            }

            @Override
            public void onFailed(String msg, String code, Integer ret) {
                // Even on failure, focus moves to the delivery code field, but no order is stored.
                setEditTextFocused(binding.edtCode);
            }
        });
    }

    /**
     * Returns true only once a lookup has succeeded and no completed booking has cleared it.
     */
    private boolean isTD() {
        if (TextUtils.isEmpty(mCurrentOrderNo)) {
            showToast("请先提单");
            return false;
        }
        return true;
    }

    /**
     * 提交SN
     */
    private void commitSn(String sn, String signId, String productCode, Integer rowId, boolean isTip) {
        // Checks run in order: the order, then the material unless isTip, then the delivery code.
        // The first failing check toasts and returns without a request.
        if (!isTD()) {
            return;
        }

        // isTip is true only on the getNoScanList path, which commits with no product code and so
        // must skip the material rule.
        if (!isTip) {
            if ("1".equals(productFlag) && TextUtils.isEmpty(productCode)) {
                showToast("请先选择物料");
                return;
            }
        }

        // The delivery code is read from the field at commit time, not trimmed, and is required on
        // every path.
        String productNum = binding.edtCode.getText().toString();
        if (TextUtils.isEmpty(productNum)) {
            showToast("请先扫描或输入交付码");
            return;
        }

        JSONObject requestPm = new JSONObject();// 创建请求参数对象
        requestPm.put("orderNo", mCurrentOrderNo);
        requestPm.put("orderType", mCurrentOrderTypeCode);
        requestPm.put("deliveryCode", productNum);
        requestPm.put("areaCode", getCurrentAreaCode());
        if (!TextUtils.isEmpty(sn)) {
            requestPm.put("sn", sn);
        }
        if (!TextUtils.isEmpty(signId)) {
            // The replace removes every "+M" in the string, not only the leading one. For example
            // "+M45" is sent as "45".
            if (signId.startsWith("+M")) {
                signId = signId.replace("+M", "");
            }
            requestPm.put("signId", signId);
        }
        if (!TextUtils.isEmpty(productCode)) {
            requestPm.put("productCode", productCode);
        }
        if (rowId != null) {
            requestPm.put("rowId", rowId);
        }

        // 将 param 字段的值替换为 JSON 字符串
        String updatedJsonString = requestPm.toJSONString();

        JSONObject loginPm = ActivityUtil.putBaseParam(updatedJsonString, mSP);// 添加基础请求参数
        makeRequest(loginPm, AsyncTaskEnums.XD_CK_SCAN_RESERVE, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                playSuccessAudio();

                JSONObject result = jsonObject.getJSONObject("result");
                if (result != null) {
                    // Labels are updated only when status is "S", and null fields leave the old
                    // text in place.
                    if ("S".equals(result.getString("status"))) {
                        String productCode = result.getString("productCode");
                        if (productCode != null) {
                            binding.tvProductCode.setText(productCode);
                        }
                        String productDesc = result.getString("productDesc");
                        if (productDesc != null) {
                            binding.tvProductDesc.setText(productDesc);
                        }

                        String ygcj = result.getString("ygcj");
                        if (ygcj != null) {
                            binding.tvZying.setText(ygcj);
                        }

                        String yicj = result.getString("yicj");
                        if (yicj != null) {
                            binding.tvZyi.setText(yicj);
                        }
                    }

                    // Focus returns to the SN field for the next scan whatever the status.
                    setEditTextFocused(binding.edtSn);

                    if (result.containsKey("msg")) {
                        String message = result.getString("msg");
                        // Only this exact message ends the order: the success sound plays, the
                        // order is cleared so isTD blocks further commits, and focus goes back to
                        // the order field. Any message, including this one, is then shown as a
                        // toast.
                        if ("记账成功！".equals(message)) {
                            playMp3("mp3/出库成功.mp3");

                            mCurrentOrderNo = null;
                            setEditTextFocused(binding.edtOrder);
                        }
                        showToast(message);
                    }
                }
            }

            // A failed commit leaves the order, labels and focus as they were, so the same input
            // can be sent again.
            @Override
            public void onFailed(String msg, String code, Integer ret) {

            }
        });
    }

    /**
     * Asks for the first page, up to 20 rows, of the order's detail rows that have not been
     * scanned. An empty or missing list means nothing remains to pick, so it commits straight away
     * with the delivery code alone.
     */
    private void getNoScanList() {
        JSONObject requestPm = new JSONObject();// 创建请求参数对象
        requestPm.put("orderNo", mCurrentOrderNo);
        requestPm.put("orderType", mCurrentOrderTypeCode);
        // The area code is read from mSP directly here, while the other requests use
        // getCurrentAreaCode.
        requestPm.put("areaCode", ActivityUtil.getCurrentArea(mSP, "areaCode"));
        requestPm.put("currentPage", 1);
        requestPm.put("pageSize", 20);
        // The caller only runs this when productFlag is "1", so the reverse status filter is
        // always added in practice.
        if ("1".equals(productFlag)) {
            // reverseStatusStr 归还状态字段
            requestPm.put("reverseStatusStr", "1");
        }

        // 将 param 字段的值替换为 JSON 字符串
        String updatedJsonString = requestPm.toJSONString();
        JSONObject loginPm = ActivityUtil.putBaseParam(updatedJsonString, mSP);// 添加基础请求参数

        makeRequest(loginPm, AsyncTaskEnums.XD_CK_ORDER_DETAIL_NO_SCAN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                JSONObject result = jsonObject.getJSONObject("result");
                if (result != null) {
                    JSONArray orderList = result.getJSONArray("orderList");
                    // A non-empty list does nothing; the user must then pick a material or scan an
                    // SN. commitSn still runs its order and delivery-code checks.
                    if (orderList == null || orderList.size() == 0) {
                        commitSn(null, null, null, null, true);
                    }
                }
            }

            @Override
            public void onFailed(String msg, String code, Integer ret) {
            }
        });
    }
}
