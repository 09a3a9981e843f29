/*
 * Shows a centered popup where the user confirms a material's quantity and attaches photos picked
 * through PictureSelector. onCreate fills the code, description and quantity views and wires the
 * buttons. The take button checks permissions and calls takePhoto, whose result appends paths to
 * mDatas. Confirm requires between MIN and MAX photos, writes an edited quantity back into info
 * when the quantity is editable, and hands the paths and info to the listener.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.permissions.Permission;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShPhotoListAdapter;
import com.alverix.iwms.scan.bean.InShNumberInfo;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class InShNumberPhotoPopup extends CenterPopupView {

    Button                    btnCancel;
    Button                    btnOk;
    Button                    btnTake;
    TextInputEditText         etNum;
    ImageButton               ivClose;
    TextInputLayout           layoutNum;
    RecyclerView              rvList;
    TextView                  tvCode;
    TextView                  tvDesc;
    TextView                  tvNum;
    private InShPhotoListAdapter mAdapter;
    /**
     * Local paths taken from each LocalMedia result; this class only appends to the list.
     */
    private List<String>         mDatas   = new ArrayList<>();
    /**
     * MIN and MAX are both 3, so confirm needs exactly three photos.
     */
    private int                  MIN      = 3;
    private int                  MAX      = 3;
    Context         ctx;
    /**
     * The caller's object; confirm may overwrite its quantity through setYjQty.
     */
    InShNumberInfo  info;
    private OnTakePhotoListener mListener;

    /**
     * Keeps info by reference; nothing is read from it until onCreate.
     */
    public InShNumberPhotoPopup(Context context, InShNumberInfo info, OnTakePhotoListener listener) {
        super(context);
        this.ctx = context;
        this.info = info;
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivClose = findViewById(R.id.img_close);
        layoutNum = findViewById(R.id.layout_num);
        etNum = findViewById(R.id.et_num);
        tvNum = findViewById(R.id.tv_num);
        tvCode = findViewById(R.id.tv_product_code);
        tvDesc = findViewById(R.id.tv_product_desc);
        btnTake = findViewById(R.id.btn_take);
        rvList = findViewById(R.id.rv_list);
        btnOk = findViewById(R.id.btn_confirm);
        btnCancel = findViewById(R.id.btn_cancel);

        // An expected quantity above 1, such as "5", shows an editable field prefilled with it. A
        // quantity of "1" or less is shown as plain text instead.
        if (Integer.parseInt(info.getYjQty()) > 1) {
            layoutNum.setVisibility(View.VISIBLE);
            etNum.setText(info.getYjQty());
            tvNum.setVisibility(View.GONE);
        } else {
            layoutNum.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(info.getYjQty());
        }
        tvCode.setText("物料编码：" + info.getProductCode());
        tvDesc.setText("物料描述：" + info.getProductDescZh());

        // Photos are laid out in a horizontal strip.
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new InShPhotoListAdapter(ctx);
        rvList.setAdapter(mAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once MAX photos are held, a toast reports the limit and no picker opens.
                if (mDatas.size() == MAX) {
                    Toast.makeText(ctx, "最多上传" + MAX + "张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                new PermissionUtil(ctx)
                        .setCallBack(new PermissionUtil.CallBack() {
                            @Override
                            public void onGranted() {
                                takePhoto();
                            }
                        })
                        .showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With fewer than MIN photos, such as two of three, a toast asks for more and the
                // popup stays open.
                if (mDatas.size() == 0 || mDatas.size() < MIN) {
                    Toast.makeText(ctx, "请至少上传" + MIN + "张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mDatas.size() > MAX) {
                    Toast.makeText(ctx, "最多上传" + MAX + "张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same test as in onCreate, so the typed quantity is read only when the editable
                // field was shown. The only check on it is that it is not empty.
                if (Integer.parseInt(info.getYjQty()) > 1) {
                    String num = etNum.getText().toString().trim();
                    if (TextUtils.isEmpty(num)) {
                        Toast.makeText(ctx, "请录入数量", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Overwrites the quantity on the caller's info object with the trimmed text.
                    info.setYjQty(etNum.getText().toString().trim());
                }
                if (mListener != null) {
                    mListener.onTake(mDatas, info);
                }
                dismiss();
            }
        });
    }

    /**
     * Casts ctx to Activity, so the popup must be built with an Activity context. maxSelectNum is
     * MAX minus the photos already held, so with one held, up to two more can be picked. Results
     * are appended in order and the adapter is refreshed, while cancel leaves everything
     * unchanged.
     */
    private void takePhoto() {
        PictureSelector.create((Activity) ctx)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .maxSelectNum(MAX - mDatas.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia lm : result) {
                            String path = lm.getPath();
                            mDatas.add(path);
                        }
                        mAdapter.refreshUi(mDatas);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_number_takephoto;
    }

    /**
     * Receives the photo paths and the possibly updated info on confirm.
     */
    public interface OnTakePhotoListener {
        void onTake(List<String> photos, InShNumberInfo info);
    }

}
