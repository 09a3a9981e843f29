/*
 * Lists outbound orders not yet handed over, page by page, and opens the detail screen for a row
 * when its detail cell is tapped. The refresh and load-more listeners set mCurrentPage and call
 * getData, which builds the query from the stored warehouse, region and area selections plus sign
 * and user values. A successful response goes to parseResult, which updates the summary counts and
 * merges the page into mList. The detail screen receives the title with a detail suffix, plus the
 * order number and handover code of the tapped row.
 */
package com.alverix.iwms.scan.activitys.tasklist;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.tasklist.model.WCKModel;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.StatisticsUtil;
import com.alverix.iwms.scan.databinding.ActivityTaskListBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 未交接出库列表
 */
public class NotDeliveryListActivity extends CommonViewBindingActivity {

    /**
     * Assigned in getBindingView; every other method and callback dereferences it, so inflation
     * has to come first.
     */
    ActivityTaskListBinding binding;

    /**
     * Kept from initData so that row clicks can build the detail screen's title from it.
     */
    private String mTitle;

    /**
     * Row total reported by the server, compared with the size of mList to decide when load-more
     * stops.
     */
    private int mTotal;
    private int mTotalOrder;
    private int mTotalQty;

    private List<WCKModel> mList = new ArrayList<>();

    private int mCurrentPage = 1;
    private int mPageSize = 20;

    @Override
    public void initView() {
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
        mTitle = getIntent().getStringExtra("title");
        binding.header.setTitle(mTitle);
    }

    private void getData() {
        // Every page request, whether a refresh or a load-more, first posts this query's service
        // URL through StatisticsUtil.
        new StatisticsUtil().post(getServiceUrl(AsyncTaskEnums.QUERY_NOT_DELIVERY_TASK.getServiceUrl()));
        final JSONObject param = new JSONObject();
        param.put("whCode", ActivityUtil.getCurrentWarehouse(mSP, "whCode"));
        param.put("regionCode", ActivityUtil.getCurrentRegion(mSP, "regionCode"));
        param.put("areaCode", ActivityUtil.getCurrentArea(mSP, "areaCode"));
        param.put("currentPage", mCurrentPage);
        param.put("pageSize", mPageSize);
        // sign and user fall back to an empty string when getString finds no stored value.
        param.put("sign", getString("sign",""));
        param.put("user", getString("user",""));
        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(), mSP), AsyncTaskEnums.QUERY_NOT_DELIVERY_TASK, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject j, String json) {
                final JSONObject result = j.getJSONObject("result");
                // A response with no result object leaves the list, the counters and the refresh
                // state untouched.
                if (result == null) {
                    return;
                }
                parseResult(result);
            }

            @Override
            public void onFailed(String message, String status, Integer code) {
                // On a failed load-more the page is rolled back, so the next pull-up repeats the
                // same page; for example, a failure on page 2 leaves the counter at 1 and the
                // retry asks for page 2 again.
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
        binding = ActivityTaskListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void parseResult(JSONObject result) {
        // The header counters are overwritten by each page's response, so they show the latest
        // figures and are not summed across pages.
        mTotal = result.getIntValue("total");
        mTotalOrder = result.getIntValue("totalOrder");
        binding.tvTotalOrder.setText("单号量：" + mTotalOrder);
        mTotalQty = result.getIntValue("totalQty");
        binding.tvTotalQty.setText("总台数：" + mTotalQty);

        JSONArray jsonArray = result.getJSONArray("orderList");
        if (jsonArray != null) {
            Gson gson = new Gson();
            final List<WCKModel> list = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<WCKModel>>() {
            }.getType());
            if (list.size() == 0) {
                if (mCurrentPage == 1) { //第一页并且没有数据
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.rlNoData.setVisibility(View.VISIBLE);
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                return;
            }

            // Page 1 replaces mList and later pages append to it, so the rows keep the server's
            // page order.
            if (mCurrentPage == 1) { //刷新数据
                mList.clear();
                binding.refreshLayout.finishRefresh(true);
            } else {
                binding.refreshLayout.finishLoadMore(true);
            }
            mList.addAll(list);

            if (mList.size() == mTotal) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }

            binding.smartTable.setData(mList);

            // Attached after each setData so that it applies to the table data just set; row
            // indexes mList, which holds the same rows in the same order.
            binding.smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int col, int row) {
                    if ("详情".equals(value)) {
                        final WCKModel model = mList.get(row);
                        Intent intent = new Intent(NotDeliveryListActivity.this, NotDeliveryDetailActivity.class);
                        intent.putExtra("title", mTitle + "详情");
                        intent.putExtra("orderNo", model.getOrderNo());
                        // The key is always put, so the detail screen's hasExtra check is true
                        // whenever it is opened from this list.
                        intent.putExtra("handoverCode", model.getHandoverCode());
                        startActivity(intent);
                    }
                }
            });

        }
    }
}
