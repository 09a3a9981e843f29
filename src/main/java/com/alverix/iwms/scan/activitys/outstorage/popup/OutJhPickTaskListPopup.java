/*
 * Shows a paged, single-choice list of pick tasks for an order in a centered popup and returns the
 * chosen item to the caller. autoRefresh in onCreate loads page 1 through onRefresh, and each
 * load-more increments mPageNum before getData. QueryTask posts the request on the thread pool,
 * and onPostExecute passes the result to handleData, which merges pages into mDatas. The adapter
 * reports the checked item into mCheckedModel. Confirm hands that model to the
 * OnItemCheckedListener given in the constructor and dismisses, while close dismisses without any
 * callback.
 */
package com.alverix.iwms.scan.activitys.outstorage.popup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.outstorage.adapter.OutJhPickTaskListAdapter;
import com.alverix.iwms.scan.activitys.outstorage.model.PickTaskModel;
import com.alverix.iwms.scan.common.ApiConstant;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 拣货任务列表
 */
public class OutJhPickTaskListPopup extends CenterPopupView implements View.OnClickListener {
    private SharedPreferences mSP;
    private Context mContext;
    private OutJhPickTaskListAdapter mAdapter;
    /**
     * Caller's callback. It may be null, in which case confirm only dismisses the popup.
     */
    private OnItemCheckedListener mListener;
    /**
     * Last item the adapter reported as checked. It is null until the user picks one, and it is
     * reset to null when page 1 comes back empty.
     */
    private PickTaskModel mCheckedModel;

    /**
     * 1-based page index. It is set to 1 on refresh and incremented before load-more. After a
     * failed load-more it is decremented so the page is retried.
     */
    private int mPageNum = 1;
    /**
     * Server's orderCount. Load-more is closed once mDatas reaches exactly this size.
     */
    private int mTotal;
    private int mPageSize = 20;
    private List<PickTaskModel> mDatas = new ArrayList<>();
    private String mCurrentOrderNo;
    private String mCurrentOrderType;
    /**
     * Only the value "1" changes the request, by adding reverseStatusStr.
     */
    private String mCurrentProductFlag;
    private SmartRefreshLayout mRefreshLayout;

    public OutJhPickTaskListPopup(@NonNull Context context, String orderNo, String orderType, String productFlag, OnItemCheckedListener listener) {
        super(context);
        this.mContext = context;
        this.mCurrentOrderNo = orderNo;
        this.mCurrentOrderType = orderType;
        this.mCurrentProductFlag = productFlag;
        this.mListener = listener;
        this.mSP = context.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRefreshLayout = findViewById(R.id.refresh_layout);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        ImageButton imgClose = findViewById(R.id.img_close);
        btnConfirm.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // Each check in the adapter overwrites mCheckedModel. Nothing is sent to the caller until
        // confirm is pressed.
        mAdapter = new OutJhPickTaskListAdapter(mContext, new OutJhPickTaskListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(PickTaskModel checkedModel) {
                mCheckedModel = checkedModel;
            }
        });
        rvList.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page one. Rows are cleared only when a non-empty first
                // page arrives.
                mPageNum = 1;
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. onPostExecute undoes this if the request fails.
                mPageNum++;
                getData();
            }
        });

        // Triggers the first load through onRefresh without user action.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Request body holds the order identifiers, the current area code, the page and the page size.
     * putBaseParam adds base fields read from preferences.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", mCurrentOrderNo);
        jsonObject.put("orderType", mCurrentOrderType);
        jsonObject.put("areaCode", ActivityUtil.getCurrentArea(mSP, "areaCode"));
        jsonObject.put("currentPage", mPageNum);
        jsonObject.put("pageSize", mPageSize);
        // The constant-first equals also covers a null flag, which simply leaves reverseStatusStr
        // out.
        if ("1".equals(mCurrentProductFlag)) {
            jsonObject.put("reverseStatusStr", "1");
        }

        JSONObject params = ActivityUtil.putBaseParam(jsonObject.toJSONString(), mSP);
        new QueryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Merges one page into mDatas. Example with orderCount 30 and page size 20: page 1 gives 20
     * rows, and page 2 adds 10. The total of 30 equals mTotal, so load-more is closed with no more
     * data. A response without orderList changes nothing.
     */
    private void handleData(JSONObject jobj) {
        if (jobj.containsKey("orderCount")) {
            mTotal = jobj.getIntValue("orderCount");
        }

        if (jobj.containsKey("orderList")) {
            JSONArray array = jobj.getJSONArray("orderList");
            List<PickTaskModel> modelList = new Gson().fromJson(array.toJSONString(),
                    new TypeToken<List<PickTaskModel>>() {
                    }.getType());
            if (modelList.size() == 0) {
                if (mPageNum == 1) {
                    mDatas.clear();
                    // The selection is cleared with the rows, so confirm cannot return an item
                    // that is no longer listed.
                    mCheckedModel = null;
                    mAdapter.refreshUi(mDatas);
                }
                // Any empty page closes the layout with no more data. Only page 1 also empties the
                // list.
                mRefreshLayout.finishRefreshWithNoMoreData();
                return;
            }

            if (mPageNum == 1) {
                mDatas.clear();
                mRefreshLayout.finishRefresh(true);
            } else {
                mRefreshLayout.finishLoadMore(true);
            }

            mDatas.addAll(modelList);
            if (mDatas.size() == mTotal) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            mAdapter.refreshUi(mDatas);
        }
    }


    /**
     * Chooses the FM base URL when the stored whType equals "20" and the IWMS base URL otherwise,
     * then appends the function path. "10" is passed as the third argument of getCurrentWarehouse.
     */
    public String getServiceUrl(String function) {
        return (ActivityUtil.getCurrentWarehouse(mSP, "whType", "10").equals("20") ?
                ApiConstant.getFMUrl() : ApiConstant.getIWMSUrl()) + function;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // Confirm without a selection shows a prompt and keeps the popup open.
            if (mCheckedModel == null) {
                Toast.makeText(mContext, "请选择物料", Toast.LENGTH_SHORT).show();
                return;
            }

            // The listener is called before dismiss, and only when one was supplied.
            if (mListener != null) {
                mListener.onItemChecked(mCheckedModel);
            }
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_out_jh_pick_task_list;
    }

    /**
     * Posts one page request in the background. Both an exception and a null parse result become
     * success false. Only the exception case carries a resultMsg, so a null parse fails without a
     * toast.
     */
    class QueryTask extends AsyncTask<JSONObject, Integer, JSONObject> {

        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(mContext, R.style.BDAlertDialog);
            pd.setIndeterminate(true);
            pd.setCancelable(true);
            pd.setMessage(AsyncTaskEnums.XD_CK_ORDER_DETAIL_NO_SCAN.getMessage());
            pd.show();
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject json;
            try {
                String url = getServiceUrl(AsyncTaskEnums.XD_CK_ORDER_DETAIL_NO_SCAN.getServiceUrl());
                String result = URLConnectionUtil.doPost(url, params[0]);
                json = JSON.parseObject(result);
                if (json == null) {
                    json = new JSONObject();
                    json.put("success", false);
                }
            } catch (Exception e) {
                json = new JSONObject();
                json.put("success", false);
                json.put("resultMsg", e.getMessage());
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Cancelled first, so the dialog closes on every outcome.
            pd.cancel();
            if (jsonObject.getBooleanValue("success")) {
                JSONObject jobj = jsonObject.getJSONObject("result");
                // Success without a result object is treated as a failed refresh or load-more.
                if (jobj != null) {
                    handleData(jobj);
                } else {
                    if (mPageNum == 1) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        // Undoes the increment from onLoadMore so the next load-more asks for this
                        // page again.
                        mPageNum--;
                        mRefreshLayout.finishLoadMore(false);
                    }
                }
            } else {
                String resultMsg = jsonObject.getString("resultMsg");
                // Shows a toast only when a non-empty message came back.
                if (!TextUtils.isEmpty(resultMsg)) {
                    Toast.makeText(mContext, resultMsg, Toast.LENGTH_SHORT).show();
                }
                if (mPageNum == 1) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    // Same rollback as the missing-result case, so failures never skip a page.
                    mPageNum--;
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }
    }

    // 回调接口
    public interface OnItemCheckedListener {
        // 单选事件
        void onItemChecked(PickTaskModel checkedModel);
    }

}
