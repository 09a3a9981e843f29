/*
 * Shows a bind confirmation popup with the barcode, user name, a masked mSignId and mSignNum, and
 * accepts a sign ID either typed (Enter key) or scanned with the camera. Both input paths end in
 * onConfirm, which passes a value to the OnConfirmListener only when it exactly matches mSignId.
 * setData must run before the popup is created, because onCreate reads the stored fields to fill
 * the views. The host window's soft-input mode and the edit field's focus are set through delayed
 * Handler posts rather than directly in onCreate.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.hjq.permissions.Permission;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.ScanActivity;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.utils.StringUtil;

public class InShBindMqPopup extends CenterPopupView implements View.OnClickListener {

    private OnConfirmListener mListener;
    private Context mContext;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * popup; both delayed focus tasks run through it.
     */
    private Handler mHandler = new Handler();
    private String mUserName;
    private String mBarcode;
    private String mSignId;
    private String mSignNum;
    private EditText mEdtSignId;

    public InShBindMqPopup(Context context, OnConfirmListener listener) {
        super(context);

        mContext = context;
        mListener = listener;
    }


    /**
     * Only stores the values; the views are filled from them in onCreate, so a call after creation
     * does not change the text already shown.
     */
    public void setData(String barcode, String userName, String signId, String signNum) {
        mBarcode = barcode;
        mUserName = userName;
        mSignId = signId;
        mSignNum = signNum;
    }

    private void setEdtFocused() {
        // Runs 200 ms later. If the field already holds text, the cursor moves to the end and all
        // of the text is selected, so the next typed or scanned value replaces the old one instead
        // of being appended to it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //强制获取焦点
                mEdtSignId.requestFocus();
                //设置获取焦点
                mEdtSignId.setFocusableInTouchMode(true);
                //设置编辑为获取焦点
                mEdtSignId.setFocusable(true);

                String mCurrentSrtingText = mEdtSignId.getText().toString();
                if (!TextUtils.isEmpty(mCurrentSrtingText)) {
                    int textLength = mCurrentSrtingText.length();
                    mEdtSignId.setSelection(textLength);
                    mEdtSignId.setSelectAllOnFocus(true);
                    mEdtSignId.selectAll();
                }
            }
        }, 200);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        Button btnBack = findViewById(R.id.btn_back);
        ImageButton imgClose = findViewById(R.id.img_close);
        btnBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        TextView tvBarcode = findViewById(R.id.tv_barcode);
        TextView tvUserName = findViewById(R.id.tv_user_name);
        TextView tvSignIdShow = findViewById(R.id.tv_sign_id_show);
        TextView tvSignNum = findViewById(R.id.tv_sign_num);
        mEdtSignId = findViewById(R.id.edt_sign_id);

        tvBarcode.setText(StringUtil.emptyIfNull(mBarcode, ""));
        tvUserName.setText(StringUtil.emptyIfNull(mUserName, ""));
        // Masks four characters around the middle. For an 18-character mSignId, length/2 is 9, so
        // indices 0–6 and 11–17 are kept and indices 7–10 become "****". mSignId is used here
        // without a null check, so setData must have supplied it.
        String idShow = mSignId.substring(0, mSignId.length() / 2 - 2) + "****" +
                mSignId.substring(mSignId.length() / 2 + 2, mSignId.length());
        tvSignIdShow.setText(StringUtil.emptyIfNull(idShow, ""));
        tvSignNum.setText(StringUtil.emptyIfNull(mSignNum, ""));

        TextInputLayout layoutSignId = findViewById(R.id.layout_sign_id);
        // The layout's end icon starts the camera scan, and the scanned value goes through the
        // same onConfirm check as typed input.
        layoutSignId.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

        mEdtSignId.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled. Returning true consumes Enter even when
                // the field is empty, so an empty submit is swallowed without a message.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String signId = mEdtSignId.getText().toString();
                    if (!TextUtils.isEmpty(signId)) {
                        onConfirm(signId);
                    }

                    return true;
                }
                return false;
            }
        });

        // One second after creation the host window's soft-input mode is set and the 200 ms focus
        // routine is scheduled, so the field is focused about 1.2 s after onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);//输入法窗口的显示和隐藏对界面没有影响
                setEdtFocused();
            }
        }, 1000);
    }

    /**
     * 启动二维码扫描界面
     */
    private void startScan() {
        // Asks for camera and storage permissions, and the scanner starts only from onGranted. An
        // empty scan result shows a toast instead of reaching onConfirm.
        PermissionUtil permissionUtil = new PermissionUtil(mContext);
        permissionUtil.setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                //启动二维码捕获页面
                QrManager.getInstance().startScan(mContext, ScanActivity.class,
                        new QrManager.OnScanResultCallback() {
                            /**
                             * 接收扫描二维码返回的结果
                             * @param result 扫描结果
                             */
                            @Override
                            public void onScanSuccess(String result) {
                                if (TextUtils.isEmpty(result)) {
                                    Toast.makeText(mContext, "扫码出错", Toast.LENGTH_SHORT).show();
                                } else {
                                    onConfirm(result);
                                }
                            }
                        });

            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    private void onConfirm(String signId) {
        // Requires an exact, case-sensitive match with the ID given to setData, and a mismatch
        // only shows a toast. On a match the listener receives mSignId, and the popup stays open
        // unless the listener dismisses it.
        if(!signId.equals(mSignId)) {
            Toast.makeText(mContext,"面签号不正确，请参考面签编号。",Toast.LENGTH_LONG).show();
            return;
        }

        mListener.onConfirm(mSignId);
    }

    @Override
    public void onClick(View v) {
        // The back button and the close icon both just dismiss the popup; no listener callback is
        // made.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_bind_mq;
    }

    public interface OnConfirmListener {
        void onConfirm(String signId);
    }
}
