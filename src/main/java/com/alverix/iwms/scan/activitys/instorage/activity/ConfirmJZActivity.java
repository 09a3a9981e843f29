/*
 * Shows the orders passed in through the launching intent and makes the user pick a two-level
 * reason for each before submitting them. initData parses the "result" extra: its "reason" array
 * becomes the picker's parallel first- and second-level lists, and its "orderInfo" array becomes
 * mDatas and the adapter rows. Tapping a row's reason stores that position in mCurrentPosition and
 * opens the picker, whose callback writes the chosen text into that row through setAdd8Temp.
 * Confirm checks that every row has a reason, merges the rows into the "params" JSON and posts it,
 * returning the server response to the caller on success.
 */
package com.alverix.iwms.scan.activitys.instorage.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShConfirmJZOrderListAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.ConfirmJZOrderModel;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.databinding.ActivityConfirmJzBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ConfirmJZActivity extends CommonViewBindingActivity{
    /**
     * Raw JSON string from the "params" extra; confirmJZ parses it again on each submit and adds
     * the rows to it.
     */
    private String mParams;
    private InShConfirmJZOrderListAdapter mAdapter;
    /**
     * Rows shown by the adapter; replaced by the parsed orderInfo list, after which the picker
     * callback changes entries by index.
     */
    private List<ConfirmJZOrderModel> mDatas = new ArrayList<>();
    /**
     * Index i here pairs with index i in mLittleReasonList; the picker relies on both lists having
     * the same length and order.
     */
    private List<String> mBigReasonList = new ArrayList<>();  // 一级列表
    /**
     * Second-level reasons for each first-level entry; an inner list is empty when no non-empty
     * littleReason was seen for that key.
     */
    private List<List<String>> mLittleReasonList = new ArrayList<>();  // 二级列表
    private OptionsPickerView mPickerView;
    /**
     * Row whose reason is being edited; set just before the picker opens so the selection callback
     * knows which row to update.
     */
    private int mCurrentPosition;

    private ActivityConfirmJzBinding binding;
    @Override
    public void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InShConfirmJZOrderListAdapter(this, new InShConfirmJZOrderListAdapter.OnReasonClickListener() {
            @Override
            public void onReasonClick(int position) {
                mCurrentPosition = position;
                // mPickerView is only built by parseReason when the reason array is non-empty, so
                // without reasons a tap does nothing.
                if (null != mPickerView) {
                    mPickerView.show();
                }
            }
        });
        binding.rvList.setAdapter(mAdapter);
        binding.btnCancel.setOnClickListener(v->finish());
        binding.btnConfirm.setOnClickListener(v->confirmJZ());
    }

    @Override
    public void initData() {
        mParams = getIntent().getStringExtra("params");
        String result = getIntent().getStringExtra("result");
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (null != jsonObject) {
                // 处理原因的数据
                JSONArray reasonArray = jsonObject.getJSONArray("reason");
                if (null != reasonArray && reasonArray.size() > 0) {
                    parseReason(reasonArray);
                }

                // 处理订单的数据
                JSONArray jsonArray = jsonObject.getJSONArray("orderInfo");
                if (null != jsonArray && jsonArray.size() > 0) {
                    // Uses mAdapter, which initView creates, so initView must have run before
                    // this.
                    mDatas = JSON.parseArray(jsonArray.toJSONString(), ConfirmJZOrderModel.class);
                    mAdapter.refreshUi(mDatas);
                }
            }
        }
    }

    /**
     * 解析原因数据
     */
    private void parseReason(JSONArray reason) {
        // Groups second-level reasons under their first-level key, dropping entries with an empty
        // bigReason and skipping empty or repeated littleReason values; input
        // {A,x},{A,y},{A,x},{B,""} yields A->[x,y] and B->[].
        HashMap<String, List<String>> data = new HashMap<>();
        for (int i = 0; i < reason.size(); i++) {
            JSONObject jsonObject = reason.getJSONObject(i);
            if (null != jsonObject) {
                String bigReason = jsonObject.getString("bigReason");
                String littleReason = jsonObject.getString("littleReason");
                if (!TextUtils.isEmpty(bigReason)) {
                    if (data.containsKey(bigReason)) {
                        List<String> list = data.get(bigReason);
                        if (null != list) {
                            if (!list.contains(littleReason)) {
                                if (!TextUtils.isEmpty(littleReason)) {
                                    list.add(littleReason);
                                }
                            }
                        }
                    } else {
                        List<String> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(littleReason)) {
                            list.add(littleReason);
                        }
                        data.put(bigReason, list);
                    }
                }
            }
        }
        // HashMap iteration order is unspecified, so the first-level order in the picker need not
        // match the input; both lists are appended in the same pass to keep their indices aligned.
        Set<String> keySet = data.keySet();
        for (String key : keySet) {
            List<String> list = data.get(key);
            mBigReasonList.add(key);
            mLittleReasonList.add(list);
        }
        initPicker();
    }

    private void initPicker() {
        //条件选择器
        mPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the first level and options2 the second; picking A then y gives
                // "A-y", while a first-level entry with no second-level items gives just "A".
                String reason = mBigReasonList.get(options1);
                List<String> littleReasonList = mLittleReasonList.get(options1);
                if (null != littleReasonList && littleReasonList.size() > 0) {
                    String littleReason = littleReasonList.get(options2);
                    if (!TextUtils.isEmpty(littleReason)) {
                        reason += "-" + littleReason;
                    }
                }
                // Stored on the row model, which is what isAvailableData later checks and
                // confirmJZ sends.
                mDatas.get(mCurrentPosition).setAdd8Temp(reason);
                mAdapter.notifyItemChanged(mCurrentPosition);
            }
        })
        .setSubmitColor(getResources().getColor(R.color.app_blue))
        .setCancelColor(getResources().getColor(R.color.text_gray))
        .build();

        mPickerView.setPicker(mBigReasonList, mLittleReasonList);
    }

    /**
     * 判断是否每条订单都已选择原因
     */
    private boolean isAvailableData() {
        // An empty mDatas passes this check, since the loop never runs.
        for (ConfirmJZOrderModel data : mDatas) {
            if (TextUtils.isEmpty(data.getAdd8Temp())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 确认提交
     */
    private void confirmJZ() {
        if (!isAvailableData()) {
            showToast("请选择异常原因");
            return;
        }
        // The rows, with their chosen reasons, go into the original params object under
        // odsOrderInDTOList and are sent with isAgreePartialAcc set to "1".
        JSONObject jsonObject = JSON.parseObject(mParams);
        jsonObject.put("odsOrderInDTOList", mDatas);
        jsonObject.put("isAgreePartialAcc", "1");
        makeRequest(jsonObject, AsyncTaskEnums.RK_SH_POST, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String data) {
                showToast(data);
                playSuccessAudio();
                Intent intent = new Intent();
                // The caller receives the full server response as a JSON string under "result".
                intent.putExtra("result", response.toJSONString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailed(String data, String code, Integer what) {
                showToast(data);
            }
        });
    }

    @Override
    public View getBindingView() {
        // binding must be set here before initView dereferences it.
        binding = ActivityConfirmJzBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
