/*
 * Looks up one serial number and shows its details. The value comes either from the text field
 * when Enter is pressed or, on devices where isPDA() is false, from a scan started by the field's
 * end icon. Both paths call querySnInfo, which sends the value as "signNo" in an XD_QUERY_OUT_INFO
 * request and fills five text views from the response's "result" object. binding is null until
 * getBindingView runs, and initView and every callback dereference it.
 */
package com.alverix.iwms.scan.activitys.query;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.query.model.QuerySnResultModel;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityQueryXdSnBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.DateUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.StringUtil;

public class QueryXDSnActivity extends CommonViewBindingActivity {

    /**
     * Set only in getBindingView; read by initView and by the scan, key and HTTP callbacks.
     */
    private ActivityQueryXdSnBinding binding;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // On a PDA the end icon only clears the field; everywhere else it starts a scan through
        // startScan.
        if (isPDA()) {
            binding.layoutOrder.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            //扫码
            binding.layoutOrder.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan(new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String barcode) {
                            // An empty or null scan leaves the field unchanged and sends no query.
                            if (TextUtils.isEmpty(barcode)){
                                showToast("扫码出错");
                                return;
                            }
                            binding.edtOrder.setText(barcode);
                            setEditTextFocused(binding.edtOrder);
                            // Queries with the scanned string itself rather than reading it back
                            // from the field.
                            querySnInfo(barcode);
                        }
                    });
                }
            });
        }

        binding.edtOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN is handled, so one Enter press triggers one query and not a
                // second one on ACTION_UP.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        String orderNoStr = binding.edtOrder.getText().toString();
                        if (!TextUtils.isEmpty(orderNoStr)) {
                            SoftKeyboardUtil.hideKeyboard(binding.edtOrder);
                            setEditTextFocused(binding.edtOrder);
                            querySnInfo(orderNoStr);
                        }
                        // Enter is consumed even when the field is empty, so an empty field just
                        // swallows the key.
                        return true;
                    }
                }
                // Any other key or action is not consumed, so normal typing still reaches the
                // field.
                return false;
            }
        });

        setEditTextFocused(binding.edtOrder);
    }

    @Override
    public View getBindingView() {
        binding = ActivityQueryXdSnBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * The value is sent as given, with no trimming. Views from an earlier query keep their text
     * until a later success with a non-null "result" overwrites them.
     */
    private void querySnInfo(String orderNo) {
        JSONObject param = new JSONObject();
        param.put("signNo", orderNo);
        JSONObject url = ActivityUtil.putBaseParam(param.toJSONString(), mSP);
        makeRequest(url, AsyncTaskEnums.XD_QUERY_OUT_INFO, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject resultJson, String message) {
                // The server message is shown on every success, including one with no "result".
                showToast(message);
                JSONObject result = resultJson.getJSONObject("result");
                // With no "result" object, every view keeps its previous text.
                if (result != null){
                    // Converts the object to a JSON string and parses it again to bind it to the
                    // model type.
                    QuerySnResultModel querySnResultModel = com.alibaba.fastjson.JSONObject.parseObject(result.toJSONString(), QuerySnResultModel.class);
                    binding.tvNo.setText(StringUtil.getStringNotNull(querySnResultModel.getOrderNo()));
                    binding.tvPNo.setText(StringUtil.getStringNotNull(querySnResultModel.getAdd8()));
                    binding.tvRode.setText(StringUtil.getStringNotNull(querySnResultModel.getAdd10()));
                    // The Long scanDate goes straight to DateUtil.formatDate with no null check
                    // here.
                    String time = DateUtil.formatDate(querySnResultModel.getScanDate(),"yyyy-MM-dd HH:mm:ss");
                    binding.tvTime.setText(time);
                    binding.tvStatus.setText(StringUtil.getStringNotNull(querySnResultModel.getAdd9()));
                }
            }

            @Override
            public void onFailed(String errMsg, String errorCode, Integer resultCode) {

            }
        });
    }
}
