/*
 * Shows the loading orders of the current area under three tabs: not handed over, awaiting stamp
 * and stamped. Each refresh fetches the full list into mList, and handleQueryTypeChanged filters
 * it by currentQueryType, resets selection and picks the confirm action. Confirm either posts the
 * selected order4 values for handover and reloads, or joins their signature ids and starts the
 * stamp flow. That flow fetches signer phones, lets the user pick one in a popup, requests a
 * signing URL and opens it in a web page. The list reloads when the user returns from that page.
 */
package com.alverix.iwms.scan.activitys.handover;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.common.CommonWebActivity;
import com.alverix.iwms.scan.activitys.handover.adapter.ArrangeCarOrderListAdapter;
import com.alverix.iwms.scan.activitys.handover.bean.ArrangeCarOrderBean;
import com.alverix.iwms.scan.activitys.handover.bean.PhoneNumberBean;
import com.alverix.iwms.scan.activitys.handover.popup.SelectPhoneNumberPopup;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.databinding.ActivityArrangeCarOrderBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 装车单
 */
public class ArrangeCarOrderActivity extends CommonViewBindingActivity {

    private static String TAG = "ArrangeCarOrderActivity";
    /**
     * These three query types correspond to the tab titles compared in onTabSelected.
     */
    private static final int TYPE_NO_HANDOVER = 1;//未交接
    private static final int TYPE_NO_STAMP = 2;//待盖章
    private static final int TYPE_STAMPED = 3;//已盖章
    ActivityArrangeCarOrderBinding binding;
    private ArrangeCarOrderListAdapter mAdapter;
    /**
     * Set when the signing web page is opened, so onResume reloads the list on return, then
     * cleared.
     */
    private boolean isGoWeb = false;//是否跳转过web页面
    private int currentQueryType = TYPE_NO_HANDOVER;//当前查询类型
    /**
     * Full, unfiltered result of the last successful load; each tab shows a filtered copy of it.
     */
    private List<ArrangeCarOrderBean> mList = new ArrayList<>();
    /**
     * A single signature id, or comma-joined ids for a batch, read by getSealUrl; it must be set
     * before getPhoneNumberList starts the stamp flow, because the popup callback uses whatever
     * value is held at that time.
     */
    private String mSelectSignatureId = null;

    @Override
    public View getBindingView() {
        return (binding = ActivityArrangeCarOrderBinding.inflate(getLayoutInflater())).getRoot();
    }

    @Override
    public void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ArrangeCarOrderListAdapter();
        // Only these three child views report clicks to the listener set below.
        mAdapter.addChildClickViewIds(R.id.img_select, R.id.btn_gz, R.id.btn_info);
        binding.rvList.setAdapter(mAdapter);
        binding.btnConfirm.setOnClickListener(v -> {
            List<ArrangeCarOrderBean> selectedList = mAdapter.getSelectedList();
            if (selectedList.size() == 0) {
                showToast("至少选择一条数据");
                return;
            }
            // The action is chosen by the button's current text, which handleQueryTypeChanged sets
            // to 交接 or 批量盖章 from the current tab's list.
            if ("交接".contentEquals(binding.btnConfirm.getText())) {//交接
                JSONArray order4List = new JSONArray();
                for (ArrangeCarOrderBean bean : selectedList) {
                    order4List.add(bean.getOrder4());
                }
                handover(order4List);
            } else if ("批量盖章".contentEquals(binding.btnConfirm.getText())) {//盖章
                //拼接电子签名 单子id
                StringBuilder tempSignatureId = new StringBuilder();
                for (ArrangeCarOrderBean bean : selectedList) {
                    tempSignatureId.append(bean.getSignatureId()).append(",");
                }
                // The selection is non-empty here, so the builder always ends with a trailing
                // comma to strip: ids A and B build "A,B," and become "A,B".
                mSelectSignatureId = tempSignatureId.toString().substring(0, tempSignatureId.toString().length() - 1);
                getPhoneNumberList();//盖章->获取签署人电话
            } else {
                showToast("无法识别");
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ArrangeCarOrderBean bean = (ArrangeCarOrderBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.img_select) {//选中状态
                    mAdapter.setSelectedStatus(position);
                } else if (id == R.id.btn_gz) {//盖章
                    // 仅待盖章状态可盖章
                    if ("10".equals(bean.getStampStatus())) {
                        // Rows with any other stamp status ignore the stamp button without a
                        // message.
                        mSelectSignatureId = bean.getSignatureId();
                        getPhoneNumberList();//盖章->获取签署人电话
                    }
                } else if (id == R.id.btn_info) {//详情
                    // The detail page shows the two totals passed here and fetches its rows by
                    // order4 and waveNo.
                    Intent intent = new Intent(mContext, ArrangeCarOrderDetailActivity.class);
                    intent.putExtra("order4", bean.getOrder4());
                    intent.putExtra("waveNo", bean.getWaveNo());
                    intent.putExtra("totalQty", bean.getTotalQty());
                    intent.putExtra("totalYsQty", bean.getTotalYsQty());
                    startActivity(intent);
                }
            }
        });

        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence title = tab.getText();
                // A title matching none of the three leaves currentQueryType unchanged, but the
                // list is still re-filtered.
                if ("未交接".equals(title)) {
                    currentQueryType = TYPE_NO_HANDOVER;
                } else if ("待盖章".equals(title)) {
                    currentQueryType = TYPE_NO_STAMP;
                } else if ("已盖章".equals(title)) {
                    currentQueryType = TYPE_STAMPED;
                }
                // Switching tabs only re-filters the mList already held; it does not fetch again.
                handleQueryTypeChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Fires onRefresh and so the first getData; the spinner is finished in getData's
        // callbacks.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果用户跳转到web页面，则重新加载界面
        if (isGoWeb) {
            // Clearing the flag stops later resumes, such as returning from the detail page, from
            // reloading.
            binding.refreshLayout.autoRefresh();
            isGoWeb = false;
        }
    }

    @Override
    public void initData() {
    }

    /**
     * 获取列表
     */
    private void getData() {
        JSONObject param = new JSONObject();
        param.put("areaCode", getCurrentAreaCode());
        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(), mSP), AsyncTaskEnums.WDC_NO_GZ_PC_INFO, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String responseMsg) {
                JSONArray result = response.getJSONArray("result");
                Log.i(TAG, "WDC_NO_GZ_PC_INFO Result:" + (result == null ? null : result.toJSONString()));
                if (result != null && result.size() > 0) {
                    // The parsed beans replace mList entirely, then the current tab is filtered
                    // again from it.
                    mList = JSONObject.parseArray(result.toJSONString(), ArrangeCarOrderBean.class);
                    handleQueryTypeChanged();
                } else {
                    // An empty or missing result clears mList so every tab is empty; the button is
                    // hidden here as well as by handleQueryTypeChanged.
                    mList = new ArrayList<>();
                    handleQueryTypeChanged();
                    mAdapter.setEmptyView(R.layout.layout_empty);
                    binding.btnConfirm.setVisibility(View.GONE);
                }
                binding.refreshLayout.finishRefresh(true);
            }

            @Override
            public void onFailed(String errorMsg, String errorCode, Integer errorFlag) {
                // On failure mList keeps its previous contents; only the empty view is set and the
                // button hidden.
                mAdapter.setEmptyView(R.layout.layout_empty);
                binding.btnConfirm.setVisibility(View.GONE);
                binding.refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * 盖章->获取签署人电话
     */
    private void getPhoneNumberList() {
        JSONObject param = new JSONObject();
        param.put("areaCode", getCurrentAreaCode());
        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(), mSP), AsyncTaskEnums.WDC_HANDOVER_IWMS_TO_CDK, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String responseMsg) {
                // Signers are read from result.data; a missing result, missing data or an empty
                // array all show the same toast asking for signers to be maintained.
                JSONObject result = response.getJSONObject("result");
                if (result != null && result.containsKey("data")) {
                    JSONArray data = result.getJSONArray("data");
                    if (data != null && data.size() > 0) {
                        List<PhoneNumberBean> numberBeans = JSONObject.parseArray(data.toJSONString(), PhoneNumberBean.class);
                        showSelectPhoneNumberPop(numberBeans);
                    } else {
                        showToast("请在cdk维护签署人，再执行签署任务。");
                    }
                } else {
                    showToast("请在cdk维护签署人，再执行签署任务。");
                }
            }

            @Override
            public void onFailed(String errorMsg, String errorCode, Integer errorFlag) {

            }
        });
    }

    /**
     * 选择签署人弹框
     */
    private void showSelectPhoneNumberPop(List<PhoneNumberBean> list) {
        new XPopup.Builder(ArrangeCarOrderActivity.this)
                .asCustom(new SelectPhoneNumberPopup(ArrangeCarOrderActivity.this, list, new SelectPhoneNumberPopup.OnItemCheckedListener() {
                    @Override
                    public void onItemChecked(PhoneNumberBean bean) {
                        // The chosen signer's phone and service name go to getSealUrl, which sends
                        // them with the id held in mSelectSignatureId.
                        getSealUrl(bean.getPhone(), bean.getServiceName());
                    }
                })).show();
    }

    /**
     * 盖章获取签署url
     */
    private void getSealUrl(String mobile, String serviceName) {
        JSONObject param = new JSONObject();
        param.put("areaCode", getCurrentAreaCode());
        param.put("mobile", mobile);
        // whName carries the chosen signer's service name.
        param.put("whName", serviceName);
        param.put("signatureId", mSelectSignatureId);
        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(), mSP), AsyncTaskEnums.WDC_SEAL, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String responseMsg) {
                // The result string is used as the signing page URL; isGoWeb is set so the list
                // reloads when that page is left.
                String result = response.getString("result");
                if (!TextUtils.isEmpty(result)) {
                    //Jump to WebView page
                    Intent intent = new Intent(ArrangeCarOrderActivity.this, CommonWebActivity.class);
                    intent.putExtra("url", result);
                    startActivity(intent);
                    isGoWeb = true;
                } else {
                    showToast("盖章地址为空，请联系管理员");
                }
            }

            @Override
            public void onFailed(String errorMsg, String errorCode, Integer errorFlag) {

            }
        });
    }

    /**
     * Scans in order and the first deciding bean wins: handover status 10 returns "1" (handover);
     * a status other than 20 returns "2" (stamp) unless it is 30 with stamp status 20. So 30 with
     * stamp 10 gives "2", while status 20, or 30 with stamp 20, is skipped. An empty list or all
     * skipped beans give null.
     */
    private String isNeedHandover(List<ArrangeCarOrderBean> list) {
        for (ArrangeCarOrderBean bean : list) {
            if (bean.getJjStatus().equals("10")) {//未交接
                return "1";
            }
            // 既不是20，也不是30且已盖章（20）时需要盖章
            if (!bean.getJjStatus().equals("20")
                    && (!bean.getJjStatus().equals("30") || !bean.getStampStatus().equals("20"))) {
                return "2";
            }
        }
        return null;
    }

    /**
     * 交接
     */
    public void handover(JSONArray order4List) {
        JSONObject param = new JSONObject();
        param.put("areaCode", getCurrentAreaCode());
        param.put("order4List", order4List);
        makeRequest(ActivityUtil.putBaseParam(param.toJSONString(), mSP), AsyncTaskEnums.WDC_HANDOVER_CDK, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String responseMsg) {
                // Shows the server's message and reloads, which re-filters the current tab.
                showToast(responseMsg);
                getData();
            }

            @Override
            public void onFailed(String errorMsg, String errorCode, Integer errorFlag) {

            }
        });
    }

    /**
     * 当查询类型切换时
     */
    private void handleQueryTypeChanged() {
        List<ArrangeCarOrderBean> selectList = new ArrayList<>();
        switch (currentQueryType) {
            case TYPE_NO_HANDOVER:
                selectList = getNoHandoverList();
                break;
            case TYPE_NO_STAMP:
                selectList = getNoStampList();
                break;
            case TYPE_STAMPED:
                selectList = getStampedList();
                break;
        }
        //初始化选择状态
        mAdapter.initSelectedStatus(selectList.size());
        mAdapter.setNewInstance(selectList);
        // The count shows the filtered rows of the current tab, not the size of mList.
        binding.tvNum.setText(String.valueOf(selectList.size()));
        String isNeedHandover = isNeedHandover(selectList);
        // Any non-null result shows the button: "2" labels it for batch stamping, "1" for
        // handover.
        if (isNeedHandover != null) {
            binding.btnConfirm.setVisibility(View.VISIBLE);
            if ("2".equals(isNeedHandover)) {
                // 待盖章->【批量盖章】
                binding.btnConfirm.setText("批量盖章");
            } else {
                // 未交接->【交接】
                binding.btnConfirm.setText("交接");
            }
        } else {
            // 无需交接
            binding.btnConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * 未交接
     */
    private List<ArrangeCarOrderBean> getNoHandoverList() {
        List<ArrangeCarOrderBean> temp = new ArrayList<>();
        for (ArrangeCarOrderBean bean : mList) {
            //未交接
            if ("10".equals(bean.getJjStatus())) {
                temp.add(bean);
            }
        }
        return temp;
    }

    /**
     * 待盖章
     */
    private List<ArrangeCarOrderBean> getNoStampList() {
        List<ArrangeCarOrderBean> temp = new ArrayList<>();
        for (ArrangeCarOrderBean bean : mList) {
            // A bean is awaiting stamp if handed over (30) with stamp status 10, if its handover
            // status is 20, or if its stamp status is 30. These tests are independent of
            // getStampedList, so a bean with handover 20 and stamp 20 appears in both tabs.
            if (("30".equals(bean.getJjStatus()) && "10".equals(bean.getStampStatus()))
                    || "20".equals(bean.getJjStatus()) || "30".equals(bean.getStampStatus())) {
                temp.add(bean);
            }
        }
        return temp;
    }

    /**
     * 已盖章
     */
    private List<ArrangeCarOrderBean> getStampedList() {
        List<ArrangeCarOrderBean> temp = new ArrayList<>();
        for (ArrangeCarOrderBean bean : mList) {
            //盖章
            if ("20".equals(bean.getStampStatus())) {
                temp.add(bean);
            }
        }
        return temp;
    }
}
