/*
 * Generic activity base that inflates the ViewBinding type T, sets it as the content, then runs
 * the hooks getIntentExtra, initView and initData in that order; all three do nothing by default.
 * A guarded startActivity navigates only when this activity is on top of the running task, copying
 * an ArrayMap of values into intent extras. An EditText focus helper is also provided. The nested
 * request tasks POST a JSONObject on a worker thread and report success or failure to an
 * IHttpResultCallBack on the main thread. The three variants differ in loading dialog, toasts and
 * accepted status codes.
 */
package com.alverix.iwms.scan.activitys.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.collection.ArrayMap;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.alverix.iwms.scan.base.BaseActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 以泛型 ViewBinding 作为界面布局的 Activity 基类
 */
public class VBaseActivity<T extends ViewBinding> extends BaseActivity{

    /**
     * Uses the runtime subclass's simple name, so each subclass gets its own tag value.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Set to this in onCreate before any hook runs; getMActivity returns it as the context for
     * navigation and the top-activity check.
     */
    Activity mActivity;
    private T bind;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        // The binding class comes from the subclass's type argument for T, so a subclass must
        // extend with a concrete binding type. getBindView returns this field, which is null until
        // this line has run.
        bind = ViewBindingUtil.inflateWithGeneric(this,getLayoutInflater());
        setContentView(bind.getRoot());
        // Extras are read before initView and initData so that both can use them.
        getIntentExtra();
        initView();
        initData();
    }

    public T getBindView(){return bind;}

    public void startActivity(Class<?> to) {
        startActivity(to,null);
    }

    public void startActivity(Class<?> to, ArrayMap<String,Object> params) {
        // 只有当前界面位于栈顶时才跳转
        if (!getMActivity().getClass().getName().equals(getCurrentActivityName())) {
            return;
        }
        Intent intent = new Intent(getMActivity(), to);
        if(null!=params && !params.isEmpty()){
            final int size = params.size();
            for (int i = 0; i < size; i++) {
                String key = params.keyAt(i);
                Object value = params.valueAt(i);
                // Types are checked in this order and the first match wins; values of any other
                // type are dropped. For example, {"id":5,"code":"A1"} gives an int extra id=5 and
                // a String extra code="A1".
                if(value instanceof Integer){
                    intent.putExtra(key,Integer.parseInt(value.toString()));
                }else if(value instanceof  String){
                    intent.putExtra(key,value.toString());
                }else if(value instanceof Serializable){
                    intent.putExtra(key,(Serializable)value);
                }else if(value instanceof Boolean){
                    intent.putExtra(key,Boolean.valueOf(value.toString()));
                }else if(value instanceof Parcelable){
                    intent.putExtra(key,(Parcelable)value);
                }
            }
            // Empties the caller's map after copying, so passing the same map again carries none
            // of the old entries.
            params.clear();
        }

        startActivity(intent);
    }


    private String getCurrentActivityName() {
        ActivityManager manager = ((ActivityManager) getMActivity().getSystemService(
                Context.ACTIVITY_SERVICE));
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = list.get(0);
        ComponentName component = info.topActivity;
        return component.getClassName();
    }

    protected Activity getMActivity(){
        return mActivity;
    }

    /**
     * 接受上个界面传过来的数据，如果需要
     */
    protected void getIntentExtra(){

    }

    /**
     * 初始化界面的内容
     */
    protected void initData(){

    }

    protected void initView(){

    }

    /**
     * 设置 EditText 获取焦点，光标 移动到文字末尾,并且文本全选
     * @param edt
     */
    protected void setEditTextFocused(EditText edt){
        edt.requestFocus();
        edt.setFocusableInTouchMode(true);
        edt.setFocusable(true);
        String content = edt.getText().toString();
        // The cursor moves to the end, then the whole text is selected. Empty text only receives
        // focus.
        if(!TextUtils.isEmpty(content)){
            edt.setSelection(content.length());
            edt.setSelectAllOnFocus(true);
            edt.selectAll();
        }
    }


    /**
     * Shows a loading dialog, toasts server failures, and accepts status S, T or M, or success
     * true, as success. It is non-static, so it uses this activity's showLoading, showToast and
     * getServiceUrl.
     */
    class RequestTask extends AsyncTask<JSONObject,Integer,JSONObject> {

        private AsyncTaskEnums asyncTaskEnums;
        private IHttpResultCallBack callBack;
        private ProgressDialog pd;

        public RequestTask(AsyncTaskEnums asyncTaskEnums,IHttpResultCallBack callBack){
            this.asyncTaskEnums = asyncTaskEnums;
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTaskEnums.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... objects) {

            JSONObject result = null;
            try {
                // Exceptions from the POST or from parsing become a JSONObject with an isException
                // marker and the message, so the error reaches onPostExecute as data.
                String resultString = URLConnectionUtil.doPost(getServiceUrl(asyncTaskEnums.getServiceUrl()),objects[0]);
                result = JSON.parseObject(resultString);
            } catch (Exception e) {
                result = new JSONObject();
                result.put("isException",true);
                result.put("msg",e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            // isException marks a local failure, and the callback gets the exception message with
            // null status and resultCode. A server reply holding that key lands here too.
            if(result.containsKey("isException")){
                String msg = result.getString("msg");
                showToast(msg);
                callBack.onFailed(msg,null,null);
            }else{
                String resultMsg = result.getString("resultMsg");
                String msg = result.getString("msg");
                // Failure means status is not S, T or M and success is false or missing. For
                // example, {status:"E", resultMsg:null, msg:"no stock", resultCode:2} toasts, then
                // calls onFailed("no stock","E",2). The message prefers a non-empty resultMsg over
                // msg.
                if(!"S".equals(result.getString("status"))
                        && !"T".equals(result.getString("status"))
                        && !"M".equals(result.getString("status"))
                        && !result.getBooleanValue("success")){
                    showToast(resultMsg);
                    showToast(msg);
                    //失败
                    callBack.onFailed(TextUtils.isEmpty(resultMsg)?msg:resultMsg,
                            result.getString("status"),result.getInteger("resultCode"));
                }else{
                    callBack.onSuccess(result,TextUtils.isEmpty(resultMsg)?msg:resultMsg);
                }
            }
        }

    }
    /**
     * Like RequestTask, but server failures are not toasted and status M is not a success;
     * exception messages are still toasted.
     */
    class RequestTaskNotToast extends AsyncTask<JSONObject,Integer,JSONObject> {

        private AsyncTaskEnums asyncTaskEnums;
        private IHttpResultCallBack callBack;
        private ProgressDialog pd;

        public RequestTaskNotToast(AsyncTaskEnums asyncTaskEnums,IHttpResultCallBack callBack){
            this.asyncTaskEnums = asyncTaskEnums;
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading(asyncTaskEnums.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... objects) {

            JSONObject result = null;
            try {
                String resultString = URLConnectionUtil.doPost(getServiceUrl(asyncTaskEnums.getServiceUrl()),objects[0]);
                result = JSON.parseObject(resultString);
            } catch (Exception e) {
                result = new JSONObject();
                result.put("isException",true);
                result.put("msg",e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            pd.cancel();
            if(result.containsKey("isException")){
                String msg = result.getString("msg");
                showToast(msg);
                callBack.onFailed(msg,null,null);
            }else{
                String resultMsg = result.getString("resultMsg");
                String msg = result.getString("msg");
                if(!"S".equals(result.getString("status")) && !"T".equals(result.getString("status")) && !result.getBooleanValue("success")){
                    //失败
                    callBack.onFailed(TextUtils.isEmpty(resultMsg)?msg:resultMsg,result.getString("status"),result.getInteger("resultCode"));
                }else{
                    callBack.onSuccess(result,TextUtils.isEmpty(resultMsg)?msg:resultMsg);
                }
            }
        }

    }

    /**
     * Like RequestTask without a loading dialog, so pd stays unassigned. Status M is not a
     * success, and server failures are toasted.
     */
    class RequestTask1 extends AsyncTask<JSONObject,Integer,JSONObject> {

        private AsyncTaskEnums asyncTaskEnums;
        private IHttpResultCallBack callBack;
        private ProgressDialog pd;

        public RequestTask1(AsyncTaskEnums asyncTaskEnums,IHttpResultCallBack callBack){
            this.asyncTaskEnums = asyncTaskEnums;
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(JSONObject... objects) {

            JSONObject result = null;
            try {
                String resultString = URLConnectionUtil.doPost(getServiceUrl(asyncTaskEnums.getServiceUrl()),objects[0]);
                result = JSON.parseObject(resultString);
            } catch (Exception e) {
                result = new JSONObject();
                result.put("isException",true);
                result.put("msg",e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);

            if(result.containsKey("isException")){
                String msg = result.getString("msg");
                showToast(msg);
                callBack.onFailed(msg,null,null);
            }else{
                String resultMsg = result.getString("resultMsg");
                String msg = result.getString("msg");
                if(!"S".equals(result.getString("status")) && !"T".equals(result.getString("status")) && !result.getBooleanValue("success")){
                    showToast(resultMsg);
                    showToast(msg);
                    //失败
                    callBack.onFailed(TextUtils.isEmpty(resultMsg)?msg:resultMsg,result.getString("status"),result.getInteger("resultCode"));
                }else{
                    callBack.onSuccess(result,TextUtils.isEmpty(resultMsg)?msg:resultMsg);
                }
            }
        }

    }

    /**
     * Runs on THREAD_POOL_EXECUTOR, so requests may run in parallel instead of queuing on
     * AsyncTask's serial default; jo is passed in as objects[0].
     */
    protected void makeRequest(JSONObject jo, AsyncTaskEnums asyncTaskEnums, IHttpResultCallBack callBack){
        new RequestTask(asyncTaskEnums,callBack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,jo);
    }

    protected void makeRequest1(JSONObject jo, AsyncTaskEnums asyncTaskEnums, IHttpResultCallBack callBack){
        new RequestTask1(asyncTaskEnums,callBack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,jo);
    }

    protected void makeRequestNotToast(JSONObject jo, AsyncTaskEnums asyncTaskEnums, IHttpResultCallBack callBack){
        new RequestTaskNotToast(asyncTaskEnums,callBack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,jo);
    }

    /**
     * Called on the main thread. onFailed receives null status and resultCode when the request
     * threw locally.
     */
    public interface IHttpResultCallBack{
        void onSuccess(JSONObject result,String msg);
        void onFailed(String reason,String status,Integer resultCode);
    }
}
