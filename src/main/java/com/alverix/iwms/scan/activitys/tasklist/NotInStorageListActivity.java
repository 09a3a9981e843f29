/*
 * Lists orders waiting for inbound storage, page by page, and opens the detail screen for the
 * order whose detail cell is tapped. The refresh and load-more listeners set mCurrentPage and call
 * getData, which sends only paging values. A non-null result goes to parseResult, which writes the
 * header counters and merges the page into mList. mList is both the table's data and the lookup
 * used by row clicks, so its order must match what the table shows.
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
import com.alverix.iwms.scan.activitys.tasklist.model.WRKModel;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.StatisticsUtil;
import com.alverix.iwms.scan.databinding.ActivityTaskListBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待入库列表
 */
public class NotInStorageListActivity<T> extends CommonViewBindingActivity {

    /**
     * Inflated in getBindingView; every other method and callback relies on that having happened
     * first.
     */
    ActivityTaskListBinding binding;

    /**
     * Saved in initData and reused to build the detail screen's title.
     */
    private String mTitle;

    /**
     * Server row total, compared with the size of mList to end load-more.
     */
    private int mTotal;
    private int mTotalOrder;
    private int mTotalQty;

    private List<WRKModel> mList = new ArrayList<>();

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
        // Each page request first posts this query's service URL through StatisticsUtil.
        new StatisticsUtil().post(getServiceUrl(AsyncTaskEnums.QUERY_NOT_IN_STORAGE_TASK.getServiceUrl()));
        final JSONObject param = new JSONObject();
        // The request carries no order or area filter of its own; any extra fields come from
        // ActivityUtil.putBaseParam with mSP.
        param.put("currentPage", mCurrentPage);
        param.put("pageSize", mPageSize);
        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(),mSP), AsyncTaskEnums.QUERY_NOT_IN_STORAGE_TASK, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject j, String json) {
                final JSONObject result = j.getJSONObject("result");
                // Without a result object nothing is parsed and the list stays as it was.
                if (result == null) {
                    return;
                }
                parseResult(result);
            }

            @Override
            public void onFailed(String message, String status, Integer code) {
                // A failed load-more steps mCurrentPage back so that the next pull-up retries the
                // same page number.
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

    /**
     * Each response overwrites the header counters, so they reflect the latest page's figures.
     */
    private void parseResult(JSONObject result) {
        mTotal = result.getIntValue("total");
        binding.tvTotalQty.setText("总台数：" + mTotal);
        mTotalOrder = result.getIntValue("totalOrder");
        binding.tvTotalOrder.setText("总单量：" + mTotalOrder);
        mTotalQty = result.getIntValue("totalQty");
        binding.tvTotalQty.setText("总台数：" + mTotalQty);

        JSONArray jsonArray = result.getJSONArray("orderList");
        if (jsonArray != null) {
            Gson gson = new Gson();
            final List<WRKModel> list = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<WRKModel>>() {
            }.getType());
            // An empty first page replaces the table with the no-data view; an empty later page
            // only ends load-more.
            if (list.size() == 0) {
                if (mCurrentPage == 1) { //第一页并且没有数据
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.rlNoData.setVisibility(View.VISIBLE);
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                return;
            }

            // Refresh clears and reloads mList, and load-more appends; with a total of 30, pages 1
            // and 2 give 20 and then 30 rows, after which load-more is disabled.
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

            // Set after each setData so that the click handler belongs to the current table data;
            // row is used directly as an index into mList.
            binding.smartTable.getTableData().setOnItemClickListener(new TableData.OnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int col, int row) {
                    if ("详情".equals(value)) {
                        final WRKModel model = mList.get(row);
                        Intent intent = new Intent(NotInStorageListActivity.this, NotInStorageDetailActivity.class);
                        intent.putExtra("title", mTitle + "详情");
                        // Only the order number is passed, which matches the single filter the
                        // detail screen sends.
                        intent.putExtra("orderNo", model.getOrderNo());
                        startActivity(intent);
                    }
                }
            });

        }
    }
}
