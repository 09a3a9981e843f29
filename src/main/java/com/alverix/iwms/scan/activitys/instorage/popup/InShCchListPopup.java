/*
 * Lets the user search 车次号 (order4) values from the server page by page, filter the loaded rows
 * with a status spinner, pick one row and hand its order4 to the OnItemCheckedListener. The query
 * button, pull-to-refresh and load-more all set mCurrentPage and call getData, which builds a
 * paged JSON request and runs QueryDetailTask. The task posts off the UI thread. On success,
 * handleData merges the page into mDatas and re-filters it through updateData using mStatusType.
 * mDatas keeps every loaded row whatever the filter, so changing the spinner re-filters locally
 * without a new request.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShCchListAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.CchListModel;
import com.alverix.iwms.scan.common.ApiConstant;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class InShCchListPopup extends CenterPopupView implements View.OnClickListener {

    private Context mContext;
    private OnItemCheckedListener mListener;

    // 车次号查询相关变量
    private List<CchListModel> mDatas = new ArrayList<>();
    private InShCchListAdapter mAdapter;
    private SharedPreferences mSP;
    /**
     * mCurrentPage is 1-based. mTotalPage comes from the last response's totalPage and is compared
     * against mCurrentPage to detect the final page.
     */
    private int mCurrentPage = 1, mTotalPage;
    private SmartRefreshLayout mRefreshLayout;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the adapter's checked callback. It stays null until a row is checked, and while it is
     * null the confirm button refuses with a toast.
     */
    private CchListModel mCheckedModel;
    /**
     * The current filter value. It starts at "00", which updateData treats as no filter.
     */
    private String mStatusType = "00";

    public InShCchListPopup(Context context, OnItemCheckedListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        mSP = context.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnBack = findViewById(R.id.btn_back);
        Button btnQuery = findViewById(R.id.btn_query);
        ImageButton imgClose = findViewById(R.id.img_close);
        et_cch = findViewById(R.id.edt_cch);
        btnQuery.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mAdapter = new InShCchListAdapter(mContext, new InShCchListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(CchListModel cchListModel) {
                mCheckedModel = cchListModel;
            }
        });
        recyclerView.setAdapter(mAdapter);

        initSpinner();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging at page 1, which makes handleData clear mDatas before
                // adding the new page.
                mCurrentPage = 1;
                getData(et_cch.getText().toString());
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request. If the request fails,
                // onPostExecute steps it back, so the next load-more asks for the same page again.
                mCurrentPage += 1;
                getData(et_cch.getText().toString());
            }
        });

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);//输入法窗口的显示和隐藏对界面没有影响
            }
        }, 1000);
    }

    private void initSpinner() {
        NiceSpinner spinner = findViewById(R.id.spinner_status_type);
        List<String> dataset = new LinkedList<>(Arrays.asList("全部", "已提单", "未提单"));
        spinner.attachDataSource(dataset);
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String selectText = (String) parent.getItemAtPosition(position);
                // Maps 全部 to "00", 已提单 to "30" and 未提单 to null. The null is matched against rows
                // whose tdStatus is null.
                String statusType = null;
                if ("全部".equals(selectText)) {
                    statusType = "00";
                } else if ("已提单".equals(selectText)) {
                    statusType = "30";
                } else if ("未提单".equals(selectText)) { // 未提单的状态为空，表示空显示
                    statusType = null;
                }

                mStatusType = statusType;
                updateData(mStatusType);
            }
        });
    }

    /**
     * "00" shows mDatas itself. Any other value, null included, keeps only rows whose getTdStatus
     * equals it by Objects.equals, so null selects rows with no status. For example, with statuses
     * ["30", null, "30"] and type "30", two rows are shown.
     */
    private void updateData(String type) {
        if ("00".equals(type)) {
            mAdapter.refreshUi(mDatas);

            return;
        }

        List<CchListModel> dataSource = new ArrayList<>();
        for (CchListModel data : mDatas) {
            if (Objects.equals(data.getTdStatus(), type)) {
                dataSource.add(data);
            }
        }

        mAdapter.refreshUi(dataSource);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_query:
                // A new query starts again at page 1 and uses the current edit text as the order4
                // filter.
                mCurrentPage = 1;
                String cch = et_cch.getText().toString();
                getData(cch);
                break;
            case R.id.btn_confirm:
                if (mCheckedModel == null) {
                    Toast.makeText(mContext, "请选择。", Toast.LENGTH_SHORT).show();

                    return;
                }

                // The listener receives the checked row's order4 rather than the model, and the
                // popup closes right after.
                mListener.onItemChecked(mCheckedModel.getOrder4());
                dismiss();

                break;
        }
    }

    private EditText et_cch;

    /*获取车次号*/
    private void getData(String cch) {
        // The page size is fixed at 10. putBaseParam then builds the final request object from
        // this JSON text and the stored preferences.
        JSONObject param = new JSONObject();
        param.put("currentPage", mCurrentPage);
        param.put("pageSize", 10);
        param.put("order4", cch);

        param = ActivityUtil.putBaseParam(param.toJSONString(), mSP);
        new QueryDetailTask().execute(param);
    }

    /**
     * 处理车次查询结果
     */
    private void handleData(JSONObject param) {
        // totalPage and cchList are read independently. A totalPage of 0 or less shows a toast,
        // and rows are merged only when cchList is present.
        if (param.containsKey("totalPage")) {
            mTotalPage = param.getIntValue("totalPage");
            if (mTotalPage <= 0) {
                Toast.makeText(getContext(), "没有查询到车次号信息", Toast.LENGTH_LONG).show();
            }
        }
        if (param.containsKey("cchList")) {
            JSONArray jsonArray = param.getJSONArray("cchList");
            Gson gson = new Gson();
            List<CchListModel> infoList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<CchListModel>>() {
            }.getType());
            // Page 1 replaces the loaded rows and ends a refresh; later pages append to them and
            // end a load-more.
            if (mCurrentPage == 1) {
                mDatas.clear();
                mRefreshLayout.finishRefresh(true);
            } else {
                mRefreshLayout.finishLoadMore(true);
            }

            mDatas.addAll(infoList);
            // With 3 total pages, loading page 3 marks that there is no more data. Because the
            // check uses equality, it fires only on exactly the last page number.
            if (mCurrentPage == mTotalPage) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            updateData(mStatusType);
        }
    }

    /**
     * 车次查询异步请求
     */
    class QueryDetailTask extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(mContext, R.style.BDAlertDialog);
            pd.setIndeterminate(true);
            pd.setCancelable(true);
            pd.setMessage(AsyncTaskEnums.RK_SH_QUERY_CCH.getMessage());
            pd.show();
        }

        @Override
        protected JSONObject doInBackground(JSONObject... strings) {
            // Any exception from the URL lookup, the post or the parse becomes a status "F" result
            // carrying the exception message, so onPostExecute handles it as an ordinary failure.
            JSONObject result;
            try {
                String serviceUrl = getServiceUrl(AsyncTaskEnums.RK_SH_QUERY_CCH.getServiceUrl());
                String str = URLConnectionUtil.doPost(serviceUrl, strings[0]);
                result = JSON.parseObject(str);
            } catch (Exception e) {
                result = new JSONObject();
                result.put("status", "F");
                result.put("msg", e.getMessage());
            }

            return result;
        }


        @Override
        protected void onPostExecute(JSONObject aVoid) {
            super.onPostExecute(aVoid);

            pd.cancel();
            // Only status "S" counts as success. Otherwise the message is shown as a toast when it
            // is non-empty, and the refresh or load-more is ended as failed.
            if ("S".equals(aVoid.getString("status"))) {
                handleData(aVoid);
            } else {
                String errMsg = aVoid.getString("msg");
                if (!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                }
                if (mCurrentPage == 1) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mCurrentPage--;
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }
    }

    /**
     * 返回接口地址
     */
    public String getServiceUrl(String urlPath) {
        String url;
        // Warehouse type "20" in the preferences selects the FM base URL. Any other value,
        // including the default "10" used when none is stored, selects the IWMS base URL.
        if (ActivityUtil.getCurrentWarehouse(mSP, "whType", "10").equals("20")) {
            url = ApiConstant.getFMUrl() + urlPath;
        } else {
            url = ApiConstant.getIWMSUrl() + urlPath;
        }
        return url;
    }

    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_cch_list;
    }

    /**
     * Receives the order4 value of the confirmed row.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(String cch);
    }
}
