/*
 * Base activity that lets a subclass supply its root view, then runs view setup and data loading,
 * and offers three variants of a background JSON POST request. In onCreate the view from
 * getBindingView becomes the content only when it is non-null, then initView and initData run in
 * that order. Each request task posts the given JSONObject to the URL derived from its
 * AsyncTaskEnums on a worker thread and parses the reply. Back on the main thread it sorts the
 * reply into success or failure for an IHttpResultCallBack. The variants differ in whether they
 * show a loading dialog, whether they toast server failures, and which status codes count as
 * success.
 */
package com.alverix.iwms.scan.activitys.common;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.base.BaseActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

public abstract class CommonViewBindingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null view leaves the content unset. getBindingView runs before initView and initData,
        // so anything it creates is ready for both.
        if (getBindingView() != null) {
            setContentView(getBindingView());
        }

        initView();

        initData();
    }

    public abstract View getBindingView();

    /**
     * 初始化界面的内容
     */
    public abstract void initData();

    /**
     * 初始化界面控件
     */
    public abstract void initView();

    /**
     * 设置 EditText 获取焦点，光标 移动到文字末尾,并且文本全选
     * @param edt
     */
    protected void setEditTextFocused(EditText edt){
        edt.requestFocus();
        edt.setFocusableInTouchMode(true);
        edt.setFocusable(true);
        String content = edt.getText().toString();
        // Focus is requested first. With non-empty text the cursor is moved to the end and then
        // the whole text is selected, so "ABC" ends with all three characters selected. Empty text
        // only receives focus.
        if(!TextUtils.isEmpty(content)){
            edt.setSelection(content.length());
            edt.setSelectAllOnFocus(true);
            edt.selectAll();
        }
    }


    /**
     * Request variant that shows a loading dialog, toasts server failure messages and accepts
     * status S, T or M, or success true, as success. It is a non-static inner class, so it calls
     * this activity's showLoading, showToast and getServiceUrl.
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
            // The dialog returned here is cancelled in onPostExecute, which runs on the main
            // thread after doInBackground finishes.
            pd = showLoading(asyncTaskEnums.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... objects) {

            JSONObject result = null;
            try {
                // Any exception from the POST or from parsing becomes a JSONObject holding an
                // isException marker and the exception message. The error therefore reaches
                // onPostExecute as data instead of being thrown on the worker thread.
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
            // The isException key marks a local failure, and the callback gets the exception
            // message with null status and resultCode. A server reply that itself holds that key
            // also takes this branch.
            if(result.containsKey("isException")){
                String msg = result.getString("msg");
                showToast(msg);
                callBack.onFailed(msg,null,null);
            }else{
                String resultMsg = result.getString("resultMsg");
                String msg = result.getString("msg");
                // Failure means status is none of S, T or M and success is false or absent;
                // getBooleanValue yields false for a missing key. For example, {status:"E",
                // resultMsg:"", msg:"bad"} gives onFailed("bad","E",resultCode), while
                // {status:"M"} counts as success. The reported message prefers resultMsg and falls
                // back to msg when it is null or empty.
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
     * Same flow as RequestTask, but server failures are not toasted, though exception messages
     * still are, and status M is not accepted as success.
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
     * Same as RequestTask without a loading dialog, so pd is never assigned or cancelled. Status M
     * is not accepted as success, and server failure messages are toasted.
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
     * Each helper starts a new task on THREAD_POOL_EXECUTOR, so several requests can run at once
     * instead of queuing on AsyncTask's default serial executor. jo arrives as objects[0] in
     * doInBackground.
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
     * Invoked on the main thread from onPostExecute. onSuccess gets the parsed reply and the
     * chosen message. onFailed gets the message plus the reply's status and resultCode, both null
     * when the request threw locally.
     */
    public interface IHttpResultCallBack{
        void onSuccess(JSONObject result,String msg);
        void onFailed(String reason, String status,Integer resultCode);
    }
}
