/*
 * Lets the user pick exactly one recommended location from a list handed over in the "detailList"
 * extra and returns it to the caller. Nothing is fetched: the refresh callback just loads
 * detailList into the adapter after resetting the adapter's selection state for that many rows.
 * Row taps go to the adapter's selection unless the row's putAwayStatus is "1", and confirm
 * serialises the single selected model as a JSON array under "tjkw_data".
 */
package com.alverix.iwms.scan.activitys.instorage.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.instorage.adapter.RecommendDetailAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.RecommendDeatilModel;
import com.alverix.iwms.scan.databinding.ActivityRecommendKwDetailsBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendDetailActivity extends CommonViewBindingActivity{
    /**
     * Starts empty so the refresh shows the empty view when the intent has no detailList extra.
     */
    private ArrayList<RecommendDeatilModel> detailList = new ArrayList<>();
    private RecommendDetailAdapter mAdapter;
    ActivityRecommendKwDetailsBinding binding;

    @Override
    public void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecommendDetailAdapter();
        binding.rvList.setAdapter(mAdapter);
        // Both the select icon and the whole row are registered, so tapping either reaches the
        // child-click listener below.
        mAdapter.addChildClickViewIds(R.id.img_select);
        mAdapter.addChildClickViewIds(R.id.root);
        binding.btnConfirm.setOnClickListener(v->{
            List<RecommendDeatilModel> selectedList = mAdapter.getSelectedList();
            // Zero or several selections are rejected, so the result array always holds exactly
            // one element.
            if (selectedList.size() != 1) {
                showToast("请选择一条数据");
                return;
            }
            JSONArray jsonArray = new JSONArray();
            for (RecommendDeatilModel data : selectedList) {
                jsonArray.add(data);
            }
            Intent intent = new Intent();
            intent.putExtra("tjkw_data", jsonArray.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.img_select || id == R.id.root) {
                    RecommendDeatilModel item = (RecommendDeatilModel) adapter.getItem(position);
                    String status = item.getPutAwayStatus();
                    // Rows with status "1" cannot be selected; any other status goes on to
                    // setSelectedStatus.
                    if ("1".equals(status)) {  // 已上架
                        return;
                    }
                    mAdapter.setSelectedStatus(position);
                }
            }
        });

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecommendDetail();
            }
        });
        binding.refreshLayout.autoRefresh();
    }

    /**
     * 获取推荐库位列表
     */
    private void getRecommendDetail() {
        // With no rows the confirm button is hidden, since there is nothing to select.
        if (detailList.size() > 0) {
            mAdapter.initSelectedStatus(detailList.size());
            mAdapter.setNewInstance(detailList);
            binding.btnConfirm.setVisibility(View.VISIBLE);
        } else {
            mAdapter.setEmptyView(R.layout.layout_empty);
            binding.btnConfirm.setVisibility(View.GONE);
        }
        // Always reported as a success because no request is made.
        binding.refreshLayout.finishRefresh(true);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("detailList")) {
            detailList = (ArrayList<RecommendDeatilModel>) intent.getSerializableExtra("detailList");
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivityRecommendKwDetailsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
