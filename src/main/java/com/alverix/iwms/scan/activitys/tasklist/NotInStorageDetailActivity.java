/*
 * Shows a paged table of material lines for one order that is waiting for inbound storage,
 * identified by the order number from the launching intent. initView wires refresh and load-more
 * to getData and starts the first load. The response callback updates the total quantity label and
 * either replaces or appends to mList depending on mCurrentPage. mCurrentPage is advanced before a
 * load-more request and rolled back if that request fails.
 */
package com.alverix.iwms.scan.activitys.tasklist;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.tasklist.model.WRKDetailModel;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.databinding.ActivityTaskDetailBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待入库详情
 */
public class NotInStorageDetailActivity extends CommonViewBindingActivity {

    /**
     * Assigned in getBindingView, which must run before initView, initData and the request
     * callbacks use it.
     */
    ActivityTaskDetailBinding binding;

    private String mOrderNo;

    private int mTotal;
    private int mTotalQty;
    private int mCurrentPage = 1;
    private int mPageSize = 20;

    private List<WRKDetailModel> mList = new ArrayList<>();

    @Override
    public void initView() {
        // The order number is both displayed and used as the only filter in every page request.
        mOrderNo = getIntent().getStringExtra("orderNo");
        binding.tvOrder.setText("单号：" + mOrderNo);

        // Refresh resets to page 1 and load-more increments first; autoRefresh triggers the
        // refresh listener for the initial fetch.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            getData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage++;
            getData();
        });
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        binding.header.setTitle(title);
    }

    private void getData() {
        final JSONObject jsonObject = new JSONObject();
        // Only the order number and paging go into this body; ActivityUtil.putBaseParam adds
        // whatever base fields it holds from mSP.
        jsonObject.put("orderNo", mOrderNo);
        jsonObject.put("currentPage", mCurrentPage);
        jsonObject.put("pageSize", mPageSize);
        String json = jsonObject.toJSONString();
        makeRequest(ActivityUtil.putBaseParam(json, mSP), AsyncTaskEnums.QUERY_NOT_IN_STORAGE_TASK_DETAIL, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject j, String json) {
                final JSONObject result = j.getJSONObject("result");
                if (result != null) {
                    mTotal = result.getIntValue("total");
                    mTotalQty = result.getIntValue("totalQty");
                    binding.tvTotalQty.setText("物料总数量：" + mTotalQty);
                    final JSONArray jsonArray = result.getJSONArray("detailList");
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        final List<WRKDetailModel> list = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<WRKDetailModel>>() {
                        }.getType());
                        // An empty first page hides the table and shows the no-data view; an empty
                        // later page just stops load-more.
                        if (list.size() == 0) {
                            if (mCurrentPage == 1) { //第一页并且没有数据
                                binding.refreshLayout.setVisibility(View.GONE);
                                binding.rlNoData.setVisibility(View.VISIBLE);
                            } else {
                                binding.refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            return;
                        }

                        if (mCurrentPage == 1) { //刷新数据
                            mList.clear();
                            binding.refreshLayout.finishRefresh(true);
                        } else {
                            binding.refreshLayout.finishLoadMore(true);
                        }
                        mList.addAll(list);

                        // Stops load-more when the collected rows reach the server total, e.g. a
                        // total of 25 is reached after page 2 adds 5 rows to the first 20.
                        if (mList.size() == mTotal) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        binding.smartTable.setData(mList);

                    }
                }
            }

            @Override
            public void onFailed(String message, String status, Integer code) {
                // A failed load-more decrements the page so the same page is requested on the next
                // pull-up.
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
        binding = ActivityTaskDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
