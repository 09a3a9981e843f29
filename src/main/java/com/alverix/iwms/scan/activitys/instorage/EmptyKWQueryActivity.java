/*
 * Lets the user page through empty storage locations fetched from the server, optionally filtered
 * by location use, pick one, and return its locCode to the caller through setResult. initView
 * wires the list, the confirm button and the refresh layout, starts an automatic refresh and sets
 * up the filter spinner. Every refresh, load-more or filter change calls getNullKw, and a
 * successful response flows into handleData. The current page, filter value and selection are
 * shared fields that these paths reset, advance or roll back.
 */
package com.alverix.iwms.scan.activitys.instorage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.common.model.CustomSpinnerTextFormatter;
import com.alverix.iwms.scan.activitys.common.model.SpinnerOptionModel;
import com.alverix.iwms.scan.activitys.instorage.model.EmptyKWModel;
import com.alverix.iwms.scan.activitys.shelfreplenish.adapter.NullKWItemAdapter;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.databinding.ActivityEmptyKwQueryBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 空库位查询
 */
public class EmptyKWQueryActivity extends CommonViewBindingActivity {

    /**
     * Collects rows across pages; it is cleared only when page 1 arrives.
     */
    private List<EmptyKWModel> mList = new ArrayList<>();
    private NullKWItemAdapter mAdapter;
    /**
     * Taken from the last response that carried "totalPage"; handleData compares it with the
     * current page to stop load-more.
     */
    private int mTotalPage;
    /**
     * Cleared on pull-to-refresh; confirm refuses to finish while it is null.
     */
    private EmptyKWModel mSelectedModel = null;
    private int mCurrentPage = 1;
    /**
     * Holds a location-use code from optionValues; "全部" means no locUse filter is sent.
     */
    private String mCurrentOption = "全部";
    /**
     * optionTexts and optionValues are parallel arrays paired by index, so both must keep the same
     * length and order; e.g. index 1 pairs "整箱库位" with "10".
     */
    private String[] optionTexts = {
            "全部", "整箱库位", "零拣库位", "存储库位", "集货位",
            "暂存库位", "高速缓存位", "转运位", "不良品库位", "破箱库位"
    };
    private String[] optionValues = {
            "全部", "10", "20", "40", "60", "70", "80", "90", "100", "110"
    };
    ActivityEmptyKwQueryBinding binding;

    @Override
    public View getBindingView() {
        // The binding created here is used by initView and by the request callbacks.
        binding = ActivityEmptyKwQueryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NullKWItemAdapter(new NullKWItemAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(EmptyKWModel model) {
                mSelectedModel = model;
            }
        });
        binding.rvList.setAdapter(mAdapter);
        // The chosen location goes back as the "locCode" extra with RESULT_OK, and the screen then
        // closes.
        binding.btnConfirm.setOnClickListener(view -> {
            if (mSelectedModel == null) {
                showToast("请选择一条数据");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("locCode", mSelectedModel.getLocCode());
            setResult(RESULT_OK, intent);
            finish();
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSelectedModel = null;
                mCurrentPage = 1;
                getNullKw();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFailed steps it back.
                mCurrentPage++;
                getNullKw();
            }
        });
        // autoRefresh runs the refresh listener, which loads page 1 for the first time.
        binding.refreshLayout.autoRefresh();

        initKuWeiSpinner();
    }

    // 获取空库位
    private void getNullKw() {
        JSONObject data = new JSONObject();
        // The request sends currentPage, a fixed pageSize of 50 and a locUse filter only when one
        // is chosen, plus the base parameters added from mSP.
        data.put("currentPage", mCurrentPage);
        if (!"全部".equals(mCurrentOption))
            data.put("locUse", mCurrentOption);
        data.put("pageSize", 50);
        makeRequest(ActivityUtil.putBaseParam(data.toJSONString(), mSP), AsyncTaskEnums.RK_SJ_QUERY_NULL_LOC, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject object, String resultMsg) {
                handleData(object);
            }

            @Override
            public void onFailed(String resultMsg, String resultStatus, Integer resultCode) {
                // A failed first page only ends the refresh; a failed later page also rolls the
                // counter back, so a failed load of page 3 leaves mCurrentPage at 2 and the next
                // pull retries page 3.
                if (mCurrentPage == 1)
                    binding.refreshLayout.finishRefresh(false);
                else {
                    --mCurrentPage;
                    binding.refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    // 初始化库位
    private void initKuWeiSpinner() {
        // Pairs each display text with its value into spinner options by index.
        List<SpinnerOptionModel> temp = new ArrayList<>();
        for (int i = 0; i < optionTexts.length; i++) {
            temp.add(new SpinnerOptionModel(optionTexts[i], optionValues[i]));
        }
        List<SpinnerOptionModel> mDataSource = new LinkedList<>(temp);
        binding.spinnerKuwei.setSelectedTextFormatter(new CustomSpinnerTextFormatter());
        binding.spinnerKuwei.setSpinnerTextFormatter(new CustomSpinnerTextFormatter());
        binding.spinnerKuwei.attachDataSource(mDataSource);
        // 设置状态改变的监听
        binding.spinnerKuwei.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                SpinnerOptionModel item = (SpinnerOptionModel) parent.getItemAtPosition(position);
                // The stored value is the code, not the label; the reload goes straight to page 1
                // without the refresh animation, and handleData clears the old rows because the
                // page is 1.
                mCurrentOption = item.getValue();
                mCurrentPage = 1;
                getNullKw();
            }
        });
    }

    private void handleData(JSONObject object) {
        // A totalPage of 0 or less only triggers a toast; any "locCodes" in the response are still
        // processed below.
        if (object.containsKey("totalPage")) {
            mTotalPage = object.getIntValue("totalPage");
            if (mTotalPage <= 0) {
                Toast.makeText(this, "没有查询到空库位信息", Toast.LENGTH_LONG).show();
            }
        }
        if (object.containsKey("locCodes")) {
            JSONArray array = object.getJSONArray("locCodes");
            List<EmptyKWModel> list = new Gson().fromJson(array.toJSONString(), new TypeToken<List<EmptyKWModel>>() {
            }.getType());
            // Page 1 replaces the collected rows and ends the refresh; later pages append and end
            // the load-more.
            if (mCurrentPage == 1) {
                mList.clear();
                binding.refreshLayout.finishRefresh(true);
            } else
                binding.refreshLayout.finishLoadMore(true);
            mList.addAll(list);
            // Load-more is disabled only when the page equals totalPage exactly, e.g. with
            // totalPage 3 it happens after page 3 arrives.
            if (mCurrentPage == mTotalPage)
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            // The adapter receives the same list instance each time, so it always holds all the
            // pages collected so far.
            mAdapter.refreshUi(mList);
        }
    }

}
