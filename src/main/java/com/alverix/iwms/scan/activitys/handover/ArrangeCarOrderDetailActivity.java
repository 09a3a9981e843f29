/*
 * Detail page for one loading order: it shows the total and counted quantities passed in by the
 * list page, then fetches the order's rows by order4, waveNo and area and lists them.
 */
package com.alverix.iwms.scan.activitys.handover;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.handover.adapter.ArrangeCarOrderDetailListAdapter;
import com.alverix.iwms.scan.activitys.handover.bean.ArrangeCarOrderDetailBean;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.databinding.ActivityArrangeCarOrderDetailBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;

import java.util.List;

/**
 * @description 装车单-详情
 */
public class ArrangeCarOrderDetailActivity extends CommonViewBindingActivity {

    ActivityArrangeCarOrderDetailBinding binding;
    private ArrangeCarOrderDetailListAdapter mAdapter;

    @Override
    public View getBindingView() {
        return (binding = ActivityArrangeCarOrderDetailBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ArrangeCarOrderDetailListAdapter();
        binding.rvList.setAdapter(mAdapter);
        // Set up front so the list shows the empty layout until rows arrive, and keeps it if the
        // request fails or returns nothing.
        mAdapter.setEmptyView(R.layout.layout_empty);
        binding.btnBack.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String order4 = intent.getStringExtra("order4");
        String waveNo = intent.getStringExtra("waveNo");
        String totalQty = intent.getStringExtra("totalQty");
        String totalYsQty = intent.getStringExtra("totalYsQty");
        // Both totals come from the intent extras, not from the fetched rows.
        binding.tvTotal.setText(totalQty);
        binding.tvNum.setText(totalYsQty);

        JSONObject param = new JSONObject();
        param.put("order4", order4);
        param.put("waveNo", waveNo);
        param.put("areaCode", getCurrentAreaCode());
        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(), mSP), AsyncTaskEnums.WDC_NO_GZ_PC_DETAIL, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String responseMsg) {
                // Rows replace the adapter's data only when result is a non-empty array; otherwise
                // the empty layout stays.
                JSONArray result = response.getJSONArray("result");
                if (result != null && result.size() > 0) {
                    List<ArrangeCarOrderDetailBean> list = JSONObject.parseArray(result.toJSONString(), ArrangeCarOrderDetailBean.class);
                    mAdapter.setNewInstance(list);
                } else {
                    mAdapter.setEmptyView(R.layout.layout_empty);
                }
            }

            @Override
            public void onFailed(String errorMsg, String errorCode, Integer errorFlag) {
                // A failed request keeps the empty layout and leaves the totals from the intent on
                // screen.
                mAdapter.setEmptyView(R.layout.layout_empty);
            }
        });
    }
}
