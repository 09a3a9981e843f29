/*
 * Shows a paged list of to-do reminder details for the type passed in the launching intent, inside
 * a pull-to-refresh layout that holds a SmartTable. Refresh resets to page 1 and load-more
 * advances the page; both call getData, which posts a statistics call and then requests that page
 * with warehouse, type, sign and user. parseResult fills the header counters, appends the parsed
 * rows to mList and hands the whole list to the table, while onFailed rolls the page counter back.
 */
package com.alverix.iwms.scan.activitys.warning;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.warning.model.WarningDetailModel;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.StatisticsUtil;
import com.alverix.iwms.scan.databinding.ActivityWarningDetailBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class WarningDetailActivity extends CommonViewBindingActivity {
    ActivityWarningDetailBinding binding;
    private String mType;
    /**
     * Rows from every page loaded since the last refresh; cleared only when a non-empty first page
     * arrives.
     */
    private List<WarningDetailModel> mList = new ArrayList<>();
    private int mCurrentPage = 1;

    /**
     * Server's total row count, compared with mList.size() to tell when paging has reached the
     * end.
     */
    private int mTotal;
    private int mTotalOrder;
    private int mTotalQty;


    private int mPageSize = 20;


    @Override
    public void initView() {


        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            getData();

        });
        // The page is advanced before the request; onFailed undoes it so a retry asks for the same
        // page.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage++;
            getData();
        });

        // Triggers the refresh listener above, so the first load goes through the same path as a
        // pull.
        binding.refreshLayout.autoRefresh();

    }

    @Override
    public void initData() {
        mType = getIntent().getStringExtra("type");

    }


    private void getData() {
        new StatisticsUtil().post(getServiceUrl(AsyncTaskEnums.QUERY_TODO_REMINDER_DETAIL.getServiceUrl()));

        JSONObject object = new JSONObject();

        String currentWarehouse = ActivityUtil.getCurrentWarehouse(mSP, "whCode");
        object.put("whCode", currentWarehouse);

        object.put("type", mType);

        String sign = getString("sign", "");
        String userId = getString("user", "");


        object.put("currentPage", mCurrentPage);
        object.put("pageSize", mPageSize);


        object.put("sign", sign);
        object.put("user", userId);

        makeRequest(ActivityUtil.putBaseParam(object.toJSONString(), mSP), AsyncTaskEnums.QUERY_TODO_REMINDER_DETAIL, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject, String msg) {
                JSONObject result = jsonObject.getJSONObject("result");
                if (result == null) {
                    return;
                }
                WarningDetailActivity.this.parseResult(result);


            }

            @Override
            public void onFailed(String msg, String code, Integer type) {
                // On page 1 only the refresh indicator is stopped; on later pages the counter goes
                // back by one, e.g. a failed page 3 leaves mCurrentPage at 2 so the next load-more
                // asks for 3 again.
                if (mCurrentPage == 1) {
                    binding.refreshLayout.finishRefresh(false);
                } else {
                    mCurrentPage--;
                    binding.refreshLayout.finishLoadMore(false);
                }

            }
        });
    }

    @Override
    public View getBindingView() {
        binding = ActivityWarningDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void parseResult(JSONObject result) {

        mTotal = result.getIntValue("total");

        // type
        String message = result.getString("message");


        if (!TextUtils.isEmpty(message)) {
            binding.tvType.setText(message);
        }

        // total order
        mTotalOrder = result.getIntValue("totalOrder");
        binding.tvTotalOrder.setText("单号量：" + mTotalOrder);

        // total qty
        mTotalQty = result.getIntValue("totalQty");
        binding.tvTotalQty.setText("总台数：" + mTotalQty);


        JSONArray odsToDoReminderResponseDTO = result.getJSONArray("odsToDoReminderResponseDTO");

        if (odsToDoReminderResponseDTO != null) {

            Gson gson = new Gson();

            List<WarningDetailModel> wckModels = gson.fromJson(odsToDoReminderResponseDTO.toJSONString(), new TypeToken<List<WarningDetailModel>>() {
            }.getType());
            // An empty first page swaps the list for the no-data view; an empty later page just
            // marks the end of paging.
            if (wckModels.size() == 0) {
                if (mCurrentPage == 1) {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.rlNoData.setVisibility(View.VISIBLE);
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                //数据为空

                return;
            } else {
                if (mCurrentPage == 1) {
                    mList.clear();
                    binding.refreshLayout.finishRefresh(true);
                } else {
                    binding.refreshLayout.finishLoadMore(true);
                }
            }

            mList.addAll(wckModels);
            // Example with mTotal 45 and pages of 20: the size goes 20, 40, 45, and only at 45 is
            // load-more closed, since the check needs an exact match.
            if (mList.size() == mTotal) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The table always receives the full accumulated list, not just the new page.
            binding.smartTable.setData(mList);


        }


    }
}
