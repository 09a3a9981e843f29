/*
 * Drives a warehouse recheck screen: the operator scans a temporary location, picks one of the
 * orders loaded for that location, then scans SN barcodes and, when the server asks for one, a
 * face sign. The server's answer to each SN scan decides whether the sign field opens and whether
 * the scan counts at once. Each counted scan raises the selected order's finished quantity locally
 * and updates the totals. A full order triggers a reload of the location's list. The steps share
 * mSelectedOrder, mSelectedPosition, signCheckFlag and mCurrentOrderTypeCode, and each input stays
 * disabled until the step before it has succeeded.
 */
package com.alverix.iwms.scan.activitys.recheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.recheck.adapter.RecheckOrderListAdapter;
import com.alverix.iwms.scan.activitys.recheck.bean.RecheckOrderBean;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.OrderTypeUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityRecheckBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;

import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 复核
 */
public class ReCheckActivity extends CommonViewBindingActivity {

    /**
     * Inflated in getBindingView; every other method dereferences it, so inflation has to come
     * first.
     */
    ActivityRecheckBinding binding;

    /**
     * Handover and work area codes read from the "data" extra in initData; every request sends
     * them, and the detail screen receives them.
     */
    private String handover;
    private String workArea;

    /**
     * Rows last loaded for the current location, replaced as a whole on each query;
     * calculateQuantity sums over it.
     */
    private List<RecheckOrderBean> mList;
    private RecheckOrderListAdapter mAdapter;
    /**
     * The order that SN and sign scans apply to; null means nothing is selected, and scanSn and
     * scanSign then stop with a toast.
     */
    private RecheckOrderBean mSelectedOrder;
    /**
     * Adapter index of the selected row, used to redraw that row after its finished count changes;
     * clearing the selection leaves it unchanged.
     */
    private int mSelectedPosition;
    /**
     * Reset to "0" at every SN scan and set to "10" only when that scan's response carries gbLoc
     * "10"; the following face sign request sends it.
     */
    private String signCheckFlag = "0";
    /**
     * Code of the order type chosen in the spinner, sent as checkType with every request.
     */
    private String mCurrentOrderTypeCode;

    @Override
    public void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecheckOrderListAdapter();
        // Only these two child views fire the child click listener below.
        mAdapter.addChildClickViewIds(R.id.img_task, R.id.tv_info);
        binding.rvList.setAdapter(mAdapter);

        // SN and sign inputs start disabled; selecting an order enables SN, and an SN response may
        // enable sign.
        binding.layoutSn.setEnabled(false);
        binding.edtSn.setEnabled(false);
        binding.layoutSign.setEnabled(false);
        binding.edtSign.setEnabled(false);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RecheckOrderBean itemData = (RecheckOrderBean) adapter.getItem(position);
                int id = view.getId();
                // Tapping the task icon selects the row directly, without the finished check that
                // the order-number lookup below performs.
                if (id == R.id.img_task) {
                    mAdapter.updateSelectedStatus(position);
                    mSelectedOrder = itemData;
                    mSelectedPosition = position;

                    binding.layoutSn.setEnabled(true);
                    binding.edtSn.setEnabled(true);
                    setEditTextFocused(binding.edtSn);
                } else if (id == R.id.tv_info) {
                    // Opens the detail screen for this row, passing its identifiers, quantities,
                    // the location text as typed and the current type code.
                    Intent intent = new Intent(mContext, ReCheckDetailActivity.class);
                    intent.putExtra("workarea", workArea);
                    intent.putExtra("handover", handover);
                    intent.putExtra("rowId", itemData.getRowId());
                    intent.putExtra("checkNo", itemData.getCheckNo());
                    intent.putExtra("qty", itemData.getQty());
                    intent.putExtra("fhQty", itemData.getFhQty());
                    intent.putExtra("tempLoc", binding.edtLoc.getText().toString());
                    intent.putExtra("orderTypeCode",mCurrentOrderTypeCode);
                    startActivity(intent);
                }
            }
        });

        binding.layoutLoc.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // Empty scan results are ignored, so the location field and list stay as
                        // they were.
                        if (!TextUtils.isEmpty(result)) {
                            binding.edtLoc.setText(result);
                            queryOrderListByTempLoc(result);
                        }
                    }
                });
            }
        });
        binding.edtLoc.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled; returning true consumes it even when the
                // field is empty, and other keys pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String text = binding.edtLoc.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtLoc);
                        queryOrderListByTempLoc(text);
                    }
                    return true;
                }
                return false;
            }
        });
        binding.layoutSn.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // An empty SN scan shows an error toast, unlike the location and sign
                        // buttons, which ignore empty results silently.
                        if (TextUtils.isEmpty(result)) {
                            showToast("扫码出错");
                            return;
                        }
                        binding.edtSn.setText(result);
                        scanSn(result);
                    }
                });
            }
        });
        binding.edtSn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String text = binding.edtSn.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtSn);
                        scanSn(text);
                    }
                    return true;
                }
                return false;
            }
        });
        binding.layoutSign.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        // The scanned sign goes straight to scanSign without being written into
                        // the sign field.
                        if (!TextUtils.isEmpty(result)) {
                            scanSign(result);
                        }
                    }
                });
            }
        });
        binding.edtSign.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String text = binding.edtSign.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtSign);
                        scanSign(text);
                    }
                    return true;
                }
                return false;
            }
        });
        binding.layoutOrder.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // The selection is cleared before the lookup, so an unknown or
                            // finished order leaves nothing selected.
                            mAdapter.updateSelectedStatusFalse();
                            mSelectedOrder = null;
                            SoftKeyboardUtil.hideKeyboard(binding.edtOrder);

                            // "0": not found, "1": found and unfinished, "2": found and already finished
                            int checkNoIndex = 0;
                            String isOrderExist = "0";
                            // Linear search for the first row whose checkNo equals the scan;
                            // quantities are compared as strings. Example: rows A (qty "3", fhQty
                            // "3") and B (qty "2", fhQty "0"): scanning B gives status "1" and
                            // index 1, while scanning A gives status "2".
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                String checkNoStr = mAdapter.getItem(i).getCheckNo();
                                if (checkNoStr.equals(result)) {
                                    if (mAdapter.getItem(i).getFhQty().equals(mAdapter.getItem(i).getQty())) {
                                        isOrderExist = "2";
                                    } else {
                                        checkNoIndex = i;
                                        isOrderExist = "1";
                                    }
                                    break;
                                }
                            }

                            if (isOrderExist.equals("0")) {
                                showToast("此单不在此放置位");
                            } else if (isOrderExist.equals("2")) {
                                showToast("此单已完成");
                            } else {
                                // An unfinished match is selected just as a tap on its icon would
                                // select it, opening the SN step.
                                mAdapter.updateSelectedStatus(checkNoIndex);
                                mSelectedOrder = mAdapter.getItem(checkNoIndex);
                                mSelectedPosition = checkNoIndex;

                                binding.layoutSn.setEnabled(true);
                                binding.edtSn.setEnabled(true);
                                setEditTextFocused(binding.edtSn);
                            }
                        }
                    }
                });
            }
        });
        binding.edtOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Any Enter clears the selection, even when the order field is empty and no
                    // lookup follows.
                    mAdapter.updateSelectedStatusFalse();
                    mSelectedOrder = null;
                    String text = binding.edtOrder.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtOrder);

                        int checkNoIndex = 0;
                        String isOrderExist = "0";
                        // Same lookup as the scan button: the first checkNo match wins, and equal
                        // fhQty and qty strings mean the order is finished.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            String checkNoStr = mAdapter.getItem(i).getCheckNo();
                            if (checkNoStr.equals(text)) {
                                if (mAdapter.getItem(i).getFhQty().equals(mAdapter.getItem(i).getQty())) {
                                    isOrderExist = "2";
                                } else {
                                    checkNoIndex = i;
                                    isOrderExist = "1";
                                }
                                break;
                            }
                        }

                        if (isOrderExist.equals("0")) {
                            showToast("此单不在此放置位");
                        } else if (isOrderExist.equals("2")) {
                            showToast("此单已完成");
                        } else {
                            mAdapter.updateSelectedStatus(checkNoIndex);
                            mSelectedOrder = mAdapter.getItem(checkNoIndex);
                            mSelectedPosition = checkNoIndex;

                            binding.layoutSn.setEnabled(true);
                            binding.edtSn.setEnabled(true);
                            setEditTextFocused(binding.edtSn);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // When both checks hold, the location, SN and sign end icons switch to clear-text mode;
        // the order field keeps its own icon.
        if (isPDA() && isPDAJR()) {
            binding.layoutLoc.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutSn.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutSign.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        }
        // Focus starts on location, the first step of the flow.
        setEditTextFocused(binding.edtLoc);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The "data" extra is parsed as a JSON object holding workarea and handover.
        String dataStr = intent.getStringExtra("data");
        JSONObject jsonObject = JSONObject.parseObject(dataStr);
        workArea = jsonObject.getString("workarea");
        handover = jsonObject.getString("handover");

        // The saved order type text (key "currentRecheckOrderType") becomes the type code first,
        // because initOrderTypeSpinner uses that code to pick its starting index.
        String currentRecheckOrderType = getString("currentRecheckOrderType", "配车单号");
        mCurrentOrderTypeCode = OrderTypeUtil.getRecheckOrderTypeCode(currentRecheckOrderType);
        binding.tvOrderType.setText(currentRecheckOrderType);
        initOrderTypeSpinner();
    }

    @Override
    public View getBindingView() {
        binding = ActivityRecheckBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void initOrderTypeSpinner() {
        List<String> dataset = new LinkedList<>(OrderTypeUtil.getRecheckOrderTypeTextList());
        binding.spinnerOrderType.attachDataSource(dataset);
        int currentRecheckOrderTypeIndex = OrderTypeUtil.getRecheckOrderTypeCodeIndex(mCurrentOrderTypeCode);
        // A saved type whose code isn't in the list gives index -1; the spinner then falls back to
        // the first entry and takes its code.
        if (currentRecheckOrderTypeIndex == -1) {
            mCurrentOrderTypeCode = OrderTypeUtil.getRecheckOrderTypeCode(dataset.get(0));
            binding.spinnerOrderType.setSelectedIndex(0);
        } else {
            binding.spinnerOrderType.setSelectedIndex(currentRecheckOrderTypeIndex);
        }
        binding.spinnerOrderType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // A new choice is saved, shown and turned into a code; if a location is already
                // entered, the list is reloaded so it matches the new type.
                String selectedOrderType = (String) parent.getItemAtPosition(position);
                putString("currentRecheckOrderType", selectedOrderType);
                binding.tvOrderType.setText(selectedOrderType);
                mCurrentOrderTypeCode = OrderTypeUtil.getRecheckOrderTypeCode(selectedOrderType);
                String tempLoc = binding.edtLoc.getText().toString();
                if (!TextUtils.isEmpty(tempLoc)) {
                    queryOrderListByTempLoc(tempLoc);
                }
            }
        });
    }

    /**
     * Asks the server for the orders at a location under the current type; a failure changes
     * nothing, so the previous list and selection remain.
     */
    private void queryOrderListByTempLoc(String tempLoc) {
        JSONObject json = new JSONObject();
        json.put("tempLoc", tempLoc);
        json.put("workareaCode", this.workArea);
        json.put("handoverCode", this.handover);
        json.put("areaCode", getCurrentAreaCode());
        json.put("checkType", mCurrentOrderTypeCode);


        makeRequest(ActivityUtil.putBaseParam(json.toJSONString(), mSP), AsyncTaskEnums.RECHECK_QUERY_JHD_BY_TEMP_LOC, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                JSONArray result = jsonObject.getJSONArray("result");
                if (result != null && result.size() > 0) {
                    // A non-empty result replaces the list and resets one selection flag per row
                    // before the adapter shows the new data.
                    mList = JSONArray.parseArray(result.toJSONString(), RecheckOrderBean.class);
                    mAdapter.initSelectedStatus(mList.size());
                    mAdapter.setNewInstance(mList);
                    calculateQuantity();
                } else {
                    // An empty result clears the list and the selection and shows the empty
                    // layout, so stale rows can't be picked.
                    mList = new LinkedList<>();
                    mSelectedOrder = null;
                    mAdapter.setNewInstance(mList);
                    calculateQuantity();
                    mAdapter.setEmptyView(R.layout.layout_empty);
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
            }
        });
    }

    /**
     * Sums qty and fhQty over all rows, counting null or empty strings as zero. Example: rows (qty
     * "3", fhQty "1") and (qty "2", fhQty "") give 5 to recheck and 1 done. A non-numeric value
     * throws, and the catch leaves both labels as they were.
     */
    private void calculateQuantity() {
        try {
            int allQty = 0;
            int finishedQty = 0;
            for (RecheckOrderBean o : mList) {
                String qty = o.getQty();
                String fhQty = o.getFhQty();
                if (!TextUtils.isEmpty(qty)) {
                    allQty += Integer.parseInt(qty);
                }
                if (!TextUtils.isEmpty(fhQty)) {
                    finishedQty += Integer.parseInt(fhQty);
                }
            }
            binding.tvYing.setText("应复核：" + allQty);
            binding.tvYi.setText("已复核：" + finishedQty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scanSn(String sn) {
        // An SN scan needs a selected order and a non-empty location first.
        if (mSelectedOrder == null) {
            showToast("先选择任务");
            return;
        }
        String loc = binding.edtLoc.getText().toString();
        if (TextUtils.isEmpty(loc)) {
            showToast("请扫描放置位");
            return;
        }
        // Reset here so a "10" from the previous SN's response doesn't reach the next sign
        // request.
        signCheckFlag = "0";

        JSONObject json = new JSONObject();
        json.put("areaCode", getCurrentAreaCode());
        json.put("handoverCode", this.handover);
        json.put("workAreaCode", this.workArea);
        json.put("checkNo", mSelectedOrder.getCheckNo());
        json.put("barcode", sn);
        json.put("locCode", loc);
        json.put("checkType", mCurrentOrderTypeCode);
        // The location text goes out both as locCode and as tempLoc.
        json.put("tempLoc", binding.edtLoc.getText().toString());

        makeRequest(ActivityUtil.putBaseParam(json.toJSONString(), mSP), AsyncTaskEnums.RECHECK_SCAN_SN, new IHttpResultCallBack() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                // Only the first element of result is read; an empty result changes nothing on
                // screen.
                JSONArray result = jsonObject.getJSONArray("result");
                if (result != null && result.size() > 0) {
                    JSONObject data = result.getJSONObject(0);
                    String order = data.getString("order1");
                    String productDesc = data.getString("productDesc");
                    String faceSign = data.getString("faceSign");
                    String scanType = data.getString("scanType");
                    String gbLoc = data.getString("gbLoc");
                    binding.tvPOrderNo.setText(order);
                    binding.tvProductDesc.setText(productDesc);
                    binding.tvBindDesc.setText("");
                    // gbLoc sets the sign field when present: "0" or "20" keep it closed with
                    // focus on SN, "1" opens it, "10" opens it and sets signCheckFlag. Any other
                    // non-empty value leaves the sign field as it was.
                    if (!TextUtils.isEmpty(gbLoc)) {
                        if (gbLoc.equals("0") || gbLoc.equals("20")) {
                            binding.layoutSign.setEnabled(false);
                            binding.edtSign.setEnabled(false);
                            setEditTextFocused(binding.edtSn);
                        } else if (gbLoc.equals("1")) {
                            binding.layoutSign.setEnabled(true);
                            binding.edtSign.setEnabled(true);
                            setEditTextFocused(binding.edtSign);
                        } else if (gbLoc.equals("10")) {
                            binding.layoutSign.setEnabled(true);
                            binding.edtSign.setEnabled(true);
                            setEditTextFocused(binding.edtSign);
                            signCheckFlag = "10";
                        }
                    }
                    // faceSign decides only when gbLoc is empty: an empty faceSign closes the sign
                    // field, a non-empty one opens it. A scan counts here only when faceSign is
                    // empty and scanType is "40"; otherwise it counts after a sign succeeds.
                    // Example: gbLoc "", faceSign "", scanType "40" counts at once, while gbLoc
                    // "1" with faceSign "X" waits for the sign.
                    if (TextUtils.isEmpty(faceSign)) {
                        if (TextUtils.isEmpty(gbLoc)) {
                            binding.layoutSign.setEnabled(false);
                            binding.edtSign.setEnabled(false);
                            setEditTextFocused(binding.edtSn);
                        }
                        if ("40".equals(scanType)) {
                            updateFhQty();
                        }
                    } else {
                        if (TextUtils.isEmpty(gbLoc)) {
                            binding.layoutSign.setEnabled(true);
                            binding.edtSign.setEnabled(true);
                            setEditTextFocused(binding.edtSign);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                // On failure focus returns to SN for a rescan; product and order labels keep the
                // previous scan's values.
                setEditTextFocused(binding.edtSn);
                playMp3("mp3/复核失败.mp3");
            }
        });
    }

    private void scanSign(String sign) {
        // A sign needs a selected order, a location and the SN text still in the SN field, which
        // is the barcode sent with the request.
        if (mSelectedOrder == null) {
            showToast("先选择任务");
            return;
        }
        String loc = binding.edtLoc.getText().toString();
        if (TextUtils.isEmpty(loc)) {
            showToast("请扫描放置位");
            return;
        }
        String sn = binding.edtSn.getText().toString();
        if (TextUtils.isEmpty(sn)) {
            showToast("请扫描SN");
            return;
        }
        JSONObject json = new JSONObject();
        json.put("areaCode", getCurrentAreaCode());
        json.put("handoverCode", this.handover);
        json.put("workAreaCode", this.workArea);
        json.put("checkNo", mSelectedOrder.getCheckNo());
        json.put("barcode", sn);
        json.put("locCode", loc);
        json.put("faceSign", sign);
        json.put("checkType", mCurrentOrderTypeCode);
        json.put("tempLoc", binding.edtLoc.getText().toString());
        // Sends the flag set by the latest SN response.
        json.put("signCheckFlag", signCheckFlag);

        makeRequest(ActivityUtil.putBaseParam(json.toJSONString(), mSP), AsyncTaskEnums.RECHECK_SCAN_FACE, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                //绑定面单成功
                binding.tvBindDesc.setText("一致");
                // A matching sign closes the sign field, moves focus back to SN and counts the
                // scan.
                setEditTextFocused(binding.edtSn);
                binding.layoutSign.setEnabled(false);
                binding.edtSign.setEnabled(false);
                updateFhQty();
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                // A mismatch keeps focus on sign so the operator can scan again; nothing is
                // counted.
                setEditTextFocused(binding.edtSign);
                binding.tvBindDesc.setText("不一致");
                playMp3("mp3/复核失败.mp3");
            }
        });
    }

    private void updateFhQty() {
        // Adds one to the selected bean's fhQty in place, so the adapter's row and the totals both
        // reflect it. Both fhQty and qty must parse as integers here, since nothing catches the
        // exception.
        String fhQty = mSelectedOrder.getFhQty();
        mSelectedOrder.setFhQty(String.valueOf(Integer.parseInt(fhQty) + 1));
        calculateQuantity();
        mAdapter.notifyItemChanged(mSelectedPosition);
        // Example: qty "3" and fhQty "2" become fhQty "3", and 3 >= 3 reloads the location's list.
        // The reload runs asynchronously while the selection is cleared at once, so the operator
        // has to pick the next order.
        if (Integer.parseInt(mSelectedOrder.getFhQty()) >= Integer.parseInt(mSelectedOrder.getQty())) {
            queryOrderListByTempLoc(binding.edtLoc.getText().toString());
            mSelectedOrder = null;
        }
    }
}
