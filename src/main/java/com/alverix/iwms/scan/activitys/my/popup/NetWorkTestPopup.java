/*
 * Shows a centered popup that checks whether the device can reach a server. It fills host and port
 * from the service URL it is given, and the test button then runs two background tasks side by
 * side. ConnTestTask sends an HTTP GET to a fixed path on that host and port and shows a toast
 * with the result. NetWorkTestTask runs the system ping command and appends the parsed lines to
 * the result text view.
 */
package com.alverix.iwms.scan.activitys.my.popup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class NetWorkTestPopup extends CenterPopupView implements View.OnClickListener {
    private EditText mEdtIp;
    private EditText mEdtPort;
    private Button mBtnTest;
    private TextView mTvPing;
    private Context mContext;
    private String mServiceUrl;

    public NetWorkTestPopup(Context context, String serviceUrl) {
        super(context);
        mContext = context;
        mServiceUrl = serviceUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mEdtIp = findViewById(R.id.edt_ip);
        mEdtPort = findViewById(R.id.edt_port);

        mBtnTest = findViewById(R.id.btn_test);
        mBtnTest.setOnClickListener(this);
        mTvPing = findViewById(R.id.tv_ping);
        ImageButton mImgClose = findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        if (mServiceUrl.contains("//")) {
            String[] serviceUrlArray = mServiceUrl.split("//");
            if (serviceUrlArray.length == 2) {
                String serviceUrlStr = serviceUrlArray[1];
                if (serviceUrlStr.contains(":")) {
                    String[] serviceUrlArr_ = serviceUrlStr.split(":");
                    if (serviceUrlArr_.length == 2) {
                        String ip = serviceUrlArr_[0];
                        mEdtIp.setText(ip);
                        String port = serviceUrlArr_[1];
                        if (!TextUtils.isEmpty(port)) {
                            port = port.replace("/", "");
                            mEdtPort.setText(port);
                        }
                        // After 800 ms, focus moves off both inputs to the test button, so the
                        // popup does not open with an edit field focused. The Handler is bound to
                        // the thread running onCreate.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mEdtIp.clearFocus();
                                mEdtPort.clearFocus();
                                mBtnTest.requestFocus();
                            }
                        }, 800);
                    }
                }
            }
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_connect_test;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_test:
                String ip = mEdtIp.getText().toString();

                if (TextUtils.isEmpty(ip)) {
                    Toast.makeText(mContext, "请输入服务地址", Toast.LENGTH_SHORT).show();
                    mEdtIp.requestFocus();
                    return;
                }
                String port = mEdtPort.getText().toString();
                if (TextUtils.isEmpty(port)) {
                    Toast.makeText(mContext, "请输入服务端口", Toast.LENGTH_SHORT).show();
                    mEdtPort.requestFocus();
                    return;
                }
                SoftKeyboardUtil.hideKeyboard(mEdtIp);
                JSONObject param = new JSONObject();
                param.put("ip", ip);
                param.put("port", port);
                // Both tasks go to the thread pool instead of AsyncTask's serial executor, so the
                // HTTP check and the ping run at the same time and neither waits for the other.
                new ConnTestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
                new NetWorkTestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ip);
                // This header is in place before any ping output arrives. onProgressUpdate
                // callbacks are posted to this same main thread, so they run only after onClick
                // returns.
                mTvPing.setText("PING " + ip + "：\n");
                break;
            default:
                break;
        }
    }

    /**
     * Runs ping in a child process and turns its standard output into short status lines for
     * mTvPing. Lines that match none of the three patterns are only logged.
     */
    class NetWorkTestTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... ping) {
            try {
                // -c 4：ping 4 次；地址作为单独参数传入
                Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", ping[0]});

                BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String str = new String();

                while ((str = buf.readLine()) != null) {
                    Log.d("----GOMA", str);
                    if (str.indexOf("ttl=") != -1) {
                        publishProgress("请求耗时：" +
                                str.substring(str.indexOf("ttl=") + "ttl=".length() +
                                        8, str.length()));
                    } else if (str.indexOf("rtt") != -1) {
                        // The summary "rtt min/avg/max/mdev = 0.1/0.2/0.3/0.05 ms" splits on "/"
                        // into seven parts, and index 4 is the average, 0.2.
                        publishProgress("平均耗时：" + str.split("/")[4] + "ms");
                    } else if (str.indexOf("errors") != -1) {
                        publishProgress("无法链接目标主机，请检查网络");
                    }
                }
            } catch (Exception ex) {
                Log.e("GOMA", ex.getLocalizedMessage(), ex);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread, so the view can be changed here. Each published string
            // becomes one line.
            mTvPing.append(values[0] + "\n");
        }
    }

    /**
     * Checks the server by requesting /rf/rfToHlesTest while a progress dialog is shown. The
     * outcome is a JSON object with status S or F and a message.
     */
    class ConnTestTask extends AsyncTask<JSONObject, Integer, JSONObject> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(mContext, R.style.BDAlertDialog);
            pd.setIndeterminate(true);
            pd.setCancelable(true); //设置进度条是否可以按退回健取消
            pd.setMessage("服务器链接测试中……");
            pd.show();
        }

        @Override
        protected JSONObject doInBackground(JSONObject... objects) {
            JSONObject resultJson = new JSONObject();
            try {
                JSONObject params = objects[0];
                String testUrl = "http://" + params.getString("ip") + ":" + params.getString("port") + "/rf/rfToHlesTest";
                // Success means only that doGet returned without throwing; the response body is
                // never read. On failure, the exception's message is appended to the failure text.
                URLConnectionUtil.doGet(testUrl, null, null);
                resultJson.put("status", "S");
                resultJson.put("msg", "链接测试成功！");
            } catch (Exception e) {
                resultJson.put("status", "F");
                resultJson.put("msg", "链接测试失败！" + e.getLocalizedMessage());
            }
            return resultJson;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // The dialog closes before the toast. If the user already dismissed it with back, the
            // task kept running and still shows its result.
            pd.cancel();
            super.onPostExecute(jsonObject);
            String msg = jsonObject.getString("msg");
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
