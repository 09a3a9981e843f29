/*
 * Centered popup that collects photos and an SN for a receiving record and returns them to the
 * caller. Photos come from the camera through PictureSelector; they are appended to mDatas and
 * shown in a horizontal list by the photo adapter. The SN field starts with the given SN and can
 * be edited by hand. On phone devices it can also be filled by scanning a code once camera and
 * storage permissions are granted. Confirm hands the photo paths and the field's current text to
 * OnTakePhotoListener only when the photo count lies between MIN and MAX.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.hjq.permissions.Permission;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.ScanActivity;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShPhotoListAdapter;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.utils.GlideEngine;
import com.alverix.iwms.scan.utils.RomUtil;
import com.alverix.iwms.scan.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class InShHSReportPopup extends CenterPopupView implements View.OnClickListener {

    private Context mContext;
    /**
     * Paths of every photo taken so far, in capture order. The adapter shows this list, and the
     * listener receives this same list on confirm.
     */
    private List<String> mDatas = new ArrayList<>();
    private InShPhotoListAdapter mAdapter;
    private String mOrderNo;    // 单号
    private String mProductCode;    // 物料
    private String mSn;         // sn
    private EditText mEdtSn;
    private OnTakePhotoListener mListener;
    /**
     * Inclusive bounds on the photo count checked in onClick: confirm needs at least MIN photos,
     * and taking more stops at MAX.
     */
    private int MIN = 2;
    private int MAX = 10;

    /**
     * photoPaths is the popup's own mDatas list, passed as it is rather than copied.
     */
    public interface OnTakePhotoListener{
        // sn可改
        void onTake(List<String> photoPaths, String sn);
    }

    public InShHSReportPopup(@NonNull Context context, OnTakePhotoListener listener,
                             String orderNo, String productCode, String sn) {
        super(context);
        mContext = context;
        mListener = listener;
        mOrderNo = orderNo;
        mProductCode = productCode;
        mSn = sn;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(mAdapter = new InShPhotoListAdapter(mContext));

        TextView tvOrderNo = findViewById(R.id.tv_order_no);
        TextView tvProductCode = findViewById(R.id.tv_product_code);
        TextInputLayout layoutSn = findViewById(R.id.layout_sn);
        mEdtSn = findViewById(R.id.edt_sn);
        // Non-phone devices get a clear-text icon on the SN field. Phones get the end icon wired
        // to the scanner instead.
        if (!RomUtil.isPhoneDevice()) {
            layoutSn.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            layoutSn.setEndIconOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan();
                }
            });
        }

        tvOrderNo.setText("单号："+mOrderNo);
        tvProductCode.setText("物料："+mProductCode);
        mEdtSn.setText(StringUtil.getStringNotNull(mSn));

        Button btnTake = findViewById(R.id.btn_take);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnCancel = findViewById(R.id.btn_cancel);
        ImageButton imgClose = findViewById(R.id.img_close);
        btnTake.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    /**
     * 开启扫描
     */
    private void startScan() {
        // The scan starts only inside onGranted, so nothing happens until the permissions
        // requested below are granted. An empty scan result shows an error toast and leaves the
        // field unchanged.
        PermissionUtil util = new PermissionUtil(mContext).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                QrManager.getInstance().startScan(mContext, ScanActivity.class, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(mContext, "扫码出错", Toast.LENGTH_SHORT).show();
                        } else {
                            mEdtSn.setText(result);
                        }
                    }
                });
            }
        });
        util.showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_takephoto;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take:
                // This is an equality check: with 10 photos the take button only shows a toast,
                // while with 9 it opens the camera again.
                if (mDatas.size() == MAX) {
                    Toast.makeText(mContext, "最多上传" + MAX + "张照片", Toast.LENGTH_SHORT).show();
                } else {
                    takePhoto();
                }
                break;
            case R.id.btn_confirm:
                // With MIN 2 and MAX 10: 1 photo shows the "at least" toast, 11 shows the "at
                // most" toast, and 2 to 10 deliver the result and dismiss the popup.
                if (mDatas.size() == 0 || mDatas.size() < MIN) {
                    Toast.makeText(mContext, "请至少上传" + MIN + "张照片", Toast.LENGTH_SHORT).show();
                } else if (mDatas.size() > MAX) {
                    Toast.makeText(mContext, "最多上传" + MAX + "张照片", Toast.LENGTH_SHORT).show();
                } else {
                    if (mListener != null) {
                        mListener.onTake(mDatas, mEdtSn.getText().toString());
                    }
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
            case R.id.img_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void takePhoto() {
        // The context is cast to Activity, so the popup must be built with an Activity context or
        // this line throws ClassCastException.
        PictureSelector.create((Activity) mContext)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Every returned media path is appended and the whole list is redrawn. A
                        // cancelled capture changes nothing.
                        for (LocalMedia media : result) {
                            String path = media.getPath();
                            mDatas.add(path);
                        }
                        mAdapter.refreshUi(mDatas);
                    }
                    @Override
                    public void onCancel() {
                    }
                });

    }
}
