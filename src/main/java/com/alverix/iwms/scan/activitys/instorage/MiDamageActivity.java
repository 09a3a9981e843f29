/*
 * Lists the damaged-goods lines of one order, optionally filtered by a scanned barcode, and lets
 * the operator pick one line to either return-scan or report as damaged with photos. The order
 * number and type come once from the intent's "data" JSON and go with every request. Server
 * results are flattened by initList into one row per product detail, and both the query and the
 * return request rebuild the list from the response's "data" array. Selection lives in the check
 * flag of the adapter items, which both buttons read. A damage report runs UploadData to upload
 * the photos, then posts the joined file names and reloads the list.
 */
package com.alverix.iwms.scan.activitys.instorage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.alverix.iwms.scan.activitys.common.VBaseActivity;
import com.alverix.iwms.scan.activitys.instorage.adapter.MiDamageAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.MIDamageBean;
import com.alverix.iwms.scan.activitys.instorage.model.MiDamageInfo;
import com.alverix.iwms.scan.activitys.instorage.popup.xd.InShHSReportPopup;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.BitmapUtil;
import com.alverix.iwms.scan.common.DialogUtil;
import com.alverix.iwms.scan.databinding.ActivityMiDamageBinding;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FastJsonUtil;
import com.alverix.iwms.scan.utils.FileUtil;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MiDamageActivity extends VBaseActivity<ActivityMiDamageBinding> {

    private SharedPreferences sp;

    /**
     * Read once in initView from the intent JSON; the barcode filter is instead taken from
     * edtOrder each time a request is built.
     */
    private String orderNo, orderType;

    MiDamageAdapter mAdapter;

    @Override
    protected void initView() {
        sp = getSharedPreferences("IWMS", Context.MODE_PRIVATE);

        // The "data" extra must be a JSON string carrying orderNo and orderType, since both are
        // read straight from it.
        JSONObject dataJson = JSONObject.parseObject(getIntent().getStringExtra("data"));
        orderNo = dataJson.getString("orderNo");
        orderType = dataJson.getString("orderType");

        getBindView().rvList.setLayoutManager(new WrapContentLinearLayoutManager(getMActivity()));
        mAdapter = new MiDamageAdapter();
        getBindView().rvList.setAdapter(mAdapter);
        // Clearing every item before checking the tapped one leaves exactly one selected row,
        // which the two button handlers depend on because they stop at the first checked item.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (MIDamageBean data : mAdapter.getData()) {
                    data.setCheck(false);
                }
                mAdapter.getItem(position).setCheck(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        getBindView().edtOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down of Enter starts a query, so the matching key-up does not send
                // a second one; other keys fall through by returning false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                    getBindView().edtOrder.setEnabled(false);
                    // An empty scan sends nothing, so the list is not refreshed; the first load
                    // from initData is the only query sent with an empty barcode.
                    if (!TextUtils.isEmpty(getBindView().edtOrder.getText().toString())) {
                        SoftKeyboardUtil.hideKeyboard(getBindView().edtOrder);
                        getList();
                    }
                    getBindView().edtOrder.setEnabled(true);
                    return true;
                }
                return false;
            }
        });

        getBindView().btnTs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the row checked by the item click handler; null means nothing has been
                // tapped since the list was last rebuilt.
                MIDamageBean bean = null;
                for (MIDamageBean data : mAdapter.getData()) {
                    if (data.isCheck()) {
                        bean = data;
                        break;
                    }
                }
                if (bean != null) {
                    MIDamageBean finalBean = bean;
                    // The return request is only sent after the operator confirms the dialog
                    // naming the barcode.
                    new DialogUtil(getMActivity())
                            .setContent("确定退扫订单：" + bean.getBarCode() + " ？")
                            .asTwoBtn(new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    miReturn(finalBean.getBarCode(), finalBean.getProductCode());
                                }
                            });
                } else {
                    showToast("请选择订单");
                }
            }
        });
        getBindView().btnHs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MIDamageBean bean = null;
                for (MIDamageBean data : mAdapter.getData()) {
                    if (data.isCheck()) {
                        bean = data;
                        break;
                    }
                }
                if (bean != null) {
                    MIDamageBean finalBean = bean;
                    // The popup collects photo URIs; its onTake callback starts UploadData with
                    // the selected row's barcode and product code, which are captured here so a
                    // later list refresh cannot change them.
                    new XPopup.Builder(getMActivity())
                            .asCustom(new InShHSReportPopup(getMActivity(), new InShHSReportPopup.OnTakePhotoListener() {
                                @Override
                                public void onTake(List<String> uploadFileUrl) {
                                    new UploadData(uploadFileUrl, finalBean.getBarCode(), finalBean.getProductCode()).execute();
                                }
                            }, bean.getBarCode(), bean.getProductCode(), bean.getProductDesc()))
                            .show();

                } else {
                    showToast("请选择订单");
                }
            }
        });
    }

    @Override
    protected void initData() {
        getList();
    }

    /**
     * Queries the order's damage lines with the current edtOrder text as barcode filter; failures
     * are ignored, leaving the shown rows unchanged.
     */
    void getList() {
        JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("orderType", orderType);
        jsonObject.put("barcode", getBindView().edtOrder.getText().toString().trim());
        jsonObject.put("businessSource", "XIAOMI");

        makeRequest(jsonObject, AsyncTaskEnums.MI_DAMAGE_QUERY, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String workSpaceId) {
                // A null list, for example when "data" is absent, also leaves the current rows as
                // they are.
                List<MiDamageInfo> newList = FastJsonUtil.toList(result, "data", MiDamageInfo.class);
                if (newList != null) {
                    initList(newList);
                }
            }

            @Override
            public void onFailed(String toastMsg, String status, Integer outTimes) {
            }
        });
    }

    /**
     * Flattens each order into one row per detail entry and marks the first row of each order. For
     * example, two orders with 2 and 1 details give 3 rows flagged first = true, false, true. An
     * order with an empty detail list adds no rows. setNewInstance replaces all rows, so any
     * previous selection is lost.
     */
    void initList(List<MiDamageInfo> list) {
        List<MIDamageBean> dataList = new ArrayList<>();
        for (MiDamageInfo info : list) {
            for (int i = 0; i < info.getDetail().size(); i++) {
                MIDamageBean bean = new MIDamageBean();
                bean.setFirst(i == 0);
                bean.setOrderNo(info.getOrderNo());
                bean.setBarCode(info.getBarCode());
                bean.setProductCode(info.getDetail().get(i).getProductCode());
                bean.setProductDesc(info.getDetail().get(i).getProductDesc());
                bean.setQty(info.getDetail().get(i).getQty());

                dataList.add(bean);
            }
        }
        mAdapter.setNewInstance(dataList);
    }

    /**
     * Sends a return for one barcode and product; the server's reply carries the updated list,
     * which replaces the rows the same way getList does, while failures are shown as a toast.
     */
    void miReturn(String barCode, String productCode) {
        JSONObject jsonObject = ActivityUtil.putBaseParam("", sp);
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("orderType", orderType);
        jsonObject.put("barCode", barCode);
        jsonObject.put("productCode", productCode);
        jsonObject.put("businessSource", "XIAOMI");

        makeRequest(jsonObject, AsyncTaskEnums.MI_DAMAGE_TUI, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject result, String workSpaceId) {
                List<MiDamageInfo> newList = FastJsonUtil.toList(result, "data", MiDamageInfo.class);
                if (newList != null) {
                    initList(newList);
                }
            }

            @Override
            public void onFailed(String toastMsg, String status, Integer outTimes) {
                showToast(toastMsg);
            }
        });
    }

    /**
     * Uploads the chosen photos off the main thread, then commits the damage report on the main
     * thread. It is started with execute() and no arguments, so the params of doInBackground are
     * not used.
     */
    class UploadData extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;

        private List<String> uploadFileUrlList;
        private String barCode;
        private String productCode;

        UploadData(List<String> uploadFileUrlList, String barCode, String productCode) {
            this.uploadFileUrlList = uploadFileUrlList;
            this.barCode = barCode;
            this.productCode = productCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog opened here is the one cancelled at the start of onPostExecute.
            pd = showLoading(AsyncTaskEnums.COMMON_UPLOAD_FILES.getMessage());
        }

        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject responseJson = new JSONObject();
            try {
                int successUrlSize = 0;
                // 上传的服务器地址
                String service = AsyncTaskEnums.COMMON_UPLOAD_FILES.getServiceUrl();
                StringBuilder fileNames = new StringBuilder(64);
                for (String imgUri : uploadFileUrlList) {
                    // Each URI is turned into a file; missing or zero-length files are skipped and
                    // not counted in successUrlSize.
                    File file = FileUtil.uriToFileApiQ(Uri.parse(imgUri), getMActivity());
                    if (file.exists() && file.length() > 0) {
                        System.out.println("压缩前" + file.length());
                        // Files over 1 MiB (1,048,576 bytes) are compressed before upload, so a
                        // 2,500,000-byte photo goes through BitmapUtil while an 800,000-byte one
                        // is sent as it is.
                        if (file.length() > 1024 * 1024) {
                            String filePath = BitmapUtil.compressImage(file.getPath());
                            file = new File(filePath);
                            System.out.println("压缩后" + file.length());
                        }
                        JSONObject uploadJson = UploadUtil.getInstance().uploadFile(file, "file", getHandoverServiceUrl(service), null);
                        // A status of "F" stops the whole batch and returns only the message, with
                        // no fileName key, so onPostExecute shows the message and commits nothing.
                        if ("F".equals(uploadJson.get("status"))) {
                            responseJson.put("msg", uploadJson.get("msg"));
                            return responseJson;
                        }
                        // The "url" field is itself a JSON string whose "result" holds the stored
                        // file name; the literal text "null" throws, and the catch below turns
                        // that into the message.
                        String result = JSONObject.parseObject(uploadJson.getString("url")).getString("result");
                        if (result.equals("null")) {
                            throw new RuntimeException("文件上传失败");
                        } else {
                            fileNames.append(result);
                            fileNames.append(",");
                            successUrlSize++;
                        }
                    }
                }
                // Drops the trailing comma, turning "a.jpg,b.jpg," into "a.jpg,b.jpg". If no file
                // was uploaded the builder is empty, deleteCharAt(-1) throws, and only the
                // exception message comes back.
                responseJson.put("fileName", fileNames.deleteCharAt(fileNames.length() - 1).toString());
                responseJson.put("successUrlSize", successUrlSize);
                responseJson.put("msg", "上传成功");
            } catch (Exception e) {
                responseJson.put("msg", e.getLocalizedMessage());
            } finally {
                // Empties the list handed over by the popup, whatever the outcome.
                uploadFileUrlList.clear();
            }
            return responseJson;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            pd.cancel();

            // The message is shown first, which on success is the "上传成功" text set above.
            if (jsonObject.containsKey("msg")) {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) showToast(msg);
            }
            // fileName is only present when every upload step finished; an empty value shows
            // "上传出错" instead of committing.
            if (jsonObject.containsKey("fileName")) {
                String fileName = jsonObject.getString("fileName");
                if (!TextUtils.isEmpty(fileName)) {
                    JSONObject postParams = new JSONObject();
                    postParams.put("orderNo", orderNo);
                    postParams.put("orderType", orderType);
                    postParams.put("areaCode", getCurrentAreaCode());
                    postParams.put("productCode", productCode);
                    postParams.put("barcode", barCode);
                    // Sent as a fixed value together with the order, area, product and barcode of
                    // the selected row.
                    postParams.put("errorType", "10");
                    postParams.put("businessSource", "XIAOMI");
                    postParams.put("fileName", fileName);
                    // Unlike getList and miReturn, these fields are serialized and passed as the
                    // first argument of putBaseParam, together with mSP, rather than put into the
                    // base JSON afterwards.
                    JSONObject gallery = ActivityUtil.putBaseParam(postParams.toJSONString(), mSP);
                    makeRequest(gallery, AsyncTaskEnums.XD_RK_HS_COMMIT, new IHttpResultCallBack() {
                        @Override
                        public void onSuccess(JSONObject result, String msg) {
                            showToast("货损上报成功：" + msg);
                            playSuccessAudio();
                            // Reloads the list so it reflects the reported damage.
                            getList();
                        }

                        @Override
                        public void onFailed(String toastMsg, String status, Integer outTimes) {
                            showToast("货损上报失败：" + toastMsg);
                        }
                    });
                } else {
                    showToast("上传出错");
                }
            }
        }
    }
}
