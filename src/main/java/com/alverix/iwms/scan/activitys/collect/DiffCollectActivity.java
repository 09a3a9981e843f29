/*
 * Runs a collection screen for one open collection order in the operator's area. On start it
 * reloads any order in status "10", then the operator identifies a product by serial, by product
 * code, or by a code routed according to the SN-type spinner, and commits serials or signed
 * quantities against that product and location. Each step builds a JSON payload from the current
 * field values, wraps it with ActivityUtil.putBaseParam and sends it through the base class's
 * request helpers, and the form is updated in the callbacks. The shared confirm_flag links the
 * steps: a successful commit clears it and locks the location, collect-type, barcode and product
 * inputs until delConfirm succeeds. Duplicate scans open confirm dialogs that reverse one serial
 * or a whole product, and btnCollectFinish sends status "30" and then queries again for an open
 * order.
 */
package com.alverix.iwms.scan.activitys.collect;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.Permission;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.ScanActivity;
import com.alverix.iwms.scan.activitys.collect.model.SysDictDTO;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityDiffCollectBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * @description: 差异采集
 */
public class DiffCollectActivity extends CommonViewBindingActivity implements View.OnClickListener {
    private SharedPreferences sp;
    /**
     * Holds the status label string itself, such as "20-非正品", which is sent as productStatus in
     * commit, count and reversal payloads. The default is the first entry of initSkuType's list,
     * and initProductStatus or a reloaded order may overwrite it.
     */
    private String productStatus = "10-正品"; // 默认正品
    private String productCode;
    /**
     * "0" means each commit sends one serial with qty "1"; "1" means the SN field holds a signed
     * quantity. It is set by the collect-type spinner or reloaded from the open order.
     */
    private String collectType = "0"; // 默认条码采集
    ActivityDiffCollectBinding binding;
    /**
     * A successful commitSn sets this false and a successful delConfirm sets it true again. While
     * it is false, the Enter handlers installed in initView and the barcode and SKU scan icons
     * refuse to switch product, so scans stay on the committed product.
     */
    private boolean confirm_flag = true;
    /**
     * Filled by initProductStatus in the same order as the spinner labels, so a spinner position
     * indexes straight into this list.
     */
    List<SysDictDTO> sysDictDTOList;
    private JSONObject data;

    /**
     * Tell startScan where the camera result goes: barcode leads to a serial lookup, SKU to a
     * product-code lookup, and SN to an immediate commit.
     */
    private static final int SCAN_TYPE_BAR = 1;
    private static final int SCAN_TYPE_SKU = 2;
    private static final int SCAN_TYPE_SN = 3;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        data = JSONObject.parseObject(getIntent().getStringExtra("data"));
        sp = getSharedPreferences("IWMS", Activity.MODE_PRIVATE);
        // The spinners, both buttons and the SKU field are all routed to onClick, but onClick only
        // has cases for the two button ids, so clicks on the other views fall through its switch.
        binding.spinnerCollectType.setOnClickListener(this);
        binding.spinnerSnType.setOnClickListener(this);
        binding.spinnerSkuType.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
        binding.btnCollectFinish.setOnClickListener(this);
        binding.edtSku.setOnClickListener(this);

        /*
         * queryCollectOrder做了两件事：
         * 1.设置数据到页面
         * 2.队采集中的单子进行处理
         * */
        queryCollectOrder();
        // The order number is only filled from the server's open order and is never typed. judge
        // and judgeForFinish treat an empty value as "no order left".
        binding.edtOrder.setEnabled(false);
        // Opaque ARGB colour, applied to both action buttons.
        binding.btnConfirm.setBackgroundColor(0xFF00008B);
        binding.btnCollectFinish.setBackgroundColor(0xFF00008B);
        //初始化扫码/回车事件
        if (isPDA() && isPDAJR()) {
            // When both device checks pass, the end icons only clear their field. Input then comes
            // through typing and the Enter handlers below, because no camera scan is wired in this
            // branch.
            binding.layoutChoice.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutProduct.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutSn.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            // Otherwise each end icon opens the camera scanner. The barcode and SKU icons do
            // nothing while confirm_flag is false, but the SN icon still works, since more serials
            // may be committed for the locked product.
            binding.layoutChoice.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirm_flag) {
                        startScan(SCAN_TYPE_BAR);
                    }
                }
            });
            binding.layoutProduct.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirm_flag) {
                        startScan(SCAN_TYPE_SKU);
                    }
                }
            });
            binding.layoutSn.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan(SCAN_TYPE_SN);
                }
            });
        }

        // These run right after queryCollectOrder has sent its request, without waiting for the
        // reloaded order. initProductStatus later replaces the fixed status list and listener set
        // by initSkuType.
        initCollectType(); // 初始化采集类型
        initSnType(); // 初始化条码类型
        initSkuType(); // 初始化物料信息
        initProductStatus();
        // This is the starting barcode handler: Enter looks the trimmed text up as a serial. It
        // stays in effect until an item is selected in the SN-type spinner, which installs a
        // replacement listener on the same field.
        binding.edtBarCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!confirm_flag) {
                        showToast("物料没有确认之前，不允许切换物料");
                        return false;
                    }
                    String data = binding.edtBarCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(data)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtBarCode);//隐藏键盘
                        queryProductInfoBySN(data);
                    }
                }
                // Returning false lets the key event continue to the field's own handling even
                // after a lookup has started.
                return false;
            }
        });

        // Enter in the SN field commits the serial or quantity. Returning true consumes the key so
        // the field does not also act on Enter.
        binding.edtSn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    commitSn();
                    return true;
                }
                return false;
            }
        });
        // Enter in the SKU field looks up the typed product code, but only when no commit is
        // waiting for confirmation.
        binding.edtSku.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!confirm_flag) {
                        showToast("物料没有确认之前，不允许切换物料");
                        return false;
                    }
                    getProInfoBySku();
                    return true;
                }
                return false;
            }
        });

    }

    //物料条码中扫描
    private void getProInfoBySku() {
        // The lookup sends the typed product code together with the order number and location code
        // as read from the form at call time. The callback fills the description, or opens the
        // product-reversal dialog.
        JSONObject data = new JSONObject();
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("productCode", binding.edtSku.getText().toString());
        data.put("labelCode", binding.edtBsw.getText().toString());
        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_FIND_PRODUCT_CODE,
                new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        // This runs before the response is checked, so even an unrecognized code
                        // leaves the SN field enabled and focused. The barcode field is cleared
                        // and both counter labels fall back to their bare prefixes.
                        setEditTextFocused(binding.edtSn);

                        binding.edtSn.setEnabled(true);

                        binding.edtBarCode.setText("");
                        binding.btnBswYi.setText("库位已采：");
                        binding.tvBcYi.setText("本次已采：");

                        if (responseJson == null) {
                            showToast("输入的物料编码无法识别，请正确输入。");
                            return;
                        }
                        // A non-empty productDescZh counts as recognized. An empty description
                        // gives the "cannot recognize" toast, while a missing result or a missing
                        // description gives the "not found" toast.
                        JSONObject myJJ = responseJson.getJSONObject("result");
                        if (myJJ != null && myJJ.getString("productDescZh") != null) {
                            String proDesc = myJJ.getString("productDescZh");

                            if (proDesc == null || proDesc.equals("")) {
                                showToast("输入的物料编码无法识别，请正确输入。");
                            } else {
                                binding.tvSkuDesc.setText(proDesc);

                                // The literal "WLCF" in userDefined10 diverts to the
                                // product-reversal dialog instead of leaving the operator in the
                                // SN field.
                                if ("WLCF".equals(myJJ.getString("userDefined10"))) {
                                    showDeleteProDialog(msg);
                                } else {
                                    // 否则 输入数量
                                    setEditTextFocused(binding.edtSn);
                                }
                            }
                        } else {
                            showToast("输入的物料编码未查询到，请正确输入。");
                        }
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        // On failure the cursor returns to the SKU field so the code can be
                        // corrected and sent again.
                        setEditTextFocused(binding.edtSku);
                    }
                }
        );
    }

    private void commitSn() {
        // judge checks the order, product and location before any payload is built; a failure
        // shows its own toast.
        if (!judge()) {
            return;
        }

        // Every commit sends collectStatus "10" together with the collect type and the current
        // status label. Only the SN-specific fields differ between the two modes below.
        JSONObject data = new JSONObject();
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("areaCode", getCurrentAreaCode());
        data.put("productCode", binding.edtSku.getText().toString());
        data.put("labelCode", binding.edtBsw.getText().toString());
        data.put("productDesc", binding.tvSkuDesc.getText().toString());
        data.put("productStatus", productStatus);
        data.put("collectType", collectType);
        data.put("collectStatus", "10");

        // An empty SN field stops the commit before any request is made.
        if (TextUtils.isEmpty(binding.edtSn.getText())) {
            showToast("条码/数量不能为空");
            return;
        }

        // In serial mode the scanned text goes out as barCode with qty "1" and snFlag "1".
        // Quantity mode instead sends the typed number as qty with snFlag "0".
        if (collectType.equals("0")) { // 条码采集
            data.put("barCode", binding.edtSn.getText().toString());
            data.put("qty", "1");
            data.put("snFlag", "1");
        } else { // 数量采集
            //判断两个数值，是否合法，条件如下：
            //输入在负数10000至正数10000之间

            if (!isValidNumber(binding.edtSn.getText().toString())) {
                showToast("请输入正确数量且不能大于10000");
                return;
            }

            // Once the format check passes, a negative entry is treated as a reduction. It may not
            // remove more than this session's count shown in tvBcYi.
            String snNum = binding.edtSn.getText().toString();
            String bcNum = "0";
            // tvBcYi reads "本次已采：" followed by a number, and the prefix is five characters. So
            // substring(5) yields the count: "本次已采：3" gives "3". The bare prefix leaves bcNum at
            // "0".
            if (TextUtils.isEmpty(binding.tvBcYi.getText().toString()) == false) {
                //做长度判断
                if (binding.tvBcYi.getText().toString().length() > 5) {
                    bcNum = binding.tvBcYi.getText().toString().substring(5);
                }
            }

            try {
                int in_snNum = Integer.parseInt(snNum);
                // Worked case with a session count of 3: -2 passes, -5 is refused, and any
                // positive value passes. If the count text is not numeric, parseInt throws and the
                // commit aborts with a toast.
                if ((in_snNum < 0) && (Math.abs(in_snNum) > Integer.parseInt(bcNum))) {
                    showToast("录入数量不能大于本次已扫");
                    return;
                }
            } catch (Exception ig) {
                showToast("解析录入数量和本次已扫");
                return;
            }

            data.put("qty", binding.edtSn.getText().toString());
            data.put("snFlag", "0");
        }

        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_SCAN_SN,
                new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        // Clearing confirm_flag and locking location, collect type, barcode and
                        // product keeps the following scans on this product and location until
                        // delConfirm succeeds.
                        confirm_flag = false;
                        binding.edtBsw.setEnabled(false);
                        binding.spinnerCollectType.setClickable(false);
                        binding.edtBarCode.setEnabled(false);
                        binding.edtSku.setEnabled(false);
                        showToast("条码/数量：" + binding.edtSn.getText().toString() + "已经扫描完成");
                        // Both counters are re-read from the server rather than incremented
                        // locally. The SN field is then cleared and refocused for the next scan.
                        labelYiCai();
                        proYiCai();
                        binding.edtSn.setText("");
                        setEditTextFocused(binding.edtSn);
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        // Only the duplicate-barcode message opens the serial-reversal dialog. Any
                        // other failure leaves the form as it is, and the SN field keeps its text.
                        if ("此条码已经扫描过".equals(msg)) {
                            showDeleteSNDialog(msg);
                            setEditTextFocused(binding.edtSn);
                        }
                    }
                }
        );
    }

    private void startScan(int scanType) {
        // Camera and storage permissions are requested first. Only when they are granted does
        // QrManager open ScanActivity, and the callback feeds the result into the field chosen by
        // scanType.
        new PermissionUtil(this)
                .setCallBack(new PermissionUtil.CallBack() {
                    @Override
                    public void onGranted() {
                        QrManager.getInstance().startScan(DiffCollectActivity.this, ScanActivity.class,
                                new QrManager.OnScanResultCallback() {
                                    @Override
                                    public void onScanSuccess(String result) {
                                        // An empty scan result only shows a toast; none of the
                                        // fields are touched.
                                        if (TextUtils.isEmpty(result)) {
                                            Toast.makeText(DiffCollectActivity.this, "扫码出错", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The barcode result always takes the serial lookup,
                                            // whatever the SN-type spinner shows. It skips the
                                            // confirm_flag check, which the icon click has already
                                            // applied.
                                            if (scanType==SCAN_TYPE_BAR){
                                                binding.edtBarCode.setText(result);
                                                String data = binding.edtBarCode.getText().toString().trim();
                                                if (!TextUtils.isEmpty(data)) {
                                                    SoftKeyboardUtil.hideKeyboard(binding.edtBarCode);//隐藏键盘
                                                    queryProductInfoBySN(data);
                                                }
                                            }else if (scanType==SCAN_TYPE_SKU){ //物品
                                                binding.edtSku.setText(result);
                                                getProInfoBySku();
                                            }else if (scanType==SCAN_TYPE_SN){ //条码
                                                binding.edtSn.setText(result);
                                                commitSn();
                                            }
                                        }
                                    }
                                });
                    }
                }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    /*
     * 已采、本次已采
     * */
    private void labelYiCai() {
        // Fetches the location count for the current order, area and location, and writes it after
        // the "库位已采：" prefix. An empty result keeps the previous label and only shows a toast.
        JSONObject data = new JSONObject();
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("areaCode", getCurrentAreaCode());
        data.put("labelCode", binding.edtBsw.getText().toString());
        makeRequestNotToast(ActivityUtil.putBaseParam(data.toJSONString(), mSP),
                AsyncTaskEnums.DIFF_COLLECT_For_LABEL, new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        if (responseJson.getString("result") == null || responseJson.getString("result").equals("")) {
                            showToast("库位已采数据异常");
                        } else {
                            binding.btnBswYi.setText("库位已采：" + responseJson.getString("result"));
                        }
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        showToast(msg);
                    }
                }
        );
    }

    /**
     * Uses the same request type as labelYiCai, but the payload adds productCode and
     * productStatus. Its result fills the "本次已采：" label, which commitSn later parses as the
     * session count for negative entries.
     */
    private void proYiCai() {
        JSONObject data = new JSONObject();
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("areaCode", getCurrentAreaCode());
        data.put("productCode", binding.edtSku.getText().toString());
        data.put("productStatus", productStatus);
        data.put("labelCode", binding.edtBsw.getText().toString());
        makeRequestNotToast(ActivityUtil.putBaseParam(data.toJSONString(), mSP),
                AsyncTaskEnums.DIFF_COLLECT_For_LABEL, new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        if (responseJson.getString("result") == null || responseJson.getString("result").equals("")) {
                            showToast("本次已采数据异常");
                        } else {
                            binding.tvBcYi.setText("本次已采：" + responseJson.getString("result"));
                        }
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        showToast(msg);
                    }
                }
        );
    }

    // 提交前校验
    private boolean judge() {
        // Checks run in order and the first failure shows its toast and returns false: order
        // number, product code, location code, then any space inside the location code. For
        // example, "A 01" is refused.
        if (binding.edtOrder.getText().toString().equals("")) {
            showToast("物料已经采集完毕");
            return false;
        }
        if (TextUtils.isEmpty(binding.edtSku.getText())) {
            showToast("物料信息为空");
            return false;
        }
        if (binding.edtBsw.getText().toString() != null) {
            if (binding.edtBsw.getText().toString().equals("")) {
                showToast("库位信息为空");
                return false;
            }
        }
        if (binding.edtBsw.getText().toString().indexOf(" ") != -1) {
            showToast("库位信息不能包含空格");
            return false;
        }

        return true;
    }

    // 判断结束采集是否ok
    private boolean judgeForFinish() {
        // Unlike judge, finishing does not read the location or product fields; an empty order
        // number is what stops it.
        if (binding.edtOrder.getText().toString().equals("")) {
            showToast("物料已经采集完毕");
            return false;
        }

        if (productCode != null && productCode.equals("")) {
            showToast("物料信息为空");
            return false;
        }
        return true;
    }

    // 初始化物料状态
    private void initProductStatus() {
        // Sends only the base parameters to fetch the product-status dictionary. An empty or
        // missing result array leaves initSkuType's fixed list and listener in place.
        JSONObject data = new JSONObject();
        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_FIND_PRODUCT_STATUS,
                new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        JSONArray proStatusLi = responseJson.getJSONArray("result");
                        if (proStatusLi != null && proStatusLi.size() > 0) {
                            String jsonArr = proStatusLi.toJSONString();
                            // Gson converts fastjson's serialized array into SysDictDTO objects.
                            // The labels are then copied in the same order, so positions in proLi
                            // and sysDictDTOList match.
                            sysDictDTOList = new Gson().fromJson(jsonArr, new TypeToken<List<SysDictDTO>>() {
                            }.getType());
                            List<String> proLi = new LinkedList<>();
                            for (int i = 0; i < sysDictDTOList.size(); i++) {
                                proLi.add(sysDictDTOList.get(i).getLabel());
                            }

                            binding.spinnerSkuType.attachDataSource(proLi);
                            // Reselects the current productStatus when it is one of the dictionary
                            // labels. Otherwise the field is reset to the default label so the
                            // payloads never carry a status the spinner cannot show.
                            if (productStatus != null) {
                                int position = proLi.indexOf(productStatus);
                                if (position != -1) {
                                    binding.spinnerSkuType.setSelectedIndex(position);
                                } else {
                                    binding.spinnerSkuType.setSelectedIndex(8);
                                    productStatus = "10-正品";
                                }
                            } else {
                                binding.spinnerSkuType.setSelectedIndex(8);
                                productStatus = "10-正品";
                            }

                            // This listener replaces initSkuType's, so from here on the chosen
                            // label is read from the dictionary entry at the selected position.
                            binding.spinnerSkuType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                                @Override
                                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                                    productStatus = sysDictDTOList.get(position).getLabel();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        showToast(msg);
                    }
                }
        );
    }

    //重新扫描确认提示
    private void showDeleteSNDialog(String msg) {
        // The message shows the product and serial currently in the form. Confirming calls
        // delSnScan, which reads those same fields when it runs, so they identify the serial being
        // reversed; cancelling does nothing.
        new XPopup.Builder(DiffCollectActivity.this).asConfirm("提示", "物料：" + binding.edtSku.getText().toString()
                        + "\n条码：" + binding.edtSn.getText().toString() + "\n,已经扫描完成，是否退扫此条码？",
                "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        delSnScan();
                    }
                }, null, false).show();
    }

    //重复采集物料确认提示
    private void showDeleteProDialog(String msg) {
        // Confirming reverses the whole product through delProductScan. Cancelling clears the
        // barcode, product and both counters so a different product can be entered.
        new XPopup.Builder(DiffCollectActivity.this).asConfirm("提示", "物料：" + binding.edtSku.getText().toString()
                        + "\n,已采集完成，是否退扫此物料？",
                "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        delProductScan();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.btnBswYi.setText("库位已采：");
                        binding.tvBcYi.setText("本次已采：");
                        binding.edtBarCode.setText("");
                        binding.edtSku.setText("");
                        binding.tvSkuDesc.setText("");
                    }
                }, false).show();
    }

    // sn退扫
    private void delSnScan() {
        // Reverses one serial using the form as it stands. barCode comes from edtSn, which still
        // holds the duplicate serial because commitSn's failure path leaves the field untouched.
        JSONObject data = new JSONObject();
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("areaCode", getCurrentAreaCode());
        data.put("productCode", binding.edtSku.getText().toString());
        data.put("productStatus", productStatus);
        data.put("labelCode", binding.edtBsw.getText().toString());
        data.put("productDesc", binding.tvSkuDesc.getText().toString());
        data.put("collectType", collectType);
        data.put("barCode", binding.edtSn.getText().toString());
        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_SCAN_SN_DEL,
                new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {

                        // The toast reads edtSn before the next line clears it, so it names the
                        // reversed serial.
                        showToast("条码" + binding.edtSn.getText().toString() + "已经退扫成功");
                        binding.edtSn.setText("");
                        // Both counters are decremented locally instead of re-queried: "库位已采：7"
                        // becomes "库位已采：6". A bare prefix makes substring(5) empty, so parseInt
                        // throws and only a toast appears.
                        if (binding.btnBswYi.getText() != null) {
                            try {
                                int bswYi = Integer.parseInt(binding.btnBswYi.getText().toString().substring(5)) - 1;
                                binding.btnBswYi.setText("库位已采：" + bswYi);
                            } catch (Exception ex) {
                                showToast("库位已采解析失败:" + binding.btnBswYi.getText());
                            }
                        } else {
                            binding.btnBswYi.setText("库位已采：0");
                        }
                        if (binding.tvBcYi.getText() != null) {
                            try {
                                int bcYi = Integer.parseInt(binding.tvBcYi.getText().toString().substring(5)) - 1;
                                binding.tvBcYi.setText("本次已采：" + bcYi);
                            } catch (Exception ex) {
                                showToast("本次已采解析失败:" + binding.tvBcYi.getText());
                            }
                        } else {
                            binding.tvBcYi.setText("本次已采：0");
                        }
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        showToast("条码" + binding.edtSn.getText().toString() + "退扫失败");
                    }

                }
        );
    }

    // 物料退扫
    private void delProductScan() {
        // The product-reversal payload is read from the form when the dialog is confirmed. On
        // success the product fields and counters are cleared, while the order and location stay
        // for further scanning.
        JSONObject data = new JSONObject();
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("areaCode", getCurrentAreaCode());
        data.put("productCode", binding.edtSku.getText().toString());
        data.put("labelCode", binding.edtBsw.getText().toString());
        data.put("productDesc", binding.tvSkuDesc.getText().toString());
        data.put("collectType", collectType);
        data.put("collectStatus", "10");
        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_FIND_CONFIRM_DEL,
                new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {

                        showToast("物料" + binding.edtSku.getText().toString() + "已经退扫成功");
                        binding.btnBswYi.setText("库位已采：");
                        binding.tvBcYi.setText("本次已采：");
                        binding.edtBarCode.setText("");
                        binding.edtSku.setText("");
                        binding.tvSkuDesc.setText("");
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        showToast("物料" + binding.edtSku.getText().toString() + "退扫失败");
                    }
                }
        );
    }

    //采集类型
    private void initCollectType() {
        // Spinner position 0 maps to collectType "0" and position 1 to "1". The SN hint changes so
        // the field shows whether a serial or a number is expected.
        List<String> cdcType = new LinkedList<>(Arrays.asList("条码采集", "数量采集"));
        binding.spinnerCollectType.attachDataSource(cdcType);

        binding.spinnerCollectType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // 0：条码采集，1：数量采集
                switch (position) {
                    case 0:
                        collectType = "0";
                        binding.edtSn.setHint("sn");
                        break;
                    case 1:
                        collectType = "1";
                        binding.edtSn.setHint("数量");
                        break;
                }
            }
        });
    }

    /**
     * Selecting position 0 ("SN") routes Enter in the barcode field to the serial lookup. Position
     * 1 ("69") routes it to queryProductInfoBySKU, with the confirm_flag check. Each selection
     * replaces whatever barcode listener was set before, including the one from initView.
     */
    private void initSnType() {
        List<String> cdcType = new LinkedList<>(Arrays.asList("SN", "69"));
        binding.spinnerSnType.attachDataSource(cdcType);

        binding.spinnerSnType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        binding.edtBarCode.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                                    String data = binding.edtBarCode.getText().toString().trim();
                                    if (!TextUtils.isEmpty(data)) {
                                        SoftKeyboardUtil.hideKeyboard(binding.edtBarCode);//隐藏键盘
                                        queryProductInfoBySN(data);
                                    }
                                }
                                return false;
                            }
                        });
                        break;

                    case 1:
                        binding.edtBarCode.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                                    if (!confirm_flag) {
                                        showToast("物料没有确认之前，不允许切换物料");
                                        return false;
                                    }

                                    String data = binding.edtBarCode.getText().toString().trim();
                                    if (!TextUtils.isEmpty(data)) {
                                        SoftKeyboardUtil.hideKeyboard(binding.edtBarCode);//隐藏键盘
                                        queryProductInfoBySKU(data);
                                    }
                                }
                                return false;
                            }
                        });
                        break;
                }
            }
        });
    }

    private void initSkuType() {
        // 正品，非正品，非正品返厂，正品破箱，样机
        List<String> proTypeLi = new LinkedList<>(
                Arrays.asList("10-正品", "20-非正品", "21-非正品返厂", "22-正品破箱", "30-样机"));

        // This fixed list is shown until initProductStatus's dictionary arrives. Each position
        // sets productStatus to the same label string that the list displays.
        binding.spinnerSkuType.attachDataSource(proTypeLi);

        binding.spinnerSkuType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        productStatus = "10-正品";
                        break;
                    case 1:
                        productStatus = "20-非正品";
                        break;
                    case 2:
                        productStatus = "21-非正品返厂";
                        break;
                    case 3:
                        productStatus = "22-正品破箱";
                        break;
                    case 4:
                        productStatus = "30-样机";
                        break;
                }
            }
        });
    }

    @Override
    public View getBindingView() {
        // Assigns the binding field that every other method dereferences, so this must run before
        // initView and any handler.
        binding = ActivityDiffCollectBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the finish and confirm buttons have cases.
        switch (v.getId()) {
            // 结束采集
            case R.id.btn_collect_finish:
                btnCollectFinish();
                break;
            // 确认
            case R.id.btn_confirm:
                delConfirm();
                break;
        }
    }

    private void btnCollectFinish() {
        if (!judgeForFinish()) {
            return;
        }

        JSONObject data = new JSONObject();
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("areaCode", getCurrentAreaCode());
        // Finishing sends collectStatus "30" for the order in this area. On success the order,
        // location and counters are cleared and queryCollectOrder runs again, so another
        // status-"10" order for the area, if returned, fills the form.
        data.put("collectStatus", "30");
        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_FIND_FINISH,
                (new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        showToast(msg);
                        binding.edtOrder.setText("");
                        binding.edtSn.setEnabled(true);
                        binding.edtBsw.setText("");
                        binding.btnBswYi.setText("库位已采：");
                        binding.tvBcYi.setText("本次已采：");

                        queryCollectOrder();
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        showToast(msg);
                    }
                }));
    }

    // 确认
    private void delConfirm() {
        // Confirm runs the same judge checks as a commit, then sends collectStatus "20" for the
        // current product and location.
        if (!judge()) {
            return;
        }

        JSONObject data = new JSONObject();
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("areaCode", getCurrentAreaCode());
        if (TextUtils.isEmpty(binding.edtSku.getText())) {
            showToast("未扫描物料，不能完成");
            return;
        } else {
            data.put("productCode", binding.edtSku.getText().toString());
        }
        data.put("labelCode", binding.edtBsw.getText().toString());
        data.put("productDesc", binding.tvSkuDesc.getText().toString());
        data.put("collectStatus", "20");
        makeRequestNotToast(ActivityUtil.putBaseParam(data.toJSONString(), mSP),
                AsyncTaskEnums.DIFF_COLLECT_FIND_CONFIRM, new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        // Success reopens the inputs that commitSn locked and clears the product
                        // fields, but keeps the order and location, so the next product can be
                        // scanned at the same location.
                        confirm_flag = true;
                        binding.edtBsw.setEnabled(true);
                        binding.spinnerCollectType.setClickable(true);
                        binding.edtBarCode.setEnabled(true);
                        binding.edtSku.setEnabled(true);
                        binding.edtSn.setEnabled(true);

                        binding.edtBarCode.setText("");
                        binding.edtSku.setText("");
                        binding.tvSkuDesc.setText("");
                        binding.edtSn.setText("");
                        showToast(msg);
                        setEditTextFocused(binding.edtBarCode);
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        // Only the already-scanned message is handled, by clearing the barcode
                        // field. Any other failure leaves the form and confirm_flag unchanged, so
                        // the locked inputs stay locked.
                        if (msg != null && msg.equals("此物料已经扫描过,可以退扫")) {
                            showToast("当前物料已经确认过");
                            binding.edtBarCode.setText("");
                        }
                    }
                }
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent makes later getIntent calls return it instead of the one that
        // started the activity.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    // 根据SN码查询物料信息，条码采集时自动提交
    private void queryProductInfoBySN(String barCode) {
        // Looks up a scanned serial, sending the current order, product and location codes
        // alongside it.
        JSONObject data = new JSONObject();
        data.put("barCode", barCode);
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("productCode", binding.edtSku.getText().toString());
        data.put("labelCode", binding.edtBsw.getText().toString());
        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_FIND_PRODUCT_SN, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject responseJson, String msg) {
                // This runs before the response is checked: the barcode field keeps focus, the SN
                // field is enabled and both counters are reset, even when the serial is not
                // recognized.
                setEditTextFocused(binding.edtBarCode);
                binding.edtSn.setEnabled(true);
                binding.btnBswYi.setText("库位已采：");
                binding.tvBcYi.setText("本次已采：");

                if (responseJson == null) {
                    showToast("输入的SN码无法识别，请正确输入。");
                    return;
                }
                JSONObject myJJ = responseJson.getJSONObject("result");
                if (myJJ == null) {
                    showToast("输入的SN码无法识别，请正确输入。");
                    return;
                }
                String proCode = myJJ.getString("productCode");
                String proDesc = myJJ.getString("productDescZh");

                // Code and description are checked separately. So a result with a code but no
                // description fills edtSku, yet stops before the marker check and the auto-commit.
                if (proCode == null || proCode.equals("")) {
                    showToast("输入的SN码无法识别，请正确输入。");
                } else {
                    binding.edtSku.setText(proCode);
                }

                if (proDesc == null || proDesc.equals("")) {
                    showToast("输入的SN码无法识别，请正确输入。");
                } else {
                    binding.tvSkuDesc.setText(proDesc);

                    // The "WLCF" marker in add10 diverts to the product-reversal dialog and leaves
                    // the scanned barcode in its field.
                    if ("WLCF".equals(myJJ.getString("add10"))) {
                        showDeleteProDialog(msg);
                    } else {
                        // In serial mode the scanned serial is copied into the SN field and
                        // committed at once. commitSn builds its payload before returning, so
                        // clearing the barcode field afterwards does not change the request. In
                        // quantity mode the barcode is only cleared.
                        if (collectType.equals("0")) { // 如果是条码采集
                            binding.edtSn.setText(binding.edtBarCode.getText().toString());  // 自动填充 第三输入框
                            commitSn();
                        }
                        binding.edtBarCode.setText("");
                    }
                }
            }

            @Override
            public void onFailed(String msg, String msgCode, Integer resultCode) {
                setEditTextFocused(binding.edtBarCode);
            }
        });
    }

    private void queryProductInfoBySKU(String skuCode) {
        // Used when the SN-type spinner is on position 1. It sends the barcode text as skuCode
        // with the order and location, and unlike the serial lookup it never commits on its own.
        JSONObject data = new JSONObject();
        data.put("skuCode", skuCode);
        data.put("orderNo", binding.edtOrder.getText().toString());
        data.put("labelCode", binding.edtBsw.getText().toString());

        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_FIND_PRODUCT_SKU,
                (new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        setEditTextFocused(binding.edtBarCode);
                        binding.edtSn.setEnabled(true);
                        binding.btnBswYi.setText("库位已采：");
                        binding.tvBcYi.setText("本次已采：");

                        if (responseJson == null) {
                            showToast("输入的69码无法识别，请正确输入。");
                            return;
                        }
                        JSONObject myJJ = responseJson.getJSONObject("result");
                        if (myJJ == null) {
                            showToast("输入的69码无法识别，请正确输入。");
                            return;
                        }
                        String proCode = myJJ.getString("productCode");
                        String proDesc = myJJ.getString("productDescZh");

                        if (proCode == null || proCode.equals("")) {
                            showToast("输入的69码无法识别，请正确输入。");
                        } else {
                            binding.edtSku.setText(proCode);

                            // The "WLCF" marker in userDefined10 opens the product-reversal
                            // dialog. Otherwise focus moves to the SN field and the description is
                            // filled if present.
                            if ("WLCF".equals(myJJ.getString("userDefined10"))) {
                                showDeleteProDialog(msg);
                            } else {
                                setEditTextFocused(binding.edtSn);
                                if (proDesc == null || proDesc.equals("")) {
                                    showToast("输入的69码无法识别，请正确输入。");
                                } else {
                                    binding.tvSkuDesc.setText(proDesc);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        // On failure the barcode field keeps focus for another attempt.
                        setEditTextFocused(binding.edtBarCode);
                    }
                }));
    }

    // 生成采集单号：PDCJ-时间-区域
    private String makeCollectOrder() {
        Date date = new Date();
        // SS in SimpleDateFormat is milliseconds padded to at least two digits. So 5 ms gives "05"
        // and 123 ms gives "123", and the length of the time part varies.
        String datePart = new SimpleDateFormat("yyyyMMdd-HHmmssSS").format(date);

        // The number is "PDCJ-", the date-time part, "-", then the area code stored under
        // in_main_change_area, which is empty when no area is saved.
        String proCode = "PDCJ-" + datePart + "-" + mSP.getString("in_main_change_area", "");

        return proCode;
    }

    // 查询采集中的单据，并将单号、库位、物料信息显示到页面
    private void queryCollectOrder() {
        // Asks for the open order with collectStatus "10" in the area stored under
        // in_main_change_area. A missing result leaves the form as it is.
        JSONObject data = new JSONObject();
        data.put("collectStatus", "10");
        data.put("areaCode", mSP.getString("in_main_change_area", ""));

        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.DIFF_COLLECT_ORDER_QUERY,
                (new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson, String msg) {
                        // These locals shadow the fields of the same names, which is why the
                        // writes below go through DiffCollectActivity.this.
                        JSONObject collectOrderJJ = responseJson.getJSONObject("result");
                        if (collectOrderJJ != null) {
                            String orderNo = collectOrderJJ.getString("orderNo");
                            String labelCode = collectOrderJJ.getString("labelCode");
                            String productCode = collectOrderJJ.getString("productCode");
                            String productStatus = collectOrderJJ.getString("productStatus");
                            String productDesc = collectOrderJJ.getString("productDesc");
                            String collectStatus = collectOrderJJ.getString("collectStatus");
                            String collectType = collectOrderJJ.getString("collectType");

                            // The collect type is reloaded into both the spinner and the field.
                            // Any value other than "0" or "1" keeps the current setting.
                            if (collectType != null && collectType.equals("0")) {
                                binding.spinnerCollectType.setSelectedIndex(0);
                                DiffCollectActivity.this.collectType = "0";
                                binding.edtSn.setHint("sn");
                            } else if (collectType != null && collectType.equals("1")) {
                                binding.spinnerCollectType.setSelectedIndex(1);
                                DiffCollectActivity.this.collectType = "1";
                                binding.edtSn.setHint("数量");
                            }

                            binding.edtOrder.setText(orderNo);

                            // 采集状态为10时回显物料和库位信息
                            if (collectStatus != null && collectStatus.equals("10")) {
                                if (productCode != null && !productCode.equals("")) {
                                    binding.edtSku.setText(productCode); // 物料code
                                }
                                if (productDesc != null && !productDesc.equals("")) {
                                    binding.tvSkuDesc.setText(productDesc); // 物料描述
                                }
                                if (productStatus != null && !productStatus.equals("")) {
                                    DiffCollectActivity.this.productStatus = productStatus; // 物料状态
                                }
                                // With a stored location, the form is locked the same way
                                // commitSn's success locks it, and both counters are fetched from
                                // the server.
                                if (labelCode != null && !labelCode.equals("")) { // 库位信息
                                    binding.edtBsw.setText(labelCode); // 库位信息
                                    binding.edtBsw.setEnabled(false);
                                    binding.edtBarCode.setEnabled(false);
                                    binding.edtSku.setEnabled(false); // 物料code
                                    binding.spinnerCollectType.setClickable(false);

                                    labelYiCai();
                                    proYiCai();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg, String msgCode, Integer resultCode) {
                        showToast(msg);
                    }
                })
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static boolean isValidNumber(String input) {
        // Matches an optional minus sign followed by one to four digits. So "9999", "-5" and
        // "-0042" pass, while "10000", "+5", "1.5" and the empty string fail.
        String regex = "^(?:-?\\d{1,4})$";
        return Pattern.matches(regex, input);
    }
}
