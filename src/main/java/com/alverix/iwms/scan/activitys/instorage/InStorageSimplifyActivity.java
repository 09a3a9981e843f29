/*
 * Runs the one-step inbound flow. queryOrderInfo loads an order's lines into mWlList, then a line
 * is picked or found by scan. Each SN or quantity scan is committed, added to mSjsl, and followed
 * by a request for a recommended location and tray. finishTray then closes the tray, and when
 * mData's strategy is "1", putAway confirms it at the entered location; post books the whole
 * order. Most requests go through makeRequest with callbacks, while dock lookup and photo upload
 * run their own AsyncTasks. mCurrentWl, mTrayNo, mTjkw and mSjsl are shared by these steps and
 * cleared by resetOrder and resetRecommend.
 */
package com.alverix.iwms.scan.activitys.instorage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.common.model.SpinnerOptionModel;
import com.alverix.iwms.scan.activitys.instorage.activity.ConfirmJZActivity;
import com.alverix.iwms.scan.activitys.instorage.activity.QueryStockActivity;
import com.alverix.iwms.scan.activitys.instorage.activity.RecommendDetailActivity;
import com.alverix.iwms.scan.activitys.instorage.model.MdStaffModel;
import com.alverix.iwms.scan.activitys.instorage.model.OrderLoadWlModel;
import com.alverix.iwms.scan.activitys.instorage.model.RecommendDeatilModel;
import com.alverix.iwms.scan.activitys.instorage.model.RecommendModel;
import com.alverix.iwms.scan.activitys.instorage.popup.InShBindMqPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShCchListPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShChangeKwPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShDetailListPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShDistributeDockPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShHSReportPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShHZListPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShMaterialListPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShMdStaffListPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShMergePopup;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.BitmapUtil;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.OrderTypeUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityInShSimplify1Binding;
import com.alverix.iwms.scan.db.MultiOrderModel;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FileUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.StringUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.alverix.iwms.scan.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * 一件入库：收货（校验）+ 推荐库位上架 + 记账
 */
public class InStorageSimplifyActivity extends CommonViewBindingActivity implements View.OnClickListener {

    /**
     * Request codes for the three screens started for a result; onActivityResult dispatches on
     * them and ignores any result that is not RESULT_OK.
     */
    private static final int REQUEST_CODE_RECOMMEND_DETAIL = 1;
    private static final int REQUEST_CODE_EMPTY_KW = 2;
    private static final int REQUEST_CODE_CONFIRM_JZ = 3;
    /**
     * Assigned in getBindingView; every other method reaches the views through it, so it must be
     * set before initView runs.
     */
    ActivityInShSimplify1Binding binding;
    /**
     * 页面初始数据（库区、上架策略、上架人、装卸人、月台 ...）
     */
    private JSONObject mData;
    /**
     * Null until an order fetch succeeds, and isTD treats null as no order loaded. For merged
     * orders it holds the comma-joined display text.
     */
    private String mCurrentOrderNo;
    private String mCurrentOrderTypeCode;
    /**
     * Lines of the loaded order; replaced as a whole on each fetch and emptied by resetOrder,
     * never set to null.
     */
    private List<OrderLoadWlModel> mWlList = new ArrayList<>();
    /**
     * Selected line, null until setWlInfo runs; isSnMode and putWlParams dereference it without a
     * null check, so callers must select a line first.
     */
    private OrderLoadWlModel mCurrentWl;
    // 推荐库位、推荐数量、托盘、实际数量（待上架）、变更原因
    private String mTjkw = "";
    private String mTjsl = "";
    /**
     * Tray number from the last recommendation; null or empty makes finishTray refuse.
     */
    private String mTrayNo;
    /**
     * Quantity scanned since the last recommendation reset. addScanned raises it and an un-scan
     * lowers it; finishTray sends it as the tray quantity and resetRecommend zeroes it.
     */
    private int mSjsl;
    /**
     * Reason for overriding the recommended location. It is set only after changeKw succeeds and
     * cleared by every showRecommend, so putAway sends an empty string unless the location was
     * changed.
     */
    private String mChangeReason = "";
    /**
     * Last popup that a callback must dismiss; the bind popup and the summary list popup both
     * store here, so only the most recent one is reachable.
     */
    private BasePopupView mPopupView;
    /**
     * Built on the first dock load. A region change refreshes it through update, and
     * distributeDock dismisses it.
     */
    private InShDistributeDockPopup mDockPopup;

    @Override
    public View getBindingView() {
        binding = ActivityInShSimplify1Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // The caller must pass a data extra: mData is read right below and by nearly every
        // request.
        mData = JSONObject.parseObject(getIntent().getStringExtra("data"));
        binding.tvReTd.setOnClickListener(this);
        binding.tvMoreOrderNo.setOnClickListener(this);
        binding.btnChangeShelveStaff.setOnClickListener(this);
        binding.btnChangeLoadStaff.setOnClickListener(this);
        binding.llQueryCch.setOnClickListener(this);
        binding.llDistributeDock.setOnClickListener(this);
        binding.llStaff.setOnClickListener(this);
        binding.llHz.setOnClickListener(this);
        binding.llMx.setOnClickListener(this);
        binding.tvQueryStock.setOnClickListener(this);
        binding.tvQueryEmptyKw.setOnClickListener(this);
        binding.tvDetail.setOnClickListener(this);
        binding.btnChange.setOnClickListener(this);
        binding.btnSjOrWc.setOnClickListener(this);
        binding.btnJz.setOnClickListener(this);
        binding.llCallNum.setOnClickListener(this);
        binding.llOverUnload.setOnClickListener(this);
        binding.llImages.setOnClickListener(this);
        binding.llRecommend.setOnClickListener(this);
        // The button label follows the shelving strategy: putaway when instorageStrategy is "1",
        // finish otherwise.
        binding.btnSjOrWc.setText(isSj() ? "上架" : "完成");
        // Staff boxes show the code arrays joined with commas; queryStaff replaces both the array
        // in mData and this text.
        binding.edtShelveStaff.setText(TextUtils.join(",", mData.getJSONArray("shelveStaffCode")));
        binding.edtLoadStaff.setText(TextUtils.join(",", mData.getJSONArray("loadStaffCode")));

        // Order and SN boxes get scan support plus Enter. The product and quantity boxes react
        // only to Enter, and the product box's end icon opens the material list instead.
        initInput(binding.layoutOrder, binding.edtOrder, order -> queryOrderInfo(order, "TD"));
        initInput(binding.layoutSn, binding.edtSn, this::scanSn);
        binding.layoutProductCode.setEndIconOnClickListener(v -> showMaterialPop());
        setOnEnter(binding.edtProductCode, this::scanProduct);
        setOnEnter(binding.edtAmt, this::commitAmt);
        setEditTextFocused(binding.edtOrder);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // An explicit orderType extra wins; otherwise the saved current order type text,
        // defaulting to 配车单, is mapped to its code.
        mCurrentOrderTypeCode = intent.hasExtra("orderType") ? intent.getStringExtra("orderType")
                : OrderTypeUtil.getInOrderTypeCode(getString("currentOrderType", "配车单"));
        // The spinner may replace the code when it is not offered for this warehouse type.
        initOrderTypeSpinner();
        String orderNo = intent.getStringExtra("orderNo");
        // A passed order number is fetched at once as a normal fetch.
        if (!TextUtils.isEmpty(orderNo)) {
            binding.edtOrder.setText(orderNo);
            queryOrderInfo(orderNo, "TD");
        }
        // Only the presence of goMerge matters; its value is ignored.
        if (intent.hasExtra("goMerge")) {
            showMergePop();
        }
    }

    private boolean isSj() {
        // Any value other than "1", including a missing key, returns false.
        return "1".equals(mData.getString("instorageStrategy"));
    }

    /**
     * 扫描框：PDA 清除文本，手机用摄像头扫描；回车提交
     */
    private void initInput(TextInputLayout layout, EditText edt, QrManager.OnScanResultCallback callback) {
        // Only when both PDA checks pass does the end icon just clear the text. Otherwise it
        // starts a camera scan, writes the result into the box and sends it to the same callback
        // that Enter uses.
        if (isPDA() && isPDAJR()) {
            layout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            layout.setEndIconOnClickListener(v -> startScan(result -> {
                // An empty scan result shows an error and never reaches the callback.
                if (TextUtils.isEmpty(result)) {
                    showToast("扫码出错");
                    return;
                }
                edt.setText(result);
                callback.onScanSuccess(result);
            }));
        }
        // Enter submission is wired on every device type.
        setOnEnter(edt, callback);
    }

    private void setOnEnter(EditText edt, QrManager.OnScanResultCallback callback) {
        // Each box gets exactly one key listener here, and calling this again replaces the earlier
        // one.
        edt.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down Enter is handled, so the matching key-up does not fire the callback a
            // second time. Enter is consumed even when the trimmed text is empty, in which case
            // nothing else happens.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                String value = edt.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    SoftKeyboardUtil.hideKeyboard(edt);
                    callback.onScanSuccess(value);
                }
                return true;
            }
            return false;
        });
    }

    private void initOrderTypeSpinner() {
        // The offered types depend on the current warehouse type and are copied into a LinkedList
        // for the spinner.
        List<String> orderTypeList = new LinkedList<>(OrderTypeUtil.getInOrderTypeTextList(getCurrentWarehouseType()));
        binding.spinnerOrderType.attachDataSource(orderTypeList);
        int index = OrderTypeUtil.getInOrderTypeCodeIndex(getCurrentWarehouseType(), mCurrentOrderTypeCode);
        // When the current code is not offered for this warehouse type, the first entry is
        // selected and its code adopted.
        if (index == -1) {
            mCurrentOrderTypeCode = OrderTypeUtil.getInOrderTypeCode(orderTypeList.get(0));
            index = 0;
        }
        binding.spinnerOrderType.setSelectedIndex(index);
        // Picking an entry only changes mCurrentOrderTypeCode; nothing is refetched until the next
        // order is entered. The listener is reset on every rebuild, including each fetch.
        binding.spinnerOrderType.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                mCurrentOrderTypeCode = OrderTypeUtil.getInOrderTypeCode((String) parent.getItemAtPosition(position)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_re_td:
                // Refetch uses the same request as a normal fetch but with tdflag CXTD, and it
                // needs a non-empty order box.
                String order = binding.edtOrder.getText().toString();
                if (TextUtils.isEmpty(order)) {
                    showToast("请输入单号");
                    return;
                }
                queryOrderInfo(order, "CXTD");
                break;
            case R.id.tv_more_order_no:
                showMergePop();
                break;
            case R.id.ll_query_cch:
                // Choosing from this list forces the order type to the CCH code before fetching.
                new XPopup.Builder(this).asCustom(new InShCchListPopup(this, cch -> {
                    mCurrentOrderTypeCode = OrderTypeUtil.InOrderTypeEnums.CCH.getCode();
                    binding.edtOrder.setText(cch);
                    queryOrderInfo(cch, "TD");
                })).show();
                break;
            case R.id.ll_staff:
            case R.id.btn_change_shelve_staff:
                queryStaff("shelveStaffCode");
                break;
            case R.id.btn_change_load_staff:
                queryStaff("loadStaffCode");
                break;
            case R.id.ll_distribute_dock:
                // Dock assignment needs a loaded order; the empty region falls back to the current
                // region in queryDock.
                if (!isTD()) return;
                queryDock("", false);
                break;
            case R.id.ll_hz:
                queryList(AsyncTaskEnums.RK_SH_HZ_LIST);
                break;
            case R.id.ll_mx:
                queryList(AsyncTaskEnums.RK_SH_MX_LIST);
                break;
            case R.id.tv_query_stock:
                Intent intent = new Intent(this, QueryStockActivity.class);
                // The product code is added only when a line is chosen; the SN box text is always
                // sent, even if empty.
                if (mCurrentWl != null) intent.putExtra("productCode", mCurrentWl.getProductCode());
                intent.putExtra("barCode", binding.edtSn.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_query_empty_kw:
                startActivityForResult(new Intent(this, EmptyKWQueryActivity.class), REQUEST_CODE_EMPTY_KW);
                break;
            case R.id.tv_detail:
                if (!isWlChecked()) return;
                queryRecommendDetail();
                break;
            case R.id.btn_change:
                // A change needs an existing recommendation to compare against.
                if (TextUtils.isEmpty(mTjkw)) {
                    showToast("请先扫描获取推荐库位");
                    return;
                }
                // The popup gets the recommended location, its quantity and mSjsl as strings, and
                // hands the reason and new location to changeKw.
                new XPopup.Builder(this).asCustom(new InShChangeKwPopup(this, mTjkw, mTjsl,
                        String.valueOf(mSjsl), this::changeKw)).show();
                break;
            case R.id.btn_sj_or_wc:
                finishTray();
                break;
            case R.id.btn_jz:
                if (!isTD()) return;
                post();
                break;
            case R.id.ll_call_num:
                dockRequest(AsyncTaskEnums.CALL_NUM);
                break;
            case R.id.ll_over_unload:
                dockRequest(AsyncTaskEnums.OVER_UNLOAD);
                break;
            case R.id.ll_images:
                if (!isWlChecked()) return;
                // The photo popup gets the order, product and current SN text, and returns the
                // paths and SN to uploadPhotos.
                new XPopup.Builder(this).asCustom(new InShHSReportPopup(this, this::uploadPhotos, mCurrentOrderNo,
                        mCurrentWl.getProductCode(), binding.edtSn.getText().toString())).show();
                break;
            case R.id.ll_recommend:
                if (!isWlChecked()) return;
                // Asks again for the whole quantity scanned since the last reset, not just the
                // last scan.
                queryRecommend(mSjsl);
                break;
        }
    }

    private boolean isTD() {
        // Guard for order-bound actions: it shows a toast and returns false when no order is
        // loaded or the order has no lines.
        if (mCurrentOrderNo == null || mWlList.isEmpty()) {
            showToast("请先提单");
            return false;
        }
        return true;
    }

    private boolean isWlChecked() {
        // Shows only one toast: the order message when no order is loaded, otherwise the line
        // message.
        if (!isTD()) return false;
        if (mCurrentWl == null) {
            showToast("请选择物料");
            return false;
        }
        return true;
    }

    private boolean isSnMode() {
        // A line is in SN mode when either flag is "1"; then each scan counts one unit and the
        // quantity box is hidden.
        return "1".equals(mCurrentWl.getSnflag()) || "1".equals(mCurrentWl.getRksnflag());
    }

    /**
     * 提单
     */
    private void queryOrderInfo(String orderNo, String tdFlag) {
        // Clearing first means a failed fetch leaves no order loaded rather than the previous one.
        resetOrder();
        // The helper returns the order number array to send, the order type to use and the text to
        // show; all three replace what was entered.
        JSONObject resultObject = OrderTypeUtil.getRequestParams(orderNo, mCurrentOrderTypeCode);
        JSONArray orderNoArray = resultObject.getJSONArray("orderNo");
        mCurrentOrderTypeCode = resultObject.getString("orderType");
        String text = resultObject.getString("text");
        binding.edtOrder.setText(text);
        // The spinner is rebuilt so it shows the type returned by the helper.
        initOrderTypeSpinner();
        JSONObject object = new JSONObject();
        object.put("orderType", mCurrentOrderTypeCode);
        object.put("tdflag", tdFlag);
        object.put("areaCode", mData.get("areaCode"));
        object.put("orderNo", orderNoArray);
        // The base fields are built from the order JSON, and jhType is added afterwards.
        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        params.put("jhType", CommonEnums.JhType.PTRK.name());
        makeRequest(params, AsyncTaskEnums.RK_SH_TD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                showToast(msg);
                playSuccessAudio();
                // The display text, not the array, becomes the current order. A comma in it marks
                // a merged order, which is saved through LitePal so onPosted can delete it.
                mCurrentOrderNo = text;
                if (text.contains(",")) {
                    MultiOrderModel multiOrderModel = new MultiOrderModel();
                    multiOrderModel.setOrderNo(text);
                    multiOrderModel.save();
                }
                mWlList = toWlList(response);
                for (OrderLoadWlModel wl : mWlList) {
                    // isScan is 1 for lines still short and 2 for complete ones; for example, 3 of
                    // 5 gives 1 and 5 of 5 gives 2.
                    wl.setIsScan(wl.getYicj() < wl.getYgcj() ? 1 : 2);
                }
                showTotal();
                // A single-line order selects that line at once; otherwise focus moves to the
                // product box so the user picks one.
                if (mWlList.size() == 1) setWlInfo(mWlList.get(0));
                else setEditTextFocused(binding.edtProductCode);
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                // On failure focus returns to the order box; resetOrder has already cleared the
                // screen.
                setEditTextFocused(binding.edtOrder);
            }
        });
    }

    private List<OrderLoadWlModel> toWlList(JSONObject response) {
        JSONArray jsonArray = response.getJSONArray("content");
        // A response without content gives an empty list, never null; Gson maps the fastjson array
        // text to the models.
        if (jsonArray == null) return new ArrayList<>();
        return new Gson().fromJson(jsonArray.toJSONString(), new TypeToken<List<OrderLoadWlModel>>() {
        }.getType());
    }

    /**
     * Clears order and line state and their fields, then recommendation state through
     * resetRecommend; the order type and mData are kept.
     */
    private void resetOrder() {
        mCurrentOrderNo = null;
        mCurrentWl = null;
        mWlList = new ArrayList<>();
        binding.edtProductCode.setText("");
        binding.tvProductDesc.setText("");
        binding.tvCust.setText("");
        binding.tvUnit.setText("");
        binding.edtSn.setText("");
        binding.edtAmt.setText("");
        binding.tvYingru.setText("应入：");
        binding.tvYiru.setText("已入：");
        showTotal();
        resetRecommend();
    }

    private void showTotal() {
        // Sums across all lines: lines with ygcj 5 and 2 and yicj 3 and 2 show 总应：7 and 总已：5.
        int zongying = 0, zongyi = 0;
        for (OrderLoadWlModel wl : mWlList) {
            zongying += wl.getYgcj();
            zongyi += wl.getYicj();
        }
        binding.tvZongying.setText("总应：" + zongying);
        binding.tvZongyi.setText("总已：" + zongyi);
    }

    private void setWlInfo(OrderLoadWlModel wl) {
        mCurrentWl = wl;
        binding.edtProductCode.setText(wl.getProductCode());
        binding.tvProductDesc.setText(wl.getProductDescribing());
        binding.tvCust.setText(wl.getCustCode());
        binding.tvUnit.setText(wl.getUnit());
        binding.tvYingru.setText("应入：" + wl.getYgcj());
        binding.tvYiru.setText("已入：" + wl.getYicj());
        // 同物料的不同状态
        List<OrderLoadWlModel> sameList = new ArrayList<>();
        List<String> statusList = new LinkedList<>();
        // Lines sharing the product code are collected in list order, and their batches become the
        // spinner entries, so the spinner offers only this product's statuses.
        for (OrderLoadWlModel model : mWlList) {
            if (model.getProductCode().equals(wl.getProductCode())) {
                sameList.add(model);
                statusList.add(model.getBatch());
            }
        }
        binding.spinnerProductStatus.attachDataSource(statusList);
        // Choosing an entry calls setWlInfo again with that line, which rebuilds this list and the
        // listener.
        binding.spinnerProductStatus.setSelectedIndex(sameList.indexOf(wl));
        binding.spinnerProductStatus.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                setWlInfo(sameList.get(position)));
        // SN lines show the SN box and hide quantity, other lines the reverse, and focus moves to
        // the visible box.
        boolean isSn = isSnMode();
        binding.layoutSn.setVisibility(isSn ? View.VISIBLE : View.GONE);
        binding.layoutAmt.setVisibility(isSn ? View.GONE : View.VISIBLE);
        setEditTextFocused(isSn ? binding.edtSn : binding.edtAmt);
    }

    private OrderLoadWlModel findWl(String productCode, String productStatus) {
        for (OrderLoadWlModel wl : mWlList) {
            // Returns the first line with this product code whose batch equals the status; a null
            // status matches any batch, so (P1, null) picks the first P1 line.
            if (wl.getProductCode().equals(productCode) && (productStatus == null || productStatus.equals(wl.getBatch()))) {
                return wl;
            }
        }
        return null;
    }

    private void selectWl(OrderLoadWlModel model) {
        // Maps a popup entry to the loaded line with the same product and status; with no match
        // nothing changes.
        OrderLoadWlModel wl = findWl(model.getProductCode(), model.getProductStatus());
        if (wl != null) setWlInfo(wl);
    }

    private void showMaterialPop() {
        if (!isTD()) return;
        // The current product code is passed so the list can mark it; a pick goes straight to
        // setWlInfo.
        new XPopup.Builder(this).asCustom(new InShMaterialListPopup(this, mWlList,
                mCurrentWl == null ? null : mCurrentWl.getProductCode(), this::setWlInfo)).show();
    }

    private void showMergePop() {
        // The current order text is passed in, and the returned number is fetched as a normal
        // fetch.
        new XPopup.Builder(this).asCustom(new InShMergePopup(this, binding.edtOrder.getText().toString(), orderNo -> {
            binding.edtOrder.setText(orderNo);
            queryOrderInfo(orderNo, "TD");
        })).show();
    }

    /**
     * 物料框：物料编码，否则按 SN / 面签识别物料
     */
    private void scanProduct(String code) {
        if (!isTD()) return;
        // The first matching line that is still short wins. A fully scanned code, such as one
        // whose only line has yicj equal to ygcj, or any other text, goes to the barcode lookup.
        for (OrderLoadWlModel wl : mWlList) {
            if (code.equals(wl.getProductCode()) && wl.getYicj() < wl.getYgcj()) {
                setWlInfo(wl);
                return;
            }
        }
        queryProductBySn(code);
    }

    private void scanSn(String sn) {
        if (!isTD()) return;
        // Without a selected line, the SN itself finds the line. A quantity-mode line refuses SN
        // scans; otherwise one unit is committed.
        if (mCurrentWl == null) {
            queryProductBySn(sn);
        } else if (!isSnMode()) {
            showToast("数量请手输");
        } else {
            commitScan(sn, 1);
        }
    }

    private void commitAmt(String value) {
        if (!isWlChecked()) return;
        // The value must be a positive integer and must not push the scanned count past expected.
        // With expected 10 and 7 already scanned, 3 passes and 4 is refused.
        if (!StringUtil.isInteger(value) || Integer.parseInt(value) <= 0) {
            showToast("数量请输入正整数");
            return;
        }
        int qty = Integer.parseInt(value);
        if (qty + mCurrentWl.getYicj() > mCurrentWl.getYgcj()) {
            showToast("超出最大数量");
            return;
        }
        // A null SN marks a quantity scan; commitScan uses it to choose which box gets focus on
        // failure.
        commitScan(null, qty);
    }

    private void queryProductBySn(String barcode) {
        // With a +M prefix, the remaining text is sent as a sign id together with the current
        // order and read back under band. Anything else is looked up as a plain barcode and read
        // under dwPickListSnhis.
        boolean isSign = barcode.startsWith("+M");
        JSONObject object = new JSONObject();
        if (isSign) {
            object.put("signId", barcode.substring(2));
            object.put("orderNo", mCurrentOrderNo);
            object.put("orderType", mCurrentOrderTypeCode);
        } else {
            object.put("barcode", barcode);
        }
        makeRequest(ActivityUtil.putBaseParam(object.toJSONString(), mSP),
                isSign ? AsyncTaskEnums.RK_SH_QUERY_MQ : AsyncTaskEnums.RK_SH_BARCODE_RECORD, new SuccessCallBack() {
                    @Override
                    public void onSuccess(JSONObject response, String msg) {
                        JSONObject info = response.getJSONObject(isSign ? "band" : "dwPickListSnhis");
                        // The returned product and status must match a loaded line; with no match
                        // the flow stops with a toast before any scan is sent.
                        OrderLoadWlModel wl = info == null ? null : findWl(info.getString("productCode"), info.getString("productStatus"));
                        if (wl == null) {
                            showToast("输入的物料编码/69码/SN 无法识别，请正确输入。");
                            return;
                        }
                        setWlInfo(wl);
                        // For a sign, the whole scanned text including the prefix is committed as
                        // the SN; for a barcode, the server's barcode value is used.
                        String sn = isSign ? barcode : info.getString("barcode");
                        binding.edtSn.setText(sn);
                        commitScan(sn, 1);
                    }
                });
    }

    /**
     * Adds order and selected-line fields to the given object and returns that same object, so
     * callers chain it onto putBaseParam. It needs mCurrentWl.
     */
    private JSONObject putWlParams(JSONObject params) {
        params.put("orderNo", mCurrentOrderNo);
        params.put("orderType", mCurrentOrderTypeCode);
        params.put("areaCode", mData.get("areaCode"));
        params.put("productCode", mCurrentWl.getProductCode());
        params.put("productStatus", mCurrentWl.getBatch());
        params.put("custCode", mCurrentWl.getCustCode());
        params.put("cpAttrCd", mCurrentWl.getCpAttrCd());
        params.put("snflag", mCurrentWl.getSnflag());
        params.put("rksnflag", mCurrentWl.getRksnflag());
        return params;
    }

    private JSONObject getScanParams(String sn, int qty) {
        // Unlike the other requests, this one starts from all of mData, including staff, dock and
        // strategy, before the line fields are added. sjType copies the raw strategy value.
        JSONObject params = putWlParams(ActivityUtil.putBaseParam(mData.toJSONString(), mSP));
        params.put("sn", sn);
        params.put("qty", qty);
        params.put("sjType", mData.get("instorageStrategy"));
        params.put("jhType", CommonEnums.JhType.PTRK.name());
        // The device id comes from preferences, and is empty when absent.
        params.put("mac_Id", mSP.getString("deviceId", ""));
        return params;
    }

    /**
     * 收货扫描（SN 或数量），成功后查询推荐库位
     */
    private void commitScan(String sn, int qty) {
        makeRequest(getScanParams(sn, qty), AsyncTaskEnums.RK_SH_SCAN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                showToast(msg);
                playSuccessAudio();
                // Counts are raised locally by qty, not read back from the response.
                addScanned(qty);
                if (response.getIntValue("code") == 1000) { // 入库成功
                    showToast("订单" + mCurrentOrderNo + "入库成功");
                    playMp3("mp3/入库成功.mp3");
                }
                String signId = response.getString("signId");
                // A sign id in the response opens the binding popup for this SN; the
                // recommendation request below still runs.
                if (!TextUtils.isEmpty(signId)) {
                    showBindMqPop(sn, response.getString("userName"), signId, response.getString("signNum"));
                }
                // Asks for a recommendation for this scan's quantity only, while ll_recommend asks
                // for the whole mSjsl.
                queryRecommend(qty);
            }

            @Override
            public void onFailed(String msg, String status, Integer resultCode) {
                // Status C opens the un-scan confirmation with the same SN and quantity; any other
                // failure plays the failure sound.
                if ("C".equals(status)) showDeleteDialog(msg, sn, qty);
                else playMp3("mp3/扫码失败.mp3");
                setEditTextFocused(sn == null ? binding.edtAmt : binding.edtSn);
            }
        });
    }

    private void addScanned(int qty) {
        // Applies a signed change to the current line, mSjsl and the totals. For example, yicj 4
        // of 5 plus 1 gives 5 and isScan 2, and an un-scan of 1 brings back 4 and isScan 1.
        mCurrentWl.setYicj(mCurrentWl.getYicj() + qty);
        mCurrentWl.setIsScan(mCurrentWl.getYicj() < mCurrentWl.getYgcj() ? 1 : 2);
        mSjsl += qty;
        binding.tvYiru.setText("已入：" + mCurrentWl.getYicj());
        binding.tvSjsl.setText(String.valueOf(mSjsl));
        showTotal();
    }

    /**
     * 已扫描，确认退扫
     */
    private void showDeleteDialog(String msg, String sn, int qty) {
        new XPopup.Builder(this).asConfirm("提示", msg, "取消", "确定", () -> {
            // Confirming resends the original scan parameters plus snFlag to the delete endpoint.
            // The quantity is subtracted only when that request succeeds.
            JSONObject params = getScanParams(sn, qty);
            params.put("snFlag", mCurrentWl.getSnflag());
            makeRequest(params, AsyncTaskEnums.RK_SH_DEL_SCAN, new SuccessCallBack() {
                @Override
                public void onSuccess(JSONObject response, String msg) {
                    showToast(msg);
                    playSuccessAudio();
                    addScanned(-qty);
                }
            });
        }, null, false).show();
    }

    private void showBindMqPop(String barcode, String userName, String signId, String signNum) {
        // The popup returns the sign id the user confirms, which is bound to this barcode and the
        // current order.
        InShBindMqPopup popup = new InShBindMqPopup(this, id -> {
            JSONObject object = new JSONObject();
            object.put("orderNo", mCurrentOrderNo);
            object.put("orderType", mCurrentOrderTypeCode);
            object.put("barcode", barcode);
            object.put("signId", id);
            makeRequest(ActivityUtil.putBaseParam(object.toJSONString(), mSP), AsyncTaskEnums.RK_SH_BIND_MQ, new SuccessCallBack() {
                @Override
                public void onSuccess(JSONObject response, String msg) {
                    showToast(msg);
                    playSuccessAudio();
                    mPopupView.dismiss();
                }
            });
        });
        popup.setData(barcode, userName, signId, signNum);
        // Kept in mPopupView so the success callback can dismiss it; touches outside do not close
        // it.
        mPopupView = new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(popup).show();
    }

    /**
     * 推荐库位
     */
    private void queryRecommend(int qty) {
        // A null body gives only the base fields, followed by line fields, quantity, tray and
        // dock. The current mTrayNo is sent, which is null on the first scan after a reset.
        JSONObject params = putWlParams(ActivityUtil.putBaseParam(null, mSP));
        params.put("qty", qty);
        params.put("trayNo", mTrayNo);
        params.put("dockCode", mData.get("dockCode"));
        makeRequest(params, AsyncTaskEnums.RK_SH_TJKW, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                RecommendModel model = response.getObject("result", RecommendModel.class);
                // With no result object, the previous recommendation stays on screen.
                if (model != null) {
                    showRecommend(model.getRecommendLocation(), String.valueOf(model.getRecommendAccount()), model.getTrayNo());
                }
            }
        });
    }

    private void showRecommend(String tjkw, String tjsl, String trayNo) {
        // Every new recommendation clears the change reason and prefills the actual location with
        // the recommended one; mSjsl is shown as it is.
        mTjkw = tjkw;
        mTjsl = tjsl;
        mTrayNo = trayNo;
        mChangeReason = "";
        binding.tvTjkw.setText(tjkw);
        binding.tvTjsl.setText(tjsl);
        binding.tvSjsl.setText(String.valueOf(mSjsl));
        binding.edtSjkw.setText(tjkw);
    }

    private void resetRecommend() {
        // mSjsl is zeroed before showRecommend displays it, and then the quantity field is blanked
        // instead of showing 0.
        mSjsl = 0;
        showRecommend("", "", null);
        binding.tvSjsl.setText("");
    }

    private void queryRecommendDetail() {
        JSONObject params = putWlParams(ActivityUtil.putBaseParam(null, mSP));
        params.put("trayNo", mTrayNo);
        makeRequest(params, AsyncTaskEnums.RK_SH_TJKW_DETAIL, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                // The result list is copied into an ArrayList for the Intent extra; the chosen
                // entry comes back in onActivityResult.
                ArrayList<RecommendDeatilModel> detailList = new ArrayList<>(
                        JSON.parseArray(response.getString("result"), RecommendDeatilModel.class));
                Intent intent = new Intent(InStorageSimplifyActivity.this, RecommendDetailActivity.class);
                intent.putExtra("detailList", detailList);
                startActivityForResult(intent, REQUEST_CODE_RECOMMEND_DETAIL);
            }
        });
    }

    /**
     * 变更实际上架库位，提交变更原因
     */
    private void changeKw(String reason, String sjkw) {
        // Sends the recommended location and quantity, the actual location and mSjsl, and the
        // reason. The reason is kept for putAway and the location field updated only after
        // success.
        JSONObject params = putWlParams(ActivityUtil.putBaseParam(null, mSP));
        params.put("trayNo", mTrayNo);
        params.put("recommendLocation", mTjkw);
        params.put("recommendAccount", mTjsl);
        params.put("realPutAwayLocation", sjkw);
        params.put("realPutAwayAccount", mSjsl);
        params.put("changeReason", reason);
        makeRequest(params, AsyncTaskEnums.RK_SH_TJKW_CHANGE_REASON, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                mChangeReason = reason;
                binding.edtSjkw.setText(sjkw);
            }
        });
    }

    /**
     * 收货完成，上架策略为1时上架到实际库位
     */
    private void finishTray() {
        // A tray is required, and under strategy "1" an actual location too.
        if (TextUtils.isEmpty(mTrayNo)) {
            showToast("请先扫描获取推荐库位");
            return;
        }
        String sjkw = binding.edtSjkw.getText().toString().trim();
        if (isSj() && TextUtils.isEmpty(sjkw)) {
            showToast("请输入实际库位");
            return;
        }
        JSONObject params = putWlParams(ActivityUtil.putBaseParam(null, mSP));
        params.put("trackNo", mTrayNo);
        // The tray is closed with the whole quantity since the last reset, and status is always
        // "1".
        params.put("qty", mSjsl);
        params.put("jhtype", CommonEnums.JhType.PTRK.name());
        params.put("status", "1");
        makeRequest(params, AsyncTaskEnums.RK_SH_FINISH, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                // Under strategy "1", the success message is held back and putAway runs with the
                // location read before this request; otherwise the tray is done and the
                // recommendation state resets.
                if (isSj()) {
                    putAway(sjkw);
                } else {
                    showToast(msg);
                    playSuccessAudio();
                    resetRecommend();
                }
            }
        });
    }

    private void putAway(String sjkw) {
        // Confirms the tray at the actual location. It also sends the recommended location and the
        // change reason, which is empty unless changeKw succeeded.
        JSONObject params = putWlParams(ActivityUtil.putBaseParam(null, mSP));
        params.put("trayNo", mTrayNo);
        params.put("locCode", sjkw);
        params.put("suggestLoc", mTjkw);
        params.put("changeReason", mChangeReason);
        params.put("jhType", CommonEnums.JhType.PTRK.name());
        makeRequest(params, AsyncTaskEnums.RK_SJ_CONFIRM_TRAY, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                showToast("上架成功：" + msg);
                playSuccessAudio();
                resetRecommend();
                // Focus returns to whichever input the current line uses for the next scan.
                setEditTextFocused(isSnMode() ? binding.edtSn : binding.edtAmt);
            }
        });
    }

    /**
     * 记账；部分记账时进入异常原因确认页
     */
    private void post() {
        JSONObject object = new JSONObject();
        object.put("orderNo", mCurrentOrderNo);
        object.put("orderType", mCurrentOrderTypeCode);
        object.put("areaCode", mData.get("areaCode"));
        object.put("jhType", CommonEnums.JhType.PTRK.name());
        // The strategy is normalized to "1" or "0" for this request.
        object.put("sjType", isSj() ? "1" : "0");
        JSONObject params = ActivityUtil.putBaseParam(object.toJSONString(), mSP);
        makeRequest(params, AsyncTaskEnums.RK_SH_POST, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                // Status M opens the confirmation page with this same request and response, and
                // its RESULT_OK later runs onPosted. Any other success finishes at once.
                if ("M".equals(response.getString("status"))) {
                    Intent intent = new Intent(InStorageSimplifyActivity.this, ConfirmJZActivity.class);
                    intent.putExtra("params", params.toJSONString());
                    intent.putExtra("result", response.toJSONString());
                    startActivityForResult(intent, REQUEST_CODE_CONFIRM_JZ);
                } else {
                    showToast(msg);
                    onPosted();
                }
            }
        });
    }

    private void onPosted() {
        playMp3("mp3/入库成功.mp3");
        // Deletes saved merged-order records whose orderNo equals the current text, then clears
        // the order and puts focus back on the order box.
        for (MultiOrderModel model : LitePal.where("orderNo = ?", mCurrentOrderNo).find(MultiOrderModel.class)) {
            model.delete();
        }
        resetOrder();
        setEditTextFocused(binding.edtOrder);
    }

    /**
     * textId is the mData key to replace, shelveStaffCode or loadStaffCode. The popup lists the
     * staff of the current warehouse and region.
     */
    private void queryStaff(String textId) {
        JSONObject params = ActivityUtil.putBaseParam(null, mSP);
        params.put("whCode", ActivityUtil.getCurrentWarehouse(mSP, "whCode"));
        params.put("regionCode", ActivityUtil.getCurrentRegion(mSP, "regionCode"));
        makeRequest(params, AsyncTaskEnums.MAIN_QUERY_STAFF, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                List<MdStaffModel> list = JSON.parseArray(response.getString("mdStaffList"), MdStaffModel.class);
                new XPopup.Builder(InStorageSimplifyActivity.this).asCustom(new InShMdStaffListPopup(
                        InStorageSimplifyActivity.this, textId, list, (id, checkedList) -> {
                    JSONArray codes = new JSONArray();
                    for (MdStaffModel model : checkedList) {
                        codes.add(model.getStaffId());
                    }
                    // Selected staff ids replace the array in mData, which getScanParams sends
                    // with every later scan, and the matching box shows them joined with commas.
                    mData.put(id, codes);
                    ("shelveStaffCode".equals(id) ? binding.edtShelveStaff : binding.edtLoadStaff)
                            .setText(TextUtils.join(",", codes));
                })).show();
            }
        });
    }

    /**
     * 叫号 / 卸货完成：当前月台（同收货网页）
     */
    private void dockRequest(AsyncTaskEnums taskEnum) {
        // Call-number and unload-finished share these parameters; only the call request adds
        // isFirstCallNum "0".
        JSONObject params = ActivityUtil.putBaseParam(null, mSP);
        params.put("areaCode", mData.get("areaCode"));
        params.put("dockCode", mData.get("dockCode"));
        params.put("inType", "0");
        if (taskEnum == AsyncTaskEnums.CALL_NUM) params.put("isFirstCallNum", "0");
        makeRequest(params, taskEnum, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                showToast(msg);
                playSuccessAudio();
            }
        });
    }

    /**
     * 拍照：逐张上传，带单号、物料、SN（同收货网页）
     */
    private void uploadPhotos(List<String> paths, String sn) {
        // The form fields are built once and the task sends them with every photo. The SN comes
        // from the popup, not the SN box.
        JSONObject info = ActivityUtil.putBaseParam(null, mSP);
        info.put("systemCode", "IWMS");
        info.put("areaCode", mData.get("areaCode"));
        info.put("orderNo", mCurrentOrderNo);
        info.put("orderType", mCurrentOrderTypeCode);
        info.put("productCode", mCurrentWl.getProductCode());
        info.put("sn", sn);
        new UploadPhotosTask(paths).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
    }

    /**
     * Uploads the photos one after another off the UI thread and ends with one message: the first
     * failure's message, an exception message, or success.
     */
    class UploadPhotosTask extends AsyncTask<JSONObject, Integer, String> {
        private final List<String> paths;
        private ProgressDialog pd;

        UploadPhotosTask(List<String> paths) {
            // Copies the list, so later changes by the caller do not change what gets uploaded.
            this.paths = new ArrayList<>(paths);
        }

        @Override
        protected void onPreExecute() {
            pd = showLoading(AsyncTaskEnums.UPLOAD_PHOTO.getMessage());
        }

        @Override
        protected String doInBackground(JSONObject... infos) {
            Map<String, String> params = new HashMap<>();
            // Form values must be strings: nulls become empty and everything else uses toString.
            infos[0].forEach((k, v) -> params.put(k, v == null ? "" : v.toString()));
            try {
                for (String path : paths) {
                    File file = FileUtil.uriToFileApiQ(Uri.parse(path), InStorageSimplifyActivity.this);
                    // Files over 1,048,576 bytes are replaced by a compressed copy before upload;
                    // a 3 MB photo is compressed, while a 900 KB one is sent as is.
                    if (file.length() > 1024 * 1024) file = new File(BitmapUtil.compressImage(file.getPath()));
                    JSONObject res = UploadUtil.getInstance().uploadFile(file, "file",
                            getServiceUrl(AsyncTaskEnums.UPLOAD_PHOTO.getServiceUrl()), params);
                    // The first F status stops the loop; photos uploaded before it stay uploaded.
                    if ("F".equals(res.getString("status"))) return res.getString("msg");
                }
                return "上传成功";
            } catch (Exception e) {
                return e.getLocalizedMessage();
            }
        }

        @Override
        protected void onPostExecute(String msg) {
            pd.cancel();
            showToast(msg);
        }
    }

    /**
     * 汇总 / 明细
     */
    private void queryList(AsyncTaskEnums taskEnum) {
        // The same request serves summary and detail; the task enum decides which popup opens.
        if (!isTD()) return;
        JSONObject object = new JSONObject();
        object.put("orderNo", mCurrentOrderNo);
        object.put("orderType", mCurrentOrderTypeCode);
        object.put("areaCode", mData.get("areaCode"));
        object.put("jhType", CommonEnums.JhType.PTRK.name());
        makeRequest(ActivityUtil.putBaseParam(object.toJSONString(), mSP), taskEnum, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                List<OrderLoadWlModel> list = toWlList(response);
                // Detail list: a tap selects the matching loaded line, and the popup is not
                // tracked in mPopupView.
                if (taskEnum == AsyncTaskEnums.RK_SH_MX_LIST) {
                    new XPopup.Builder(InStorageSimplifyActivity.this).asCustom(new InShDetailListPopup(
                            InStorageSimplifyActivity.this, list, model -> selectWl(model))).show();
                    return;
                }
                List<String> options = new ArrayList<>();
                // Filter options are a placeholder first, then each distinct djStatus in
                // first-seen order, so statuses A, B, A give placeholder, A, B.
                options.add("请选择记账状态");
                for (OrderLoadWlModel model : list) {
                    if (!options.contains(model.getDjStatus())) options.add(model.getDjStatus());
                }
                mPopupView = new XPopup.Builder(InStorageSimplifyActivity.this).asCustom(new InShHZListPopup(
                        InStorageSimplifyActivity.this, list, options, model -> {
                    selectWl(model);
                    // After a selection, the summary popup is closed through mPopupView.
                    mPopupView.dismiss();
                })).show();
            }
        });
    }

    /**
     * 分配月台：查询月台（切换区域时刷新弹窗）
     */
    private void queryDock(String regionCode, boolean isUpdate) {
        // Builds its own body from sign and user instead of putBaseParam, and posts it directly in
        // QueryDockTask. An empty regionCode falls back to the current region.
        JSONObject json = new JSONObject();
        json.put("sign", mSP.getString("sign", ""));
        json.put("user", mSP.getString("user", ""));
        json.put("whCode", ActivityUtil.getCurrentWarehouse(mSP, "whCode"));
        json.put("regionCode", TextUtils.isEmpty(regionCode) ? ActivityUtil.getCurrentRegion(mSP, "regionCode") : regionCode);
        json.put("userDefined7", "1");
        new QueryDockTask(isUpdate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
    }

    /**
     * Type, order and new dock are sent twice, under named keys and as add1 to add3. On success
     * the new dock becomes mData's dockCode, which later recommendation, call and unload requests
     * use.
     */
    private void distributeDock(String dock) {
        JSONObject params = ActivityUtil.putBaseParam(null, mSP);
        params.put("orderType", mCurrentOrderTypeCode);
        params.put("orderNo", mCurrentOrderNo);
        params.put("newDockCode", dock);
        params.put("add1", mCurrentOrderTypeCode);
        params.put("add2", mCurrentOrderNo);
        params.put("add3", dock);
        params.put("areaCode", mData.get("areaCode"));
        params.put("dockCode", mData.get("dockCode"));
        params.put("inType", "0");
        makeRequest(params, AsyncTaskEnums.DISTRIBUTE_DOCK, new SuccessCallBack() {
            @Override
            public void onSuccess(JSONObject response, String msg) {
                showToast(msg);
                playSuccessAudio();
                mData.put("dockCode", dock);
                mDockPopup.dismiss();
            }
        });
    }

    /**
     * Fetches docks without makeRequest; any exception becomes null, which is shown as a failure
     * toast.
     */
    class QueryDockTask extends AsyncTask<JSONObject, Integer, JSONArray> {
        private ProgressDialog pd;
        private boolean isUpdate;

        QueryDockTask(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.QUERY_DOCK.getMessage());
        }

        @Override
        protected JSONArray doInBackground(JSONObject... jsonObjects) {
            try {
                return JSON.parseArray(URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.QUERY_DOCK.getServiceUrl()), jsonObjects[0]));
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONArray array) {
            pd.cancel();
            if (array == null) {
                showToast("查询月台失败");
                return;
            }
            List<SpinnerOptionModel> options = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject dock = array.getJSONObject(i);
                // Each option shows the dock code and userDefined1 joined by a dash, and keeps the
                // plain dock code as its value.
                options.add(new SpinnerOptionModel(dock.getString("dockCode") + "-" + dock.getString("userDefined1"), dock.getString("dockCode")));
            }
            // A region change refreshes the open popup instead of creating another; the first load
            // builds it with the current dock code passed in.
            if (isUpdate) {
                mDockPopup.update(options);
                return;
            }
            mDockPopup = new InShDistributeDockPopup(InStorageSimplifyActivity.this, mData.getString("dockCode"), options,
                    new InShDistributeDockPopup.OnChangedListener() {
                        @Override
                        public void onRegionChanged(String regionCode) {
                            queryDock(regionCode, true);
                        }

                        @Override
                        public void onConfirm(String regionCode, String dock) {
                            distributeDock(dock);
                        }
                    });
            new XPopup.Builder(InStorageSimplifyActivity.this).asCustom(mDockPopup).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_RECOMMEND_DETAIL:
                // Only the first entry of the returned list is used, and it replaces the shown
                // location, quantity and tray.
                RecommendDeatilModel model = JSON.parseArray(data.getStringExtra("tjkw_data"), RecommendDeatilModel.class).get(0);
                showRecommend(model.getRecommendLocation(), model.getRecommendAccount(), model.getTrayNo());
                break;
            case REQUEST_CODE_EMPTY_KW:
                // A location chosen on the empty-location screen fills the actual location box.
                binding.edtSjkw.setText(data.getStringExtra("locCode"));
                break;
            case REQUEST_CODE_CONFIRM_JZ:
                // The confirmation page finished the booking, so the same cleanup as a direct
                // success runs.
                onPosted();
                break;
        }
    }

    /**
     * 失败时只提示（由 makeRequest 提示）
     */
    abstract class SuccessCallBack implements IHttpResultCallBack {
        /**
         * Subclasses implement only onSuccess; a failure leaves all screen state untouched.
         */
        @Override
        public void onFailed(String reason, String status, Integer resultCode) {
        }
    }
}
