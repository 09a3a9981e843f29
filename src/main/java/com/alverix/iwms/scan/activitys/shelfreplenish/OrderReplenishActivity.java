/*
 * Drives an order-based shelf replenishment screen: the user fills a move-out location, a
 * replenishment order number and a move-in location, and the screen moves every product on the
 * move-out location to the move-in location. Entering either the location or the order number
 * queries the task list (KN_HJZLBH_LIST) and fills in the other field plus the recommended
 * location type label. A task can also arrive as a JSON array in the "taskData" intent extra, read
 * both at start and in onNewIntent. The finish button re-queries the task and checks it. It then
 * starts a background thread that fetches the products on the move-out location and posts one move
 * per product.
 */
package com.alverix.iwms.scan.activitys.shelfreplenish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.instorage.EmptyKWQueryActivity;
import com.alverix.iwms.scan.activitys.shelfreplenish.beans.MdLocSimplifyBean;
import com.alverix.iwms.scan.activitys.shelfreplenish.beans.StorageMoveLoadBean;
import com.alverix.iwms.scan.activitys.shelfreplenish.beans.TransferProduct;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityOrderReplenishBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderReplenishActivity extends CommonViewBindingActivity implements View.OnClickListener  {

    /**
     * Assigned in getBindingView; every other method reads it, so it is null until that runs.
     */
    ActivityOrderReplenishBinding binding;
    LinearLayout ll_task_select;
    TextView btn_finish;
    /**
     * Task list from the most recent finish-button query; the nested validation callbacks read
     * element 0 from it.
     */
    List<StorageMoveLoadBean> storageMoveLoadBeans;
    /**
     * Result of the last lookup by location or by order number; only element 0 is ever displayed.
     */
    private List<StorageMoveLoadBean> mList = new ArrayList<>();
    LinearLayout ll_null_query;
    /**
     * Must match the check in onActivityResult so that only the empty-location picker's result
     * fills the move-in field.
     */
    private static final int REQUEST_CODE_EMPTY_KW_QUERY = 1;
    /**
     * The "IWMS" preferences, separate from the inherited mSP used for base parameters.
     * getStorageLocInfo reads warehouse, region, sign and user from it.
     */
    private SharedPreferences sp;

    @Override
    public void initView() {
        // Set first because getStorageLocInfo depends on it.
        sp = this.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        ll_task_select = findViewById(R.id.ll_task_select);
        ll_null_query = findViewById(R.id.ll_null_query);
        btn_finish = findViewById(R.id.btn_finish);
        ll_task_select.setOnClickListener(this);
        ll_null_query.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        binding.edtYckw.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a lookup, so one press sends one
                // request, not two.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String locCode = binding.edtYckw.getText().toString();
                    if (!TextUtils.isEmpty(locCode)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtYckw);
                        getOrderNoTask(locCode);
                    }
                    // Enter is consumed even when the field is empty, so no request is sent and
                    // the key goes no further.
                    return true;
                }
                return false;
            }
        });

        // The move-in field shows no soft keyboard, and its listener consumes every key. Text
        // therefore arrives only through setText: the camera scan callback, the empty-location
        // result or nothing at all.
        binding.edtYrkw.setShowSoftInputOnFocus(false);
        binding.edtYrkw.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });


        // When both PDA checks pass, the end icons only clear text. Otherwise they open a camera
        // scan and write the result into their field. An empty result shows a toast and leaves the
        // field unchanged.
        if (isPDA() && isPDAJR()) {
            binding.layoutYckw.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutYrkw.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            binding.layoutYckw.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startScan(new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String qrResult) {
                            if (TextUtils.isEmpty(qrResult)) {
                                Toast.makeText(OrderReplenishActivity.this, "移出库位扫码出错", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            binding.edtYckw.setText(qrResult);
                        }
                    });
                }
            });

            binding.layoutYrkw.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startScan(new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String qrResult) {
                            if (TextUtils.isEmpty(qrResult)) {
                                Toast.makeText(OrderReplenishActivity.this, "移入库位扫码出错", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            binding.edtYrkw.setText(qrResult);
                        }
                    });
                }
            });
        }

        binding.edtBhdh.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on the order-number field looks up the task by order number and fills in
                // the move-out location.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String orderNo = binding.edtBhdh.getText().toString();
                    if (!TextUtils.isEmpty(orderNo)) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtBhdh);
                        getGuideAreaCodeOutTask(orderNo);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Despite its name, areaCode carries the move-out location code and is sent as
     * guideAreaCodeOut. The order field is cleared first, so a failed lookup leaves it empty
     * rather than showing the previous order.
     */
    private void getOrderNoTask(String areaCode) {
        binding.edtBhdh.setText("");
        JSONObject params = new JSONObject();
        params.put("areaCode", getCurrentAreaCode());
        // All three task queries in this class send moveType "20".
        params.put("moveType", "20");
        params.put("guideAreaCodeOut", areaCode);
        JSONObject reqJson = ActivityUtil.putBaseParam(params.toJSONString(), mSP);

        makeRequest(reqJson, AsyncTaskEnums.KN_HJZLBH_LIST, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String apiName) {
                JSONArray content = result.getJSONArray("content");
                if (content != null && content.size() > 0) {
                    mList = JSONObject.parseArray(content.toJSONString(), StorageMoveLoadBean.class);
                    binding.edtBhdh.setText(mList.get(0).getOrderNo());
                    binding.tvTjku.setText(mList.get(0).getAdd1());
                    // add1 "10" gives the cache label; any other value, null included, gives the
                    // picking label. The finish button later compares against this exact text.
                    binding.tvTjku.setText("10".equals(mList.get(0).getAdd1()) ? "高速缓存库位" : "零拣库位");
                } else {
                    Toast.makeText(OrderReplenishActivity.this, "没有查询到数据，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errMsg, @Nullable String apiName, @Nullable Integer errorCode) {
                System.out.println("getOrderNoTask failed Msg:" + errMsg);
                Toast.makeText(OrderReplenishActivity.this, "没有查询到数据，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reverse of getOrderNoTask: queries by order number and fills the move-out field from
     * guideLocOut. The order field is left as typed.
     */
    private void getGuideAreaCodeOutTask(String orderNo) {
        JSONObject params = new JSONObject();
        params.put("areaCode", getCurrentAreaCode());
        params.put("moveType", "20");
        params.put("orderNo", orderNo);
        JSONObject reqJson = ActivityUtil.putBaseParam(params.toJSONString(), mSP);

        makeRequest(reqJson, AsyncTaskEnums.KN_HJZLBH_LIST, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String apiName) {
                JSONArray content = result.getJSONArray("content");
                if (content != null && content.size() > 0) {
                    mList = JSONObject.parseArray(content.toJSONString(), StorageMoveLoadBean.class);
                    binding.edtYckw.setText(mList.get(0).getGuideLocOut());

                    // Same label rule as getOrderNoTask: "10" means cache, anything else means
                    // picking.
                    binding.tvTjku.setText("10".equals(mList.get(0).getAdd1()) ? "高速缓存库位" : "零拣库位");
                } else {
                    Toast.makeText(OrderReplenishActivity.this, "没有查询到数据，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errMsg, @Nullable String apiName, @Nullable Integer errorCode) {
                System.out.println("getGuideAreaCodeOutTask\t Msg:" + errMsg);
                Toast.makeText(OrderReplenishActivity.this, "没有查询到数据，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void initData() {

        // "taskData" holds a JSON array of task records. Only the first record fills the move-out,
        // order and type fields, and a missing extra or an empty array leaves the screen blank.
        Intent getIntent = getIntent();
        String orderList = getIntent.getStringExtra("taskData");
        if (orderList != null) {
            JSONArray content = JSONArray.parseArray(orderList);
            if (content != null && content.size() > 0) {
                List<StorageMoveLoadBean> storageMoveLoadBeans = JSONObject.parseArray(content.toJSONString(), StorageMoveLoadBean.class);
                binding.edtYckw.setText(storageMoveLoadBeans.get(0).getGuideLocOut());
                binding.edtBhdh.setText(storageMoveLoadBeans.get(0).getOrderNo());
                if (storageMoveLoadBeans.get(0).getAdd1().equals("10")) {
                    binding.tvTjku.setText("高速缓存库位");
                } else {
                    binding.tvTjku.setText("零拣库位");
                }
                // Focus moves to the move-in field because it is the only field a task does not
                // supply.
                binding.edtYrkw.requestFocus();
                binding.edtYrkw.setFocusable(true);
                binding.edtYrkw.setFocusableInTouchMode(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or one returning no data leaves the move-in field as it was.
        if (requestCode == REQUEST_CODE_EMPTY_KW_QUERY && resultCode == RESULT_OK) {
            if (data != null) {
                handEmptyKwIntent(data);
            }
        }
    }

    private void handEmptyKwIntent(Intent intent) {
        String locCode = intent.getStringExtra("locCode");
        // A blank locCode is ignored, so the current move-in value is kept.
        if (!TextUtils.isEmpty(locCode)) {
            binding.edtYrkw.setText(locCode);
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivityOrderReplenishBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zlbh:
                // 关闭后继续打开任务选择
                finish();
            case R.id.ll_task_select:
                Intent task_select_intent = new Intent();
                task_select_intent.setClass(OrderReplenishActivity.this, TaskSelectActivity.class);
                startActivity(task_select_intent);
                break;
            case R.id.btn_finish:
                //先确定输入的移入库位是否正确，再查询移出库位下的商品，再进行移库操作
                String ykkw = binding.edtYckw.getText().toString();
                String yrkw = binding.edtYrkw.getText().toString();
                String bhdh = binding.edtBhdh.getText().toString();
                String tjku = binding.tvTjku.getText().toString();

                //先判断输入框的文本是否合法
                if (ykkw.equals("") || ykkw == null) {
                    Toast.makeText(this, "移出库位为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (yrkw.equals("") || yrkw == null) {
                    Toast.makeText(this, "移入库位为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bhdh.equals("") || bhdh == null) {
                    Toast.makeText(this, "补货单号为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tjku.equals("") || tjku == null) {
                    Toast.makeText(this, "推荐库位类型为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The task is queried again by move-out location instead of reusing mList, so the
                // status check sees the server's current state.
                JSONObject params = new JSONObject();
                params.put("areaCode", getCurrentAreaCode());
                params.put("moveType", "20");
                params.put("guideAreaCodeOut", ykkw);
                JSONObject reqJson = ActivityUtil.putBaseParam(params.toJSONString(), mSP);
                 /*查询移出库位对应的补货任务*/
                makeRequest(reqJson, AsyncTaskEnums.KN_HJZLBH_LIST, new IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject result, String apiName) {
                        JSONArray content = result.getJSONArray("content");
                        if (content != null && content.size() > 0) {
                            storageMoveLoadBeans = JSONObject.parseArray(content.toJSONString(), StorageMoveLoadBean.class);
                            // Only a task whose first record has status "10" can proceed. Any
                            // other status, an empty list or a missing list shows the same toast.
                            if (storageMoveLoadBeans.get(0).getStatus().equals("10")) {

                                // For the cache type, the move-in text must equal the task's
                                // guideLocIn exactly; for example, scanning any location other
                                // than the recommended one stops here. The test compares the label
                                // text set by the lookups.
                                if ((binding.tvTjku.getText().equals("高速缓存库位")) && !("" + binding.edtYrkw.getText()).equals(storageMoveLoadBeans.get(0).getGuideLocIn())) {
                                    Toast.makeText(OrderReplenishActivity.this, "移入库位必须和系统推荐的移入库位一致", Toast.LENGTH_SHORT).show();
                                    return;
                                }


                                // For add1 "20", the move-in location's own record is fetched via
                                // KN_ZPLQ_TD, with the move-in code sent as guideLocOut. Its
                                // locUse must be "20" before moving.
                                if (storageMoveLoadBeans.get(0).getAdd1().equals("20")) {
                                    String locCode = binding.edtYrkw.getText().toString();
                                    JSONObject params = new JSONObject();
                                    params.put("guideLocOut", locCode);
                                    params.put("areaCode", getCurrentAreaCode());

                                    JSONObject reqJson = ActivityUtil.putBaseParam(params.toJSONString(), mSP);

                                    makeRequest(reqJson, AsyncTaskEnums.KN_ZPLQ_TD, new IHttpResultCallBack() {
                                        @Override
                                        public void onSuccess(JSONObject result, String apiName) {
                                            JSONArray content = result.getJSONArray("list");
                                            // An empty or missing "list" ends the flow without any
                                            // toast or move.
                                            if (content != null && content.size() > 0) {
                                                List<MdLocSimplifyBean> mlist = JSONObject.parseArray(content.toJSONString(), MdLocSimplifyBean.class);
                                                if (mlist.get(0).getLocUse().equals("20")) {
                                                    // This always holds here, because the outer branch
                                                    // already required non-empty content.
                                                    if (storageMoveLoadBeans.size() > 0) {
                                                        // getStorageLocInfo makes blocking HTTP calls, so it
                                                        // runs on a new thread rather than in this callback.
                                                        new Thread() {
                                                            public void run() {
                                                                getStorageLocInfo();
                                                            }

                                                        }.start();
                                                    }
                                                } else {
                                                    Toast.makeText(OrderReplenishActivity.this, "移入库位类型必须是零拣库位", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(String errMsg, @Nullable String apiName, @Nullable Integer errorCode) {
                                            System.out.println("getOrderNoTask failed Msg:" + errMsg);
                                            Toast.makeText(OrderReplenishActivity.this, "移入库位类型必须是零拣库位", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    // Any add1 other than "20", including "10" after the
                                    // guideLocIn check, moves without checking the move-in
                                    // location type.
                                    new Thread() {
                                        public void run() {
                                            getStorageLocInfo();
                                        }

                                    }.start();

                                }

                            } else {
                                Toast.makeText(OrderReplenishActivity.this, "移出库位需要在补货任务中且是未完成的", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(OrderReplenishActivity.this, "移出库位需要在补货任务中且是未完成的", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(String errMsg, @Nullable String apiName, @Nullable Integer errorCode) {
                        // A failed task query here is only logged; the user sees no toast.
                        System.out.println("getOrderNoTask failed Msg:" + errMsg);
                    }
                });


                break;
            case R.id.ll_null_query:
                // Started for a result so that the chosen empty location comes back through
                // onActivityResult with REQUEST_CODE_EMPTY_KW_QUERY.
                Intent intentQuery = new Intent();
                intentQuery.setClass(OrderReplenishActivity.this, EmptyKWQueryActivity.class);
                this.startActivityForResult(intentQuery, REQUEST_CODE_EMPTY_KW_QUERY);
                break;
            default:
                break;
        }
    }

    //移库操作
    private void YiKuFinish(String locId) {
        // Moves one product record (storageLocId) from the move-out to the move-in location within
        // the same area. It runs on the worker thread and makes a blocking POST.
        JSONObject params = new JSONObject();
        params.put("areaCode", getCurrentAreaCode());
        // The field texts are read again for every product rather than captured once before the
        // thread starts.
        params.put("sourceLocCode", binding.edtYckw.getText());
        params.put("targetAreaCode", getCurrentAreaCode());
        params.put("targetLocCode", binding.edtYrkw.getText());
        params.put("storageLocId", locId);
        params.put("type", "mover");
        params.put("locIn", binding.edtYrkw.getText());
        JSONObject reqJson = ActivityUtil.putBaseParam(params.toJSONString(), mSP);
        try {
            JSONObject res = JSON.parseObject(URLConnectionUtil.doPost(getServiceUrl("rf/moveTransferLocCompleteUpdate"), reqJson));
            // Status "S" counts as success, and the message is prefixed with the area code; for
            // example, area "A01" gives "A01移库完成". Each product produces its own toast.
            String msg = "S".equals(res.getString("status")) ? getCurrentAreaCode() + "移库完成" : "移库操作异常:" + res.getString("msg");
            // Toasts must be shown on the main thread, and this method runs on the worker thread.
            runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show());


        } catch (Exception e) {
            e.printStackTrace();
            // A network or parse error is caught per product, so the calling loop carries on with
            // the next storageLocId.
            runOnUiThread(() -> Toast.makeText(this, "移库操作异常:" + e, Toast.LENGTH_LONG).show());
        }

    }


    //获取移出库位商品信息并逐个移库
    private void getStorageLocInfo() {
        // Builds its request by hand from sp (warehouse, region, sign, user) instead of
        // putBaseParam, and posts it with the raw params.
        try {
            JSONObject params = new JSONObject();
            params.put("whCode", ActivityUtil.getCurrentWarehouse(sp, "whCode"));
            params.put("regionCode", ActivityUtil.getCurrentRegion(sp, "regionCode"));
            params.put("areaCode", getCurrentAreaCode());
            params.put("locCode", binding.edtYckw.getText());
            params.put("type", "move");
            params.put("sign", sp.getString("sign", ""));
            params.put("user", sp.getString("user", ""));
            String result = URLConnectionUtil.doPost(getServiceUrl("rf/moveTransferLocProduct"),params);
            JSONObject jsonObject = JSON.parseObject(result);
            // The products on the move-out location come back under "transferProductList"; an
            // empty or missing list performs no moves and shows nothing.
            JSONArray content = jsonObject.getJSONArray("transferProductList");
            if (content != null && content.size() > 0) {
                List<TransferProduct> mlist = JSONObject.parseArray(content.toJSONString(), TransferProduct.class);
                // Products are moved one after another, each waiting for its own POST; for
                // example, three products mean three sequential requests and three toasts.
                for (int index = 0; index < mlist.size(); index++) {
                    YiKuFinish(mlist.get(index).getStorageLocId());
                }

            }
        } catch (Exception e) {
            // Errors while fetching or parsing the product list are only printed; the user gets no
            // toast.
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent below returns the new intent rather than the one
        // that first started the activity.
        setIntent(intent);

        Intent getIntent = getIntent();
        // Repeats initData's fill-in for a task delivered to the already running activity. Unlike
        // initData, it runs regardless of whether the fields already hold a task.
        String orderList = getIntent.getStringExtra("taskData");
        if (orderList != null) {
            JSONArray content = JSONArray.parseArray(orderList);
            if (content != null && content.size() > 0) {
                List<StorageMoveLoadBean> storageMoveLoadBeans = JSONObject.parseArray(content.toJSONString(), StorageMoveLoadBean.class);
                binding.edtYckw.setText(storageMoveLoadBeans.get(0).getGuideLocOut());
                binding.edtBhdh.setText(storageMoveLoadBeans.get(0).getOrderNo());
                if (storageMoveLoadBeans.get(0).getAdd1().equals("10")) {
                    binding.tvTjku.setText("高速缓存库位");
                } else {
                    binding.tvTjku.setText("零拣库位");
                }
                // As in initData, focus goes to the move-in field, which is the only field still
                // to fill.
                binding.edtYrkw.requestFocus();
                binding.edtYrkw.setFocusable(true);
                binding.edtYrkw.setFocusableInTouchMode(true);
            }
        }
    }
}
