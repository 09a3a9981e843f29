/*
 * Loads replenishment tasks for the current area from the server and filters them by two spinners
 * before showing them in a selectable list. The first spinner filters on each bean's add1 and the
 * second on whether pickSort is set. Confirming passes the one selected task, as JSON, to
 * OrderReplenishActivity and closes this screen. The latest server response is kept whole in
 * mList, and the rows on screen are rebuilt into gsList from it. That rebuild uses kuweiPosition
 * and statusPosition and runs in three places: the load callback and each spinner's listener.
 */
package com.alverix.iwms.scan.activitys.shelfreplenish;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.shelfreplenish.adapter.StorageMoveLoadAdapter;
import com.alverix.iwms.scan.activitys.shelfreplenish.beans.StorageMoveLoadBean;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.databinding.ActivityTaskSelectBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * Screen that lists fetched tasks and lets the user pick exactly one to carry on with. The binding
 * comes from getBindingView and is read by the setup, load and spinner code.
 */
public class TaskSelectActivity extends CommonViewBindingActivity implements View.OnClickListener {
    ActivityTaskSelectBinding binding;
    private StorageMoveLoadAdapter mAdapter;
    /**
     * Unfiltered tasks from the most recent load. Both spinner listeners rebuild the visible rows
     * from this list.
     */
    private List<StorageMoveLoadBean> mList = new ArrayList<>();
    /**
     * Rows currently handed to the adapter: the subset of mList that passes both spinner filters.
     */
    private List<StorageMoveLoadBean> gsList = new ArrayList<>();
    /**
     * Selected index of the location spinner: 0 keeps any add1, 1 keeps add1 "20", 2 keeps add1
     * "10".
     */
    private int kuweiPosition;
    /**
     * Selected index of the status spinner: 0 ignores pickSort, 1 keeps rows where pickSort is
     * set, 2 keeps rows where it is null.
     */
    private int statusPosition;
    TextView btn_confirm;

    @Override
    public void initView() {
        // Wires the list, row taps, the confirm button and pull-to-refresh. It ends by starting
        // the first load.
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StorageMoveLoadAdapter();
        binding.rvList.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.img_select);
        mAdapter.addChildClickViewIds(R.id.root);
        binding.btnConfirm .setOnClickListener(v->{
            List<StorageMoveLoadBean> dataList = mAdapter.getSelectedList();
            // Only exactly one selected row is accepted. Zero rows or two or more show a toast and
            // nothing is sent.
            if (dataList.size() != 1) {
                this.showToast("请选择一条数据");
                return;
            }
            // The single bean is still wrapped in a JSON array, so the receiving screen gets a
            // one-element array string under "taskData".
            JSONArray jsonArray = new JSONArray();
            for (StorageMoveLoadBean bean : dataList) {
                jsonArray.add(bean);
            }
            Intent intent = new Intent();
            intent.putExtra("taskData", jsonArray.toString());
            intent.setClass(this, OrderReplenishActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from
            // OrderReplenishActivity does not return here.
            finish();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StorageMoveLoadBean bean = (StorageMoveLoadBean) adapter.getItem(position);
                // Both the select icon and the row root route to the same setSelectedStatus call.
                // Tapping anywhere on a row therefore acts like tapping its icon.
                switch (view.getId()) {
                    case R.id.img_select:
                        mAdapter.setSelectedStatus(position);
                        break;
                    case R.id.root:
                        mAdapter.setSelectedStatus(position);
                        break;

                }
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderReplenishTask();
            }
        });
        // autoRefresh fires the refresh listener above, so the first load goes through the same
        // path as a pull-to-refresh.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        // Both spinners are set up here. Their listeners filter whatever mList holds at the time
        // of selection, so choosing before a load finishes filters the current contents.
        initKuWeiSpinner();
        initStatusSpinner();
    }

    /**
     * Requests tasks for the current area and rebuilds mList, gsList, the two counters and the
     * confirm button's visibility from the result.
     */
    private void getOrderReplenishTask() {
        // Emptied before the request. If the call fails or returns no content, mList stays empty
        // and later spinner changes show no rows.
        mList.clear();
        JSONObject param = new JSONObject();
        param.put("areaCode", getCurrentAreaCode());
        param.put("moveType", "20");
        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(), mSP), AsyncTaskEnums.KN_HJZLBH_TASK,
                new CommonViewBindingActivity.IHttpResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject result, String msg) {
                        JSONArray content = result.getJSONArray("content");
                        if (content != null && content.size() > 0) {
                            // mList is replaced by a freshly parsed list rather than filled in
                            // place.
                            mList = JSONObject.parseArray(content.toJSONString(), StorageMoveLoadBean.class);
                            gsList.clear();
                            for (int i = 0; i < mList.size(); i++) {
                                // The two spinner filters are applied in one condition. For
                                // status, comparing (pickSort != null) with (statusPosition == 1)
                                // covers both cases. For example, statusPosition 2 with a null
                                // pickSort gives false == false, so the row is kept. Rows with a
                                // null add1 are dropped here whatever kuweiPosition is.
                                if (mList.get(i).getAdd1()!=null
                                        && (kuweiPosition == 0 || mList.get(i).getAdd1().equals(kuweiPosition == 1 ? "20" : "10"))
                                        && (statusPosition == 0 || (mList.get(i).getPickSort() != null) == (statusPosition == 1))){
                                    gsList.add(mList.get(i));

                                }
                            }
                            // Called with the filtered count before the list is handed to the
                            // adapter, so it matches the number of rows about to be shown.
                            mAdapter.initSelectedStatus(gsList.size());
                            mAdapter.setNewInstance(gsList);
                            binding.btnConfirm.setVisibility(View.VISIBLE);
                            // Both counters are reset on every successful load, so repeated
                            // refreshes do not add up.
                            gshcCount=0;
                            ljCount=0;
                            // The counts run over mList, not gsList, so they do not change with
                            // the spinners. For add1 values "10", "20", "10", null, gshcCount
                            // becomes 2 and ljCount becomes 1, and the null entry is skipped.
                            for (int i=0;i<mList.size();i++){
                                if (mList.get(i).getAdd1()!=null){

                                if (mList.get(i).getAdd1().equals("10")){
                                    gshcCount++;
                                }
                                else if (mList.get(i).getAdd1().equals("20")){
                                    ljCount++;
                                }}

                            }
                            ((TextView)findViewById(R.id.tv_gshc)).setText(""+gshcCount);
                            ((TextView)findViewById(R.id.tv_lj)).setText(""+ljCount);

                        } else {
                            // An empty or missing content array shows the empty layout and hides
                            // confirm, so nothing can be submitted.
                            mAdapter.setEmptyView(R.layout.layout_empty);
                            binding.btnConfirm.setVisibility(View.GONE);
                        }
                        // Reached in both branches, so the refresh indicator stops whether or not
                        // rows were found.
                        binding.refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onFailed(String msg, String code, Integer type) {
                        System.out.println("querySelectForBh failed Msg:" + msg);
                        mAdapter.setEmptyView(R.layout.layout_empty);
                        binding.btnConfirm.setVisibility(View.GONE);
                        // Passing false ends the refresh as unsuccessful. mList was already
                        // cleared before the request, so the spinners now filter nothing.
                        binding.refreshLayout.finishRefresh(false);
                    }
                });
    }

    // add1 "20" marks a picking location, "10" a high-speed cache location; a set pickSort marks an urgent task
    private void initKuWeiSpinner() {
        List<String> kuweiList = new LinkedList<>(Arrays.asList("全部库位", "零拣库位", "高速缓存库区位"));
        binding.spinnerKuwei.attachDataSource(kuweiList);
        binding.spinnerKuwei.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Stored first so the status spinner's listener and the next load filter with the
                // new choice.
                kuweiPosition = position;
                // Rebuilt from scratch from mList on every selection, using the current
                // statusPosition for the second filter.
                gsList.clear();
                switch (kuweiPosition) {
                    // Position 0 never reads add1, so entries whose add1 is null are kept here.
                    // The load callback's filter drops them.
                    case 0:
                        if (statusPosition == 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                gsList.add(mList.get(i));
                            }
                        } else if (statusPosition == 1) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getPickSort() != null) {
                                    gsList.add(mList.get(i));
                                }
                            }
                        } else if (statusPosition == 2) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getPickSort() == null) {
                                    gsList.add(mList.get(i));
                                }
                            }
                        }

                        break;
                    // Location 1 keeps only non-null add1 equal to "20". For example, with status
                    // 2 a row needs add1 "20" and a null pickSort.
                    case 1:
                        if (statusPosition == 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                 if (mList.get(i).getAdd1().equals("20")){
                                    gsList.add(mList.get(i));

                                }}
                            }
                        } else if (statusPosition == 1) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){

                                 if (mList.get(i).getPickSort() != null) {
                                    if (mList.get(i).getAdd1().equals("20")){
                                        gsList.add(mList.get(i));

                                    }
                                }}
                            }
                        } else if (statusPosition == 2) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){

                                if (mList.get(i).getPickSort() == null) {
                                    if (mList.get(i).getAdd1().equals("20")){
                                        gsList.add(mList.get(i));}

                                }
                            }
                        }}
                        break;
                    // Location 2 is the same as location 1 but matches add1 "10".
                    case 2:
                        if (statusPosition == 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                 if (mList.get(i).getAdd1().equals("10")){
                                    gsList.add(mList.get(i));

                                }}
                            }
                        } else if (statusPosition == 1) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                if (mList.get(i).getPickSort() != null) {
                                    if (mList.get(i).getAdd1().equals("10")){
                                        gsList.add(mList.get(i));;
                                    }

                                }}
                            }
                        } else if (statusPosition == 2) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                if (mList.get(i).getPickSort() == null) {
                                    if (mList.get(i).getAdd1().equals("10")){
                                        gsList.add(mList.get(i));

                                    }

                                }}
                            }
                        }
                        break;
                }
                // The rebuilt gsList is handed to the adapter, followed by an explicit full
                // redraw.
                mAdapter.setNewInstance(gsList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Counts of mList entries with add1 "10" and add1 "20". They are written on each successful
     * load and shown in tv_gshc and tv_lj.
     */
    private int gshcCount;
    private int ljCount;
    /**
     * Mirrors the location spinner with the switches swapped. The outer switch is on the new
     * status position, and kuweiPosition picks the add1 filter inside each case.
     */
    private void initStatusSpinner() {
        List<String> statusList = new LinkedList<>(Arrays.asList("任务状态", "紧急任务", "正常任务"));
        binding.spinnerStatus.attachDataSource(statusList);
        binding.spinnerStatus.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Saved before filtering so a later location change or load reuses it.
                statusPosition = position;
                gsList.clear();
                switch (statusPosition) {
                    // Status 0 applies no pickSort test, only the location filter chosen by
                    // kuweiPosition.
                    case 0:
                        if (kuweiPosition == 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                gsList.add(mList.get(i));
                            }
                        } else if (kuweiPosition == 1) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                if (mList.get(i).getAdd1().equals("20")){
                                 gsList.add(mList.get(i));
                                }}
                            }
                        } else if (kuweiPosition == 2) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                 if (mList.get(i).getAdd1().equals("10")){
                                    gsList.add(mList.get(i));}

                                }
                            }
                        }
                        break;
                    // Status 1 keeps rows with a non-null pickSort. Under kuweiPosition 0 that
                    // includes rows with a null add1.
                    case 1:
                        if (kuweiPosition == 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getPickSort() != null) {
                                    gsList.add(mList.get(i));

                                }
                            }
                        } else if (kuweiPosition == 1) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                 if (mList.get(i).getPickSort() != null) {
                                    if (mList.get(i).getAdd1().equals("20")){
                                        gsList.add(mList.get(i));
                                    }

                                }}
                            }
                        } else if (kuweiPosition == 2) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                 if (mList.get(i).getPickSort() != null) {
                                    if (mList.get(i).getAdd1().equals("10")){
                                        gsList.add(mList.get(i));
                                    }
                                }}
                            }

                        }

                        break;
                    // Status 2 keeps rows whose pickSort is null, further limited by add1 when
                    // kuweiPosition is 1 or 2.
                    case 2:
                        if (kuweiPosition == 0) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getPickSort() == null) {
                                    gsList.add(mList.get(i));
                                }
                            }
                        } else if (kuweiPosition == 1) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                if (mList.get(i).getPickSort() == null) {
                                    if (mList.get(i).getAdd1().equals("20")){
                                        gsList.add(mList.get(i));}
                                }}
                            }
                        } else if (kuweiPosition == 2) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getAdd1()!=null){
                                if (mList.get(i).getPickSort() == null) {
                                    if (mList.get(i).getAdd1().equals("10")){
                                        gsList.add(mList.get(i));
                                    }

                                }}
                            }
                        }

                        break;
                }

                // The adapter is refreshed the same way as in the location listener.
                mAdapter.setNewInstance(gsList);
                mAdapter.notifyDataSetChanged();
            }


        });
    }

    @Override
    public View getBindingView() {
        // The inflated binding is kept in the field so initView, initData and the load callbacks
        // can reach its views.
        binding = ActivityTaskSelectBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
    }
}
