/*
 * Shows the detail rows for one order, fetched once when the view is set up. The launch "data"
 * extra supplies orderNo, orderType and handoverCode, which are added to the base parameters and
 * sent through makeRequest as FZW_DETAIL. On success the "result" array becomes FzwInfo rows shown
 * in a list with dividers. On failure the message is shown in a toast.
 */
package com.alverix.iwms.scan.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.alverix.iwms.scan.activitys.common.VBaseActivity;
import com.alverix.iwms.scan.adapter.FzwAdapter;
import com.alverix.iwms.scan.bean.FzwInfo;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.databinding.ActivityFzwBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FastJsonUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class FzwActivity extends VBaseActivity<ActivityFzwBinding> {
    /**
     * Created with the activity and attached to the list only after a successful, non-empty
     * response.
     */
    FzwAdapter mAdapter = new FzwAdapter();

    private JSONObject data;
    private SharedPreferences sp;

    @Override
    protected void initView() {

        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);

        data = JSONObject.parseObject(getIntent().getStringExtra("data"));

        JSONObject body = ActivityUtil.putBaseParam("", sp);
        body.put("orderNo", data.getString("orderNo"));
        body.put("orderType", data.getString("orderType"));
        body.put("handoverCode", data.getString("handoverCode"));

        makeRequest(body, AsyncTaskEnums.FZW_DETAIL, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String msg) {
                List<FzwInfo> list = FastJsonUtil.toList(result, "result", FzwInfo.class);
                // A null or empty list leaves the list without a layout manager or adapter, so
                // nothing is shown and no message appears.
                if(list != null && !list.isEmpty()) {
                    getBindView().rvList.setLayoutManager(new WrapContentLinearLayoutManager(getMActivity()));
                    getBindView().rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getMActivity()).build());
                    mAdapter.setList(list);
                    getBindView().rvList.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFailed(String msg,String status, Integer resultCode) {
                Toast.makeText(getMActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
