/*
 * Runs the outbound picking screen. The user first loads an order by typing, scanning or an intent
 * extra, and queryOrderInfo sends an XD_CK_TD request; only its success sets mCurrentOrderNo.
 * After that, serial numbers or sign ids go out one at a time through commitSn as XD_CK_SCAN
 * requests, and each reply refreshes the count and product fields. mCurrentOrderNo gates every
 * scan and both popups through isTD. It is cleared when the server replies with the posting
 * message, so another order must be loaded before more scans. mCurrentOrderTypeCode is shared with
 * the order type spinner and sent with both requests.
 */
package com.alverix.iwms.scan.activitys.outstorage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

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
import com.alverix.iwms.scan.databinding.ActivityOutJhBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;

import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class OutStorageActivity extends CommonViewBindingActivity implements View.OnClickListener {
    /**
     * Tells the shared scan callback which input field receives the barcode and which submit path
     * to follow.
     */
    private static final int SCAN_TYPE_ORDER = 1;
    private static final int SCAN_TYPE_SN = 2;

    /**
     * Assigned in getBindingView; every other method reaches its views through it.
     */
    ActivityOutJhBinding binding;
    /**
     * Null until an order query succeeds. isTD treats null or empty as meaning no order is loaded.
     */
    private String mCurrentOrderNo;
    private String mCurrentOrderTypeCode;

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
                // Enter on key-down submits the order text. Returning true consumes Enter even
                // when the field is empty, while other keys return false so typing works normally.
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
                    // Unlike the order field, this text is trimmed. A value starting with +M is
                    // sent as a sign id and anything else as a serial number; for example, "+M123"
                    // is sent as signId.
                    String text = binding.edtSn.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtSn);
                        if (text.startsWith("+M")) {
                            commitSn(null, text, null, null);
                        } else {
                            commitSn(text, null, null, null);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // On devices where both checks hold, the end icons become clear-text buttons. On other
        // devices they start a scan, setting the same listeners as above again.
        if (isPDA() && isPDAJR()) {
            binding.layoutOrder.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutSn.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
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
        }
        setEditTextFocused(binding.edtOrder);
    }

    /**
     * Wraps the shared scanner with a callback that writes the barcode into the field chosen by
     * scanType. It then submits the barcode the same way the Enter key does. A scanType other than
     * the two constants leaves the barcode unused.
     */
    private void startScan(int scanType) {
        startScan(new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String barcode) {
                if (TextUtils.isEmpty(barcode)) {
                    Toast.makeText(OutStorageActivity.this, "扫码出错", Toast.LENGTH_SHORT).show();
                } else {
                    if (scanType == SCAN_TYPE_ORDER) {
                        binding.edtOrder.setText(barcode);
                        queryOrderInfo(barcode);
                    } else if (scanType == SCAN_TYPE_SN) {
                        binding.edtSn.setText(barcode);
                        if (barcode.startsWith("+M")) {
                            commitSn(null, barcode, null, null);
                        } else {
                            commitSn(barcode, null, null, null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both extras must be present for an order to load straight away. Otherwise the type comes
        // from the stored currentOrderType setting, which defaults to the 配车单 text and is
        // converted to a code.
        if (intent.hasExtra("orderNo") && intent.hasExtra("orderType")) {
            String orderNo = intent.getStringExtra("orderNo");
            mCurrentOrderTypeCode = intent.getStringExtra("orderType");
            if (!TextUtils.isEmpty(orderNo)) {
                binding.edtOrder.setText(orderNo);
                // The cursor moves to the end and then all the text is selected, so the next typed
                // or scanned value replaces it.
                binding.edtOrder.setSelection(orderNo.length());
                binding.edtOrder.setSelectAllOnFocus(true);
                binding.edtOrder.selectAll();
                queryOrderInfo(orderNo);
            }
        } else {
            mCurrentOrderTypeCode = OrderTypeUtil.getOutOrderTypeCode(getString("currentOrderType", "配车单"));
        }
        // Runs last so that the spinner shows whichever type code was settled on above.
        initOrderTypeSpinner();
    }

    @Override
    public View getBindingView() {
        binding = ActivityOutJhBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * 设置提单类型下拉列表
     */
    private void initOrderTypeSpinner() {
        // The list depends on the current warehouse type. It is rebuilt, with the listener
        // attached again, on every call: here and again on each order query.
        List orderTypeDataset = new LinkedList<>(OrderTypeUtil.getOutOrderTypeTextList(getCurrentWarehouseType()));
        binding.spinnerOrderType.attachDataSource(orderTypeDataset);
        int index = OrderTypeUtil.getOutOrderTypeCodeIndex(getCurrentWarehouseType(), mCurrentOrderTypeCode);
        // A code missing from the list gives index -1. The spinner then falls back to the first
        // entry, and the code is recomputed from that entry's text so the field and the spinner
        // agree.
        if (index == -1) {
            String text = (String) orderTypeDataset.get(0);
            mCurrentOrderTypeCode = OrderTypeUtil.getOutOrderTypeCode(text);
            binding.spinnerOrderType.setSelectedIndex(0);
        } else {
            binding.spinnerOrderType.setSelectedIndex(index);
        }
        binding.spinnerOrderType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                // Only the type code changes here. A loaded order keeps its number, and later
                // scans are sent with the newly selected type.
                mCurrentOrderTypeCode = OrderTypeUtil.getOutOrderTypeCode(item);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose:
                // Both popups need a loaded order; without one, isTD shows a toast and the click
                // does nothing.
                if (!isTD()) {
                    return;
                }
                new XPopup.Builder(OutStorageActivity.this)
                        .asCustom(new OutJhPickTaskListPopup(this, mCurrentOrderNo, mCurrentOrderTypeCode, null, new OutJhPickTaskListPopup.OnItemCheckedListener() {
                            @Override
                            public void onItemChecked(PickTaskModel item) {
                                // Choosing a task fills the product fields at once and commits its
                                // serial, sign id, product code and row id together.
                                binding.tvProductCode.setText(item.getProductCode());
                                binding.tvProductDesc.setText(item.getProductDesc());
                                commitSn(item.getSn(), item.getSignId(), item.getProductCode(), item.getRowId());
                            }
                        }))
                        .show();
                break;
            case R.id.ll_detail:
                if (!isTD()) {
                    return;
                }
                new XPopup.Builder(OutStorageActivity.this)
                        .asCustom(new OutJhPickTaskDetailPopup(this, mCurrentOrderNo, mCurrentOrderTypeCode))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * 查询提单信息
     *
     * @param orderTextOrOrderNo 提单号
     */
    private void queryOrderInfo(String orderTextOrOrderNo) {
        // The order number is cleared first, so scans are refused until this query succeeds. A
        // failed query leaves no order loaded.
        mCurrentOrderNo = null;
        binding.tvZying.setText("");
        binding.tvZyi.setText("");
        binding.tvProductCode.setText("");
        binding.tvProductDesc.setText("");
        // getRequestParams returns the order text to send under "text" and the type code under
        // "orderType", which may differ from the input. The spinner is rebuilt to show that type
        // before the request goes out.
        JSONObject param = OrderTypeUtil.getRequestParams(orderTextOrOrderNo, mCurrentOrderTypeCode);
        final String updatedOrderNo = param.getString("text");
        mCurrentOrderTypeCode = param.getString("orderType");
        initOrderTypeSpinner();

        JSONObject orderParam = new JSONObject();
        orderParam.put("orderNo", updatedOrderNo);
        orderParam.put("orderType", mCurrentOrderTypeCode);
        orderParam.put("areaCode", getCurrentAreaCode());
        orderParam.put("whType", getCurrentWarehouseType());
        param = ActivityUtil.putBaseParam(orderParam.toJSONString(), mSP);
        // jhType is added to the object returned by putBaseParam, after the base fields are merged
        // in.
        param.put("jhType", CommonEnums.JhType.PTCK.name());
        makeRequest(param, AsyncTaskEnums.XD_CK_TD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                playSuccessAudio();
                // The order becomes current only here, using the number returned by
                // getRequestParams, and the automatic +M commit below depends on this.
                mCurrentOrderNo = updatedOrderNo;
                showToast("提单成功");
                JSONObject data = result.getJSONObject("result");
                if (data != null) {
                    String ygcj = data.getString("ygcj");
                    if (ygcj != null) {
                        binding.tvZying.setText(ygcj);
                    }
                    String yicj = data.getString("yicj");
                    if (yicj != null) {
                        binding.tvZyi.setText(yicj);
                    }
                    // For face-sign orders at a net point, a sign id of +M followed by the order
                    // number is committed at once, just as a scanned +M value would be.
                    if (isNetPoint() && isFaceSignOrder()) {
                        commitSn(null, "+M" + mCurrentOrderNo, null, null);
                    }
                    // Focus moves to the SN field only when the reply carries a result object.
                    setEditTextFocused(binding.edtSn);
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer code) {
                setEditTextFocused(binding.edtOrder);
            }
        });
    }

    private boolean isTD() {
        if (TextUtils.isEmpty(mCurrentOrderNo)) {
            showToast("请先提单");
            return false;
        }
        return true;
    }

    private boolean isFaceSignOrder() {
        // Compares against the code of MQ in the inbound type enum.
        return OrderTypeUtil.InOrderTypeEnums.MQ.getCode().equals(mCurrentOrderTypeCode);
    }

    /**
     * Empty strings and a null rowId are left out of the request, so callers pass null for fields
     * they lack. Without a loaded order, isTD stops the call and nothing is sent.
     */
    private void commitSn(String sn, String signId, String productCode, Integer rowId) {
        if (!isTD()) {
            return;
        }
        JSONObject orderParam = new JSONObject();
        orderParam.put("orderNo", mCurrentOrderNo);
        orderParam.put("orderType", mCurrentOrderTypeCode);
        if (!TextUtils.isEmpty(sn)) {
            orderParam.put("sn", sn);
        }
        if (!TextUtils.isEmpty(signId)) {
            orderParam.put("signId", signId);
        }
        if (!TextUtils.isEmpty(productCode)) {
            orderParam.put("productCode", productCode);
        }
        if (rowId != null) {
            orderParam.put("rowId", rowId);
        }
        JSONObject param = ActivityUtil.putBaseParam(orderParam.toJSONString(), mSP);
        makeRequest(param, AsyncTaskEnums.XD_CK_SCAN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                playSuccessAudio();
                JSONObject data = result.getJSONObject("result");
                if (data != null) {
                    // The fields update only on status S, and a null value leaves the earlier text
                    // in place.
                    if ("S".equals(data.getString("status"))) {
                        String productCode = data.getString("productCode");
                        if (productCode != null) {
                            binding.tvProductCode.setText(productCode);
                        }
                        String productDesc = data.getString("productDesc");
                        if (productDesc != null) {
                            binding.tvProductDesc.setText(productDesc);
                        }
                        String ygcj = data.getString("ygcj");
                        if (ygcj != null) {
                            binding.tvZying.setText(ygcj);
                        }
                        String yicj = data.getString("yicj");
                        if (yicj != null) {
                            binding.tvZyi.setText(yicj);
                        }
                    }
                    // Focus returns to the SN field for the next scan, whatever the status.
                    setEditTextFocused(binding.edtSn);
                    if (data.containsKey("msg")) {
                        String message = data.getString("msg");
                        // This exact message closes the order. The sound plays, mCurrentOrderNo is
                        // cleared so that isTD blocks further scans, and focus returns to the
                        // order field.
                        if ("记账成功！".equals(message)) {
                            playMp3("mp3/出库成功.mp3");
                            mCurrentOrderNo = null;
                            setEditTextFocused(binding.edtOrder);
                        }
                        showToast(message);
                    }
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {

            }
        });
    }

}
