/*
 * Paged stock query screen whose filters come from product code, location code and serial number
 * fields, each filled by typing, by scanning or from intent extras. Every filter change goes
 * through refreshLayout.autoRefresh(), whose refresh callback resets mPageNum to 1 and calls
 * queryStock, while pull-up load-more increments the page first. queryStock posts the three field
 * texts plus the current area code and paging values, and handleData either replaces the list on
 * page 1 or appends on later pages. mPageNum is the state shared between the listeners and both
 * result handlers, which use it to choose between ending a refresh or a load-more.
 */
package com.alverix.iwms.scan.activitys.instorage.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.instorage.adapter.StockListAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.StockModel;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityQueryStockBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.StringUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class QueryStockActivity extends CommonViewBindingActivity {
    private StockListAdapter mAdapter;
    /**
     * 1-based page index sent as currentPage; only onRefresh resets it.
     */
    private int mPageNum = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int mPageSize = 10;
    ActivityQueryStockBinding binding;

    @Override
    public void initView() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StockListAdapter();
        binding.rvList.setAdapter(mAdapter);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the query makes handleData treat the result as a fresh first
                // page.
                mPageNum = 1;
                queryStock();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onFailed rolls it back so the next load-more
                // asks for the same page again.
                mPageNum++;
                queryStock();
            }
        });
        // Loads the first page as soon as the view is set up, through onRefresh like every later
        // search.
        binding.refreshLayout.autoRefresh();
        binding.layoutProductCode.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String barcode) {
                        // An empty scan is ignored; otherwise the code is written into the field
                        // and the search restarts from page 1.
                        if (!TextUtils.isEmpty(barcode)) {
                            binding.edtProductCode.setText(barcode);
                            binding.refreshLayout.autoRefresh();
                        }
                    }
                });
            }
        });
        binding.edtProductCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key-down half of Enter starts a search, so one keypress runs one query;
                // returning true marks the event consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtProductCode);
                        binding.refreshLayout.autoRefresh();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        binding.layoutLocCode.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String barcode) {
                        if (!TextUtils.isEmpty(barcode)) {
                            binding.edtLocCode.setText(barcode);
                            binding.refreshLayout.autoRefresh();
                        }
                    }
                });
            }
        });
        binding.edtLocCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Same Enter handling as the product code field, applied to the location field.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtLocCode);
                        binding.refreshLayout.autoRefresh();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        binding.layoutSn.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String barcode) {
                        if (!TextUtils.isEmpty(barcode)) {
                            binding.edtSn.setText(barcode);
                            binding.refreshLayout.autoRefresh();
                        }
                    }
                });
            }
        });
        binding.edtSn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Same Enter handling, applied to the serial number field.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        SoftKeyboardUtil.hideKeyboard(binding.edtSn);
                        binding.refreshLayout.autoRefresh();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        binding.btnConfirm.setOnClickListener(v->finish());
        // On PDA devices the three end icons are switched to clear-text mode.
        if (isPDA()) {
            binding.layoutProductCode.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutLocCode.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            binding.layoutSn.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        }
        setEditTextFocused(binding.edtProductCode);

    }

    @Override
    public void initData() {
        // Only product code and serial number can be preset; the location field is never filled
        // from the intent.
        if (getIntent().hasExtra("productCode")) {
            String productCode = getIntent().getStringExtra("productCode");
            binding.edtProductCode.setText(StringUtil.getStringNotNull(productCode));
        }
        if (getIntent().hasExtra("barCode")) {
            String barCode = getIntent().getStringExtra("barCode");
            binding.edtSn.setText(StringUtil.getStringNotNull(barCode));
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivityQueryStockBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * 查询库存
     */
    private void queryStock() {
        JSONObject jsonObject = new JSONObject();
        // Empty fields are sent as empty strings rather than left out, so every request carries
        // all three filter keys.
        jsonObject.put("productCode", binding.edtProductCode.getText().toString());
        jsonObject.put("locCode", binding.edtLocCode.getText().toString());
        jsonObject.put("snNo", binding.edtSn.getText().toString());
        jsonObject.put("areaCode", getCurrentAreaCode());
        jsonObject.put("groupFlag", "1");
        jsonObject.put("currentPage", mPageNum);
        jsonObject.put("pageSize", mPageSize);
        makeRequest(ActivityUtil.putBaseParam(jsonObject.toJSONString(), mSP), AsyncTaskEnums.CX_KCCX_KC_LIST, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject response, String data) {
                handleData(response);
            }

            @Override
            public void onFailed(String data, String code, Integer what) {
                // A failed first page just ends the refresh; a failed later page also undoes the
                // increment from onLoadMore, so if page 3 fails mPageNum returns to 2.
                if (mPageNum == 1) {
                    binding.refreshLayout.finishRefresh(false);
                } else {
                    mPageNum--;
                    binding.refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * 处理数据
     */
    private void handleData(JSONObject jsonObject) {
        // Stays 0 when the response has no totalPage, in which case the page-equals-total check
        // below never matches, since mPageNum is at least 1.
        int totalPage = 0;
        if (jsonObject.containsKey("totalPage")) {
            totalPage = jsonObject.getIntValue("totalPage");
        }
        if (jsonObject.containsKey("queryStorageDTOList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("queryStorageDTOList");
            // A present but null list ends the refresh with no more data and leaves the adapter
            // contents as they were.
            if (null == jsonArray) {
                binding.refreshLayout.finishRefreshWithNoMoreData();
                return;
            }
            List<StockModel> data = new Gson().fromJson(jsonArray.toJSONString(), new TypeToken<List<StockModel>>(){}.getType());
            // An empty page clears the list only when it is page 1; on later pages the rows
            // already shown stay, and the user is told no stock was found either way.
            if (data.size() == 0) {
                if (mPageNum == 1) {
                    mAdapter.setNewInstance(null);
                    binding.refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                binding.refreshLayout.finishRefreshWithNoMoreData();
                showToast("查询无库存");
                return;
            }
            // Page 1 replaces the adapter contents, later pages append to them.
            if (mPageNum == 1) {
                binding.refreshLayout.finishRefresh(true);
                mAdapter.setNewInstance(data);
            } else {
                binding.refreshLayout.finishLoadMore(true);
                mAdapter.addData(data);
            }
            // With totalPage 3, loading page 3 marks the list as having no more data so further
            // load-more stops.
            if (mPageNum == totalPage) {  // 没有更多数据了
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
