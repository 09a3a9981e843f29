/*
 * Shows the detail lines of one recheck order. initData reads the order's keys and counts from the
 * launching Intent, writes the header, then getList sends those keys with the base parameters and
 * fills the list adapter from the reply. The binding is created in getBindingView and used by
 * initView and initData, so it must exist before either of them runs. initView must also run
 * before a reply arrives, because the callback writes to mAdapter.
 */
package com.alverix.iwms.scan.activitys.recheck;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.recheck.adapter.ReCheckDetailListAdapter;
import com.alverix.iwms.scan.activitys.recheck.bean.ReCheckDetailBean;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.OrderTypeUtil;
import com.alverix.iwms.scan.databinding.ActivityRecheckDetailBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;

import java.util.List;

public class ReCheckDetailActivity extends CommonViewBindingActivity {

    private ActivityRecheckDetailBinding binding;

    private String workArea;// 工作区域
    private String handover;// 交接区
    private String orderTypeCode;// 复核类型
    private String tempLoc;//暂存货位;
    /**
     * Stays 0 when the Intent carries no "rowId" extra, and that 0 is then sent in the query.
     */
    private long rowId;// 明细id
    // 基础信息
    private String checkNo;

    /**
     * Created in initView; getList's callback either replaces its data or sets the empty layout.
     */
    private ReCheckDetailListAdapter mAdapter;

    @Override
    public View getBindingView() {
        binding = ActivityRecheckDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReCheckDetailListAdapter();
        binding.rvList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        workArea = intent.getStringExtra("workarea");
        handover = intent.getStringExtra("handover");
        rowId = intent.getLongExtra("rowId", 0);
        tempLoc = intent.getStringExtra("tempLoc");
        checkNo = intent.getStringExtra("checkNo");
        // qty and fhQty only feed the header text; they are neither kept in fields nor sent to the
        // server.
        String qty = intent.getStringExtra("qty");
        String fhQty = intent.getStringExtra("fhQty");
        orderTypeCode = intent.getStringExtra("orderTypeCode");
        String recheckOrderType = OrderTypeUtil.getRecheckOrderType(orderTypeCode);

        // A missing extra is null, and string concatenation prints it as "null", so an absent
        // checkNo shows the type followed by "：null".
        binding.tvNo.setText(recheckOrderType + "：" + checkNo);
        binding.tvYing.setText("应：" + qty);
        binding.tvYi.setText("已：" + fhQty);

        getList();
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        // The keys are the server's names: workArea goes out as workareaCode, handover as
        // handoverCode, and orderTypeCode as checkType.
        jsonObject.put("rowId", rowId);
        jsonObject.put("workareaCode", workArea);
        jsonObject.put("handoverCode", handover);
        jsonObject.put("tempLoc", tempLoc);
        jsonObject.put("checkNo", checkNo);
        jsonObject.put("checkType", orderTypeCode);// 复核类型
        // The query object is passed as a JSON string, and ActivityUtil.putBaseParam adds the base
        // parameters using mSP.
        JSONObject jsonParam = ActivityUtil.putBaseParam(jsonObject.toJSONString(), mSP);
        IHttpResultCallBack callBack = new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                JSONArray jsonArray = result.getJSONArray("result");
                // Only a non-null, non-empty "result" array replaces the list. fastjson returns
                // null for a missing key, so an absent array also falls through to the empty
                // layout.
                if (jsonArray != null && jsonArray.size() > 0) {
                    // Each element becomes a ReCheckDetailBean by matching its JSON keys to the
                    // bean's properties, via a round trip through a string.
                    List<ReCheckDetailBean> list = JSONObject.parseArray(jsonArray.toJSONString(), ReCheckDetailBean.class);
                    mAdapter.setNewInstance(list);
                } else {
                    mAdapter.setEmptyView(R.layout.layout_empty);
                }
            }

            @Override
            public void onFailed(String error_msg, String status, Integer resultCode) {
                // A failed request shows the same empty layout as an empty result; the error
                // message is not displayed here.
                mAdapter.setEmptyView(R.layout.layout_empty);
            }
        };
        makeRequest(jsonParam, AsyncTaskEnums.RECHECK_QUERY_DETAIL_BY_JHD_AND_TEMP_LOC, callBack);
    }
}
