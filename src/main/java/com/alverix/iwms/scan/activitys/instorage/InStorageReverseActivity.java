/*
 * Runs the reverse inbound scanning screen, where an operator loads an order, scans SNs or types
 * counts per line, reports damaged items with photos, and books the order. The order number is
 * entered or camera-scanned, and queryOrderInfo loads its products into a flat line list. Next,
 * commitSn sends each scan and refreshes the chosen line and the totals. The damage popup starts
 * UploadData, which uploads photos and then posts the report, and commit books the order and shows
 * a result dialog. All steps share mCurrentOrderNo, the two product lists and mCurrentOrderLoadPc.
 * isTD blocks every later action until a load succeeds, and closing the result dialog clears that
 * state again.
 */
package com.alverix.iwms.scan.activitys.instorage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.alverix.iwms.scan.activitys.instorage.model.ProductModel;
import com.alverix.iwms.scan.activitys.instorage.model.ScanResultModel;
import com.alverix.iwms.scan.activitys.instorage.popup.InShProductListPopup;
import com.alverix.iwms.scan.activitys.instorage.popup.InShReverseHSReportPopup;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.BitmapUtil;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.OrderTypeUtil;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityInShReverseBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FileUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.StringUtil;
import com.alverix.iwms.scan.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 退调商品入库
 */
public class InStorageReverseActivity extends CommonViewBindingActivity implements View.OnClickListener {

    /**
     * Scan kinds passed to startScan. The scan callback sends the decoded value to the order field
     * for 1 and to the SN field for 2.
     */
    private static final int SCAN_TYPE_ORDER = 1;
    private static final int SCAN_TYPE_SN = 2;

    ActivityInShReverseBinding binding;
    /**
     * Order type sent with every request. It starts as the TD code of
     * OrderTypeUtil.InReserveOrderTypeEnums and nothing in this class changes it.
     */
    private String mCurrentOrderTypeCode = OrderTypeUtil.InReserveOrderTypeEnums.TD.getCode();
    private List<ProductModel> mProductList;        // 单据下的物料清单
    private List<ProductModel.OrderLoadPcListDTO> mOrderLoadPcList;    // 提单下的扁平物料清单
    /**
     * Line currently chosen for scanning. It stays null until a one-line order loads, the user
     * picks a line, or a scan response matches a line, and while it is null isSnMode treats input
     * as an SN.
     */
    private ProductModel.OrderLoadPcListDTO mCurrentOrderLoadPc;
    /**
     * Order number taken from reverseOrderNo in the load response. It is null before a load
     * succeeds and again after the result dialog closes, and isTD refuses every action while it is
     * null.
     */
    private String mCurrentOrderNo;
    /**
     * Copied from the first flattened line on load and overwritten by setProductInfo; sent as
     * centerCode with each scan.
     */
    private String mCenterCode;
    /**
     * zyf from the last successful scan response. commitSn clears it first, so the damage report
     * needs a scan that succeeded.
     */
    private String mCurrentZyf;
    /**
     * The order text exactly as entered, before any _S01 suffix is removed; checked after loading
     * to decide on an automatic barcode submit.
     */
    private String originalOrderNo;
    @Override
    public View getBindingView() {
        // Must run before initView, because every listener set there reads binding.
        binding = ActivityInShReverseBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.llReportSun.setOnClickListener(this);
        binding.llSn.setOnClickListener(this);
        binding.llDetail.setOnClickListener(this);
        binding.btnCommit.setOnClickListener(this);
        binding.tvTd.setOnClickListener(this);
        // When both isPDA and isPDAJR hold, the end icon only clears the text; otherwise tapping
        // it opens the camera scanner.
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
                // Only ACTION_DOWN is handled, so one Enter press queries once instead of on both
                // down and up. Enter is consumed even when the field is empty.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
                    String orderNo = binding.edtOrder.getText().toString();
                    if (!TextUtils.isEmpty(orderNo)){
                        SoftKeyboardUtil.hideKeyboard(binding.edtOrder);
                        // "TD" is the tdflag for a normal load; the tv_td button sends "CXTD" for
                        // the same order text.
                        queryOrderInfo(orderNo,"TD");
                    }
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
                    // Lines managed by quantity cannot be camera-scanned; the count must be typed
                    // into the field.
                    if(!isSnMode()){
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
                // In SN mode the text goes out as a barcode with snFlag "1"; otherwise it is
                // parsed as a signed count and sent as qty with snFlag "0".
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String sn = binding.edtSn.getText().toString().trim();
                    if (!TextUtils.isEmpty(sn)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtSn);
                        if(isSnMode()){
                            commitSn(sn,null, mCurrentOrderLoadPc,"1","0");
                        }else{
                            // Worked example with ygcj 10 and yicj 7: typing 3 passes because 3+7
                            // ≤ 10, and typing 4 is rejected as over the maximum. Typing -7
                            // passes, and typing -8 is refused because only 7 can be undone. When
                            // yicj is 0, every negative count is refused.
                            if(!StringUtil.isInteger(sn)){
                                showToast("管理数量请输入整数");
                                return true;
                            }
                            int countIn = Integer.parseInt(sn);
                            if(countIn==0){
                                showToast("数量不能为0");
                                return true;
                            }
                            // mCurrentOrderLoadPc is non-null here, since isSnMode returns true
                            // whenever it is null.
                            int yingRu = mCurrentOrderLoadPc.getYgcj();
                            int yiRu = mCurrentOrderLoadPc.getYicj();
                            // 输入正数是入
                            if (countIn > 0 && (countIn+yiRu) > yingRu) {
                                showToast("超出最大数量");
                                return true;
                            }
                            // 输入负数时，已入为0 不可退扫
                            if(countIn<0 && yiRu == 0){
                                showToast("已入数量为0，当前不可退扫");
                                return true;
                            }
                            // 输入负数时，退扫数不可大于已入数量
                            if(countIn<0 && Math.abs(countIn) > yiRu){
                                showToast("当前最多可退扫" + yiRu);
                                return true;
                            }
                            // The count keeps its sign in qty; cancelFlag is "0" for a positive
                            // count and "1" for a negative one.
                            commitSn(null, sn, mCurrentOrderLoadPc, "0", countIn>0?"0":"1");
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Starts with focus on the order field so the first scanner input lands there.
        setEditTextFocused(binding.edtOrder);
    }

    private boolean isSnMode(){
        // True when no line is chosen, or when the line's snflag or rksnflag is "1"; otherwise the
        // line is counted by quantity. The field hint, the Enter handler and the retry dialog all
        // branch on this.
        return mCurrentOrderLoadPc==null || "1".equals(mCurrentOrderLoadPc.getSnflag()) || "1".equals(mCurrentOrderLoadPc.getRksnflag());
    }

    // 是否是面签单
    private boolean isFaceSignOrder(String originalOrderNo){
        // Assumes a non-null argument; true only when the text begins with "+M".
        return originalOrderNo.startsWith("+M");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Every button except tv_td first passes isTD, so none of them acts before an order has
        // loaded.
        switch (v.getId()) {
            case R.id.tv_td:
                String orderNo = binding.edtOrder.getText().toString();
                if(TextUtils.isEmpty(orderNo)){
                    showToast("请输入单号");
                    return;
                }
                // Reloads the typed order with tdflag "CXTD" instead of "TD".
                queryOrderInfo(orderNo, "CXTD");
                break;
            case R.id.ll_report_sun:
                if (!isTD()) {
                    return;
                }
                // A damage report needs a chosen line in SN mode, a non-empty SN field and a zyf
                // from the last successful scan. The popup receives all of these.
                if (mCurrentOrderLoadPc == null) {
                    showToast("请选择物料");
                    return;
                }
                if(!isSnMode()){
                    showToast("管理数量不可以提交货损");
                    return;
                }
                String sn = binding.edtSn.getText().toString().trim();
                if(TextUtils.isEmpty(sn)) {
                    showToast("请先扫描");
                    return;
                }
                if (TextUtils.isEmpty(mCurrentZyf)) {
                    showToast("资源方不可为空");
                    return;
                }
                showHSCommitPop(sn, mCurrentOrderLoadPc.getProductCode(), mCurrentOrderLoadPc.getProductDesc(),mCurrentZyf);
                break;
            case R.id.ll_sn:
                if (!isTD()) {
                    return;
                }
                showSelectProductPop();
                break;
            case R.id.ll_detail:
                if (!isTD()) {
                    return;
                }
                showDetailPop();
                break;
            case R.id.btn_commit:
                if (!isTD()) {
                    return;
                }
                commit();
                break;
            default:
        }
    }


    /**
     * Shared gate for buttons and commitSn. It returns true only when an order number is held and
     * both lists are non-empty; otherwise it toasts the reason. A failed reload nulls
     * mCurrentOrderNo and clears mOrderLoadPcList, so the gate stays closed.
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

    private void startScan(int scanType) {
        // The scanner starts only from onGranted, after the camera and storage permissions are
        // granted.
        new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                QrManager.getInstance().startScan(InStorageReverseActivity.this, ScanActivity.class, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String value) {
                        if (TextUtils.isEmpty(value)) {
                            Toast.makeText(InStorageReverseActivity.this, "扫码出错", Toast.LENGTH_SHORT).show();
                        } else {
                            if (scanType == SCAN_TYPE_ORDER) {
                                binding.edtOrder.setText(value);
                                queryOrderInfo(value, "TD");
                            } else if (scanType == SCAN_TYPE_SN) {
                                // A camera-scanned SN always commits as an SN with cancelFlag "0".
                                // The end icon already refuses quantity lines.
                                binding.edtSn.setText(value);
                                // 扫码默认为正数：正入
                                commitSn(value, null, mCurrentOrderLoadPc, "1","0");
                            }
                        }
                    }
                });
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    /**
     * True only for a 12-character all-digit string starting with 77 or 78. For example,
     * "771234567890" matches, while "77123" (too short) and "791234567890" (wrong prefix) do not,
     * and empty or null returns false.
     */
    private boolean is77Sn(String sn){
        if(TextUtils.isEmpty(sn)){
            return false;
        }
        return (sn.startsWith("77") || sn.startsWith("78")) && sn.matches("[0-9]+") && sn.length() == 12;
    }

    /**
     * Clears the previous load's figures, SN text and selection before the request, so a failed
     * load leaves no stale numbers on screen.
     */
    private void queryOrderInfo(String uiOrderNo,String orderSign) {
        // 清空上次提单数据
        if (mOrderLoadPcList != null) {
            mOrderLoadPcList.clear();
        }
        binding.tvZongying.setText("总应：");
        binding.tvZongyi.setText("总已：");
        binding.tvYingru.setText("应入：");
        binding.tvYiru.setText("已入：");
        binding.edtSn.setText("");
        binding.tvProductCode.setText("");
        binding.tvProductDesc.setText("");
        mCurrentOrderNo = null;
        mCurrentOrderLoadPc = null;
        originalOrderNo = uiOrderNo;
        // For example, "A123_S01" becomes "A123" in both the request and the field, while
        // originalOrderNo keeps "A123_S01".
        if(uiOrderNo.endsWith("_S01")){
            uiOrderNo = uiOrderNo.replace("_S01","");
            binding.edtOrder.setText(uiOrderNo);
        }
        JSONObject params = new JSONObject();
        params.put("areaCode", getCurrentAreaCode());
        JSONArray orderNoList = new JSONArray();
        orderNoList.add(uiOrderNo);
        params.put("orderType", mCurrentOrderTypeCode);
        params.put("tdflag", orderSign);
        params.put("orderNo", orderNoList);
        params.put("reverseFlag", "1");
        // putBaseParam builds the request body from these params and mSP; jhType is then added to
        // that body, not to params.
        JSONObject result = ActivityUtil.putBaseParam(params.toJSONString(), mSP);
        result.put("jhType", CommonEnums.JhType.PTRK.name());
        makeRequest(result, AsyncTaskEnums.XD_RK_TD, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                showToast(msg);
                playSuccessAudio();
                String ygcj = jsonObject.getString("ygcj");
                binding.tvZongying.setText("总应：" + ygcj);
                String yicj = jsonObject.getString("yicj");
                binding.tvZongyi.setText("总已：" + yicj);
                // The server's order number replaces the typed one in the field and is the order
                // used by every later scan and by commit.
                mCurrentOrderNo = jsonObject.getString("reverseOrderNo");
                if(!TextUtils.isEmpty(mCurrentOrderNo)){
                    binding.edtOrder.setText(mCurrentOrderNo);
                }
                // Each product carries its own line list; every line gets the product's
                // description copied in and is appended to one flat list. With a missing or empty
                // content array, the lists stay cleared and isTD fails.
                JSONArray jsonArray = jsonObject.getJSONArray("content");
                if (jsonArray != null && jsonArray.size() > 0) {
                    Gson gson = new Gson();
                    mProductList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<ProductModel>>() {
                    }.getType());
                    if (mOrderLoadPcList != null) {
                        mOrderLoadPcList.clear();
                    } else {
                        mOrderLoadPcList = new ArrayList<>();
                    }
                    for (ProductModel productModel : mProductList) {
                        List<ProductModel.OrderLoadPcListDTO> orderLoadPcList = productModel.getOrderLoadPcList();
                        for (ProductModel.OrderLoadPcListDTO listDTO : orderLoadPcList) {
                            listDTO.setProductDesc(productModel.getProductDescribing());
                        }
                        mOrderLoadPcList.addAll(orderLoadPcList);
                    }
                    // An order with exactly one line selects it automatically, so scanning can
                    // start without opening the picker.
                    if (mOrderLoadPcList.size() == 1) {
                        mCurrentOrderLoadPc = mOrderLoadPcList.get(0);
                        setProductInfo(mCurrentOrderLoadPc);
                    }
                    if(mOrderLoadPcList!=null && mOrderLoadPcList.size()>0){
                        mCenterCode = mOrderLoadPcList.get(0).getCenterCode();
                    }
                    setEditTextFocused(binding.edtSn);
                }
                // 面签单/77码 直接提交扫描
                if(isFaceSignOrder(originalOrderNo) || is77Sn(originalOrderNo)){
                    commitSn(originalOrderNo,null,null,"1","0");
                }
            }

            @Override
            public void onFailed(String failedMsg, String resultStatus, Integer code) {
                setEditTextFocused(binding.edtOrder);
            }
        });
    }

    /**
     * Posts one scan. A non-empty sn becomes barcode, and count is sent only when a line is given.
     * snFlag "1" means SN and "0" means quantity, while cancelFlag "1" reverses an earlier scan.
     * Callers are the Enter handler, the camera callback, the automatic submit after load and the
     * retry dialog.
     */
    private void commitSn(String sn,String count,ProductModel.OrderLoadPcListDTO orderLoadPcListDTO,String snFlag,String cancelFlag) {
        if(!isTD()){
            return;
        }
        // Cleared before the request so a failed scan cannot leave an older zyf usable for a
        // damage report.
        mCurrentZyf = null;
        JSONObject params = new JSONObject();
        params.put("orderNo", mCurrentOrderNo);
        params.put("orderType", mCurrentOrderTypeCode);
        params.put("areaCode", getCurrentAreaCode());
        if(!TextUtils.isEmpty(sn)){
            params.put("barcode", sn);
        }
        if(orderLoadPcListDTO!=null){
            params.put("productCode", orderLoadPcListDTO.getProductCode());
            params.put("productStatus", orderLoadPcListDTO.getBatch());
            params.put("custCode",orderLoadPcListDTO.getCustCode());
            params.put("gridGroupCd",orderLoadPcListDTO.getGridGroupCd());
            params.put("qty",count);
        }
        params.put("centerCode",mCenterCode);
        params.put("cancelFlag",cancelFlag);
        params.put("snFlag",snFlag);
        params.put("direction","2");      // 入库
        JSONObject result = ActivityUtil.putBaseParam(params.toJSONString(), mSP);
        makeRequest(result, AsyncTaskEnums.XD_RK_SCAN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                showToast(msg);
                playSuccessAudio();
                // The scan result selects the first line whose productCode, batch (against
                // productStatus) and custCode all match it. That line becomes current, and its
                // yicj is set to yifhQty so later quantity checks use the server's count.
                JSONObject myResult = jsonObject.getJSONObject("result");
                if(myResult!=null){
                    ScanResultModel scanResult = JSON.parseObject(myResult.toJSONString(),ScanResultModel.class);
                    String productCode = scanResult.getProductCode();
                    String gridGroupCd = scanResult.getGridGroupCd();
                    mCurrentZyf = scanResult.getZyf();
                    for(ProductModel.OrderLoadPcListDTO loadPcListDTO: mOrderLoadPcList){
                        if(loadPcListDTO.getProductCode().equals(productCode) && loadPcListDTO.getBatch().equals(scanResult.getProductStatus())
                                && loadPcListDTO.getCustCode().equals(scanResult.getCustCode())){
                                mCurrentOrderLoadPc = loadPcListDTO;
                                mCurrentOrderLoadPc.setYicj(scanResult.getYifhQty());   // 设置已入
                                setProductInfo(mCurrentOrderLoadPc);
                                break;
                        }
                    }
                    // 设置应入、已入
                    binding.tvZongying.setText("总应：" + scanResult.getZyfhQty());
                    binding.tvZongyi.setText("总已：" + scanResult.getZyifhQty());
                    binding.tvYingru.setText("应入：" + scanResult.getYfhQty());
                    binding.tvYiru.setText("已入：" + scanResult.getYifhQty());
                    binding.tvProductCode.setText(TextUtils.isEmpty(productCode)?"":productCode);
                    binding.tvProductDesc.setText(TextUtils.isEmpty(scanResult.getProductDesc())?"":scanResult.getProductDesc());
                    setEditTextFocused(binding.edtSn);
                    // Only code 1000 triggers the completion check. If zyfhQty equals zyifhQty the
                    // order is complete and the result dialog opens (for example, 5 and 5). With 5
                    // and 4, it only toasts the order and plays the success sound.
                    if(jsonObject.getIntValue("code")==1000){
                        int frrorQty = myResult.getIntValue("zFrrorQty");
                        String sourceOrder = myResult.getString("orderNo");
                        boolean isFinishInStorage = scanResult.getZyfhQty() == scanResult.getZyifhQty();
                        if (isFinishInStorage) {
                            handleInStorageResult(scanResult.getZyfhQty(), scanResult.getZyifhQty(), frrorQty,sourceOrder);
                        } else {
                            showToast("订单" + sourceOrder + "入库成功");
                            playMp3("mp3/入库成功.mp3");
                        }
                    }
                }
            }

            @Override
            public void onFailed(String failedMsg, String resultStatus, Integer code) {
                // Status "C" shows the failure text in a confirm dialog whose confirm button
                // resubmits the SN field as a reversal.
                if("C".equals(resultStatus)){
                    showDeleteSNDialog(failedMsg);
                }
                setEditTextFocused(binding.edtSn);
            }
        });
    }

    /**
     * The SN field is read when the user confirms, not when the failure arrived. In SN mode it
     * resends it as a barcode, and in quantity mode as qty, both with cancelFlag "1".
     */
    private void showDeleteSNDialog(String tip) {
        new XPopup.Builder(this).
                asConfirm("提示", tip, "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                String sn = binding.edtSn.getText().toString().trim();
                                if(isSnMode()){
                                    commitSn(sn,null, mCurrentOrderLoadPc,"1","1");
                                }else{
                                    commitSn(null,sn, mCurrentOrderLoadPc,"0","1");
                                }
                            }
                        }, null, false).show();
    }

    /**
     * Only lines where ygcj differs from yicj are offered; a 3/3 line is left out and a 3/1 line
     * is listed. This is called only after isTD, so mOrderLoadPcList is non-empty.
     */
    private void showSelectProductPop() {
        // 过滤出未扫完的物料
        List<ProductModel.OrderLoadPcListDTO> list = new ArrayList<>();
        for(ProductModel.OrderLoadPcListDTO orderLoadPcListDTO:mOrderLoadPcList){
            if(orderLoadPcListDTO.getYgcj() != orderLoadPcListDTO.getYicj()){
                list.add(orderLoadPcListDTO);
            }
        }
        if(list.size()==0){
            showToast("已经全部扫完");
            return;
        }
        new XPopup.Builder(this).
                asCustom(new InShProductListPopup(InStorageReverseActivity.this, list, new InShProductListPopup.OnItemCheckedListener() {
                            @Override
                            public void onItemChecked(ProductModel.OrderLoadPcListDTO productName) {
                                mCurrentOrderLoadPc = productName;
                                setProductInfo(mCurrentOrderLoadPc);
                                setEditTextFocused(binding.edtSn);
                            }
                        }, "选择物料", true,isNetPoint()))
                .show();
    }

    /**
     * Also overwrites mCenterCode. The hint comes from isSnMode, which reads mCurrentOrderLoadPc
     * rather than this parameter, so callers assign that field first, as every caller here does.
     */
    private void setProductInfo(ProductModel.OrderLoadPcListDTO productName) {
        mCenterCode = productName.getCenterCode();
        binding.tvProductCode.setText(productName.getProductCode());
        binding.tvProductDesc.setText(productName.getProductDesc());
        binding.tvYingru.setText("应入：" + productName.getYgcj());
        binding.tvYiru.setText("已入：" + productName.getYicj());
        if(isSnMode()){
            binding.edtSn.setHint("面签/SN");
        }else{
            binding.edtSn.setHint("数量");
        }
    }

    /**
     * Shows every loaded line, including finished ones; selection is ignored and the flag after
     * the title is false, unlike the picker.
     */
    private void showDetailPop() {
        new XPopup.Builder(this).
                asCustom(new InShProductListPopup(InStorageReverseActivity.this, mOrderLoadPcList, new InShProductListPopup.OnItemCheckedListener() {
                            @Override
                            public void onItemChecked(ProductModel.OrderLoadPcListDTO productName) {
                                // do nothing
                            }
                        }, "数据明细", false,isNetPoint()))
                .show();
    }

    /**
     * The popup returns photo paths, a zyf and a pcCode, which UploadData uploads before posting
     * the report.
     */
    private void showHSCommitPop(String sn,String productCode,String productDesc,String zyf){
        new XPopup.Builder(this).
                asCustom(new InShReverseHSReportPopup(InStorageReverseActivity.this, new InShReverseHSReportPopup.OnTakePhotoListener() {
                    @Override
                    public void onTake(List<String> imagePaths, String zyf,String pcCode) {
                        new UploadData(imagePaths,zyf,pcCode).execute();
                    }
                },sn,productCode,productDesc,zyf))
                .show();
    }

    /**
     * Inner task that uploads photos on a background thread, then posts the damage report on the
     * main thread. It reads the activity's order number and current screen fields.
     */
    class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {

        /**
         * Shown in onPreExecute and cancelled in onPostExecute on every path.
         */
        private ProgressDialog pd;
        // 要上传的文件列表
        private List<String> uploadFileUrlList;
        private String pcCode;
        private String zyf;

        /**
         * Keeps the caller's list by reference, and doInBackground's finally block clears it, so
         * the caller's list ends up empty.
         */
        UploadData(List<String> uriStringList,String zyf,String pcCode) {
            this.uploadFileUrlList = uriStringList;
            this.zyf = zyf;
            this.pcCode = pcCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(AsyncTaskEnums.COMMON_UPLOAD_FILES.getMessage());
        }


        @Override
        protected JSONObject doInBackground(JSONObject... jsonObjects) {
            JSONObject resultJson = new JSONObject();
            try {
                StringBuilder fileNameJoin = new StringBuilder(64);
                // 成功数量
                int successUrlSize = 0;
                // Each URI string is turned into a File, and missing or empty files are skipped.
                // Files over 1,048,576 bytes are compressed with BitmapUtil first, so a 2 MB photo
                // is compressed and an 800 KB one is sent as is.
                for (String fileUrl : uploadFileUrlList) {
                    Uri uri = Uri.parse(fileUrl);
                    File uploadFile = FileUtil.uriToFileApiQ(uri, InStorageReverseActivity.this);
                    if (!uploadFile.exists() || uploadFile.length() <= 0) {
                        continue;
                    }
                    System.out.println("压缩前" + uploadFile.length());
                    if (uploadFile.length() > 1024 * 1024) {
                        String filePath = BitmapUtil.compressImage(uploadFile.getPath());
                        uploadFile = new File(filePath);
                        System.out.println("压缩后" + uploadFile.length());
                    }
                    JSONObject uploadFilesResult = UploadUtil.getInstance().uploadFile(uploadFile, "file", getHandoverServiceUrl(AsyncTaskEnums.COMMON_UPLOAD_FILES.getServiceUrl()), null);
                    // A status of "F" ends the whole batch and returns only msg, so no report is
                    // posted even if earlier files uploaded.
                    if ("F".equals(uploadFilesResult.get("status"))) {
                        resultJson.put("msg", uploadFilesResult.get("msg"));
                        return resultJson;
                    } else {
                        // The url field is itself a JSON string whose result is the stored file
                        // name. A literal "null" throws, and the catch below turns that into a
                        // message-only result.
                        String currentFileName = JSONObject.parseObject(uploadFilesResult.getString("url")).getString("result");
                        if(currentFileName.equals("null")){
                            throw new RuntimeException("文件上传失败");
                        }
                        fileNameJoin.append(currentFileName);
                        fileNameJoin.append(",");
                        successUrlSize++;
                    }
                }
                // Names are joined with commas and the trailing comma removed, so "a.jpg,b.jpg,"
                // becomes "a.jpg,b.jpg". If nothing uploaded, the builder is empty, deleteCharAt
                // throws, and the catch returns no fileName.
                resultJson.put("fileName", fileNameJoin.deleteCharAt(fileNameJoin.length() - 1).toString());
                resultJson.put("successUrlSize", successUrlSize);
                resultJson.put("msg", "上传成功");
                return resultJson;
            } catch (Exception ex) {
                resultJson.put("msg",ex.getLocalizedMessage());
                return resultJson;
            }finally {
                uploadFileUrlList.clear();
            }
        }

        @Override
        protected void onPostExecute(JSONObject msg) {
            // Any msg is toasted first; the report request goes out only when a non-empty fileName
            // came back.
            pd.cancel();
            if (msg.containsKey("msg")) {
                String resultStr = msg.getString("msg");
                if(!TextUtils.isEmpty(resultStr)){
                    showToast(resultStr);
                }
            }
            if (msg.containsKey("fileName")) {
                String fileName = msg.getString("fileName");
                // 文件上传失败
                if(TextUtils.isEmpty(fileName)){
                    showToast("上传出错");
                    return;
                }
                JSONObject params = new JSONObject();
                params.put("orderNo", mCurrentOrderNo);
                params.put("orderType", mCurrentOrderTypeCode);
                params.put("areaCode", getCurrentAreaCode());
                // Product code and barcode are read from the screen now, not from the values
                // handed to the popup, so the report follows whatever is displayed.
                params.put("productCode",binding.tvProductCode.getText().toString());
                params.put("barcode",binding.edtSn.getText().toString().trim());
                params.put("errorType",pcCode);
                params.put("fileName",fileName);
                params.put("add1",zyf);
                params.put("add2","1");   // 逆向
                JSONObject result = ActivityUtil.putBaseParam(params.toJSONString(), mSP);
                makeRequest(result, AsyncTaskEnums.XD_RK_HS_COMMIT, new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject jsonObject, String msg) {
                        showToast(msg);
                        playSuccessAudio();
                    }

                    @Override
                    public void onFailed(String failedMsg, String resultStatus, Integer code) {

                    }
                });
            }
        }
    }

    /**
     * Books the loaded order; onClick calls it only after isTD passes. The result's totals are
     * passed to the same dialog used when a final scan completes the order.
     */
    private void commit() {
        JSONObject params = new JSONObject();
        params.put("orderNo", mCurrentOrderNo);
        params.put("orderType", mCurrentOrderTypeCode);
        params.put("areaCode", getCurrentAreaCode());
        JSONObject result = ActivityUtil.putBaseParam(params.toJSONString(), mSP);
        makeRequest(result, AsyncTaskEnums.XD_RK_COMMIT, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                showToast(msg);
                playSuccessAudio();
                JSONObject myResult = jsonObject.getJSONObject("result");
                if (myResult != null){
                    // zQty, zFhQty and zFrrorQty fill the expected, scanned and not-yet-reported
                    // lines of the dialog.
                    int zQty =myResult.getIntValue("zQty");
                    int zFhQty =myResult.getIntValue("zFhQty");
                    int frrorQty = myResult.getIntValue("zFrrorQty");
                    String orderNo=myResult.getString("orderNo");
                    handleInStorageResult(zQty, zFhQty, frrorQty,orderNo);
                }
            }

            @Override
            public void onFailed(String failedMsg, String resultStatus, Integer code) {

            }
        });
    }


    /**
     * Shared by commit and by a scan that completes the order: it plays the inbound success sound,
     * then shows the summary.
     */
    private void handleInStorageResult(int totalScan, int alreadyScan, int abnormalNotYet,String orderNo) {
        // 播放入库成功音频
        playMp3("mp3/入库成功.mp3");
        showInStorageResultDialog(totalScan, alreadyScan, abnormalNotYet,orderNo);
    }

    private void showInStorageResultDialog(int totalScan, int alreadyScan, int abnormalNotYet,String orderNo) {
        // 构建结果信息字符串
        String resultMsg = "订单" + orderNo + "入库记账成功\n应扫：" + totalScan + "\n已扫：" + alreadyScan + "\n异常未提：" + abnormalNotYet;
        new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Closing the dialog drops the order and both lists, so isTD blocks every
                        // action until a new order is queried.
                        mCurrentOrderNo=null;
                        mCurrentOrderLoadPc=null;
                        if(mProductList !=null)
                            mProductList.clear();
                        if(mOrderLoadPcList !=null)
                            mOrderLoadPcList.clear();
                        setEditTextFocused(binding.edtOrder);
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
                })
                .asConfirm("入库提示", resultMsg, "", "确定",
                        null, null, true)
                .show();
    }

    /**
     * Nothing is loaded up front; all data arrives through queryOrderInfo.
     */
    @Override
    public void initData() {

    }
}
