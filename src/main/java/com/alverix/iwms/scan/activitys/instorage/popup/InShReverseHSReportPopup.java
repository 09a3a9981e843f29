/*
 * Shows a centered popup for reporting one item: it displays the given sn, code and description,
 * lets the user add gallery photos, and offers two spinners. On confirm, the listener receives
 * three values together: the photo paths in mDatas, the chosen or typed zyf, and the pc code
 * derived from the second spinner. Choosing "其他" in the first spinner swaps it for a text field,
 * and the reset link swaps it back. Confirm reads that field only while it is visible. Confirm
 * needs between MIN and MAX photos, and each gallery pick is limited to the slots left.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShPhotoListAdapter;
import com.alverix.iwms.scan.utils.GlideEngine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * @Description 逆向货损单上报的拍照
 */
public class InShReverseHSReportPopup extends CenterPopupView implements View.OnClickListener {
    public interface OnTakePhotoListener {
        void onTake(List<String> photoList, String ziYuanFang, String pcCode);
    }

    private Context mContext;
    /**
     * Local paths of chosen photos; they are appended after each gallery pick and passed as-is to
     * the adapter and the listener.
     */
    private List<String> mDatas = new ArrayList<>();
    private InShPhotoListAdapter mAdapter;

    private NiceSpinner mSpinnerZyf;
    private LinearLayout mLayoutEdt;
    private EditText mEdtZyf;

    /**
     * Set to "10" when the pc spinner is built, so confirming without touching it sends the first
     * entry's code.
     */
    private String mPcCode;
    /**
     * Starts as the constructor's value, which is also the first spinner entry; it is replaced by
     * a spinner selection or, on confirm, by the typed text.
     */
    private String mZyf;

    private String mSn, mCode,mDesc;

    private OnTakePhotoListener mListener;

    /**
     * Photo count bounds checked on confirm; MAX also limits the take button and the gallery's
     * selection count.
     */
    private int MIN = 1;
    private int MAX = 9;

    public InShReverseHSReportPopup(@NonNull Context context, OnTakePhotoListener listener, String sn, String code, String desc,String zyf) {
        super(context);
        mContext = context;
        mListener = listener;
        mSn = sn;
        mCode = code;
        mDesc = desc;
        mZyf = zyf;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_reserve_takephoto;
    }

    /**
     * Holds two entries, the constructor's zyf then "其他"; reset reads index 0 to restore the
     * first.
     */
    private List<String> mZyfList;

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        rvList.setLayoutManager(manager);
        mAdapter = new InShPhotoListAdapter(mContext);
        rvList.setAdapter(mAdapter);

        TextView tvSn = findViewById(R.id.tv_sn);
        TextView tvProductCode = findViewById(R.id.tv_product_code);
        TextView tvProductDesc = findViewById(R.id.tv_product_desc);

        tvSn.setText("物料条码："+ mSn);
        tvProductCode.setText("物料编码："+ mCode);
        tvProductDesc.setText("物料描述："+ mDesc);

        Button btnTake = findViewById(R.id.btn_take);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnCancel = findViewById(R.id.btn_cancel);
        ImageButton imgClose = findViewById(R.id.img_close);

        btnTake.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        mSpinnerZyf = findViewById(R.id.spinner_zyf);
        NiceSpinner spinnerPc = findViewById(R.id.spinner_pc);
        initZyfSpinner(mSpinnerZyf);
        initPcSpinner(spinnerPc);

        mLayoutEdt = findViewById(R.id.layout_edt);
        mEdtZyf = findViewById(R.id.edt_zyf);
        TextView tvReset = findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(this);
    }

    private void initZyfSpinner(NiceSpinner spinner) {
        mZyfList = new ArrayList<>();

        mZyfList.add(mZyf);
        mZyfList.add("其他");

        // A new LinkedList copy is attached; reset reads mZyfList rather than the spinner's own
        // list.
        spinner.attachDataSource(new LinkedList<>(mZyfList));

        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String selected = (String) parent.getItemAtPosition(position);
                // Also set when "其他" is picked, but confirm then replaces it with the field's text
                // because the field is visible.
                mZyf = selected;
                if ("其他".equals(selected)) {
                    // Once the spinner is hidden, the reset link is the only way back to it.
                    mSpinnerZyf.setVisibility(View.GONE);
                    mLayoutEdt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initPcSpinner(NiceSpinner spinner) {
        List<String> dataset = new ArrayList<>();
        dataset.add("货物破箱");
        dataset.add("货物机损");
        spinner.attachDataSource(new LinkedList<>(dataset));
        // Matches the first entry, which the spinner shows before any selection.
        mPcCode = "10";
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String selected = (String) parent.getItemAtPosition(position);

                // Maps the label to its code: the first entry gives "10", the second "60"; any
                // other text keeps the previous code.
                if ("货物破箱".equals(selected)) {
                    mPcCode = "10";
                } else if ("货物机损".equals(selected)) {
                    mPcCode = "60";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take:
                // With MAX 9, nine photos already taken blocks the gallery; with 4 taken,
                // takePhoto lets the gallery return up to 5 more.
                if (mDatas.size() == MAX) {
                    Toast.makeText(mContext, "最多上传" + MAX + "张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                takePhoto();
                break;
            case R.id.btn_confirm:
                // With MIN 1, both tests reject only an empty list.
                if (mDatas.size() == 0 || mDatas.size() < MIN) {
                    Toast.makeText(mContext, "请至少上传" + MIN + "张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Confirm also refuses any count above MAX.
                if (mDatas.size() > MAX) {
                    Toast.makeText(mContext, "最多上传" + MAX + "张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text field is visible only after "其他" was chosen and before reset, so only
                // then is typed text required and used.
                if (mLayoutEdt.getVisibility() == View.VISIBLE) {
                    mZyf = mEdtZyf.getText().toString();
                    if (TextUtils.isEmpty(mZyf)) {
                        Toast.makeText(mContext, "请输入资源方", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (mListener != null) {
                    // The mDatas list itself is passed, not a copy.
                    mListener.onTake(mDatas, mZyf, mPcCode);
                }
                dismiss();
                break;
            case R.id.tv_reset:
                mLayoutEdt.setVisibility(View.GONE);
                mSpinnerZyf.setVisibility(View.VISIBLE);
                // Moves the spinner and mZyf back to the first entry together, so a later confirm
                // sends the constructor's value again.
                mSpinnerZyf.setSelectedIndex(0);
                mZyf = mZyfList.get(0);
                break;
            case R.id.btn_cancel:
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    private void takePhoto() {
        // The cast requires the popup to be built with an Activity context; any other Context
        // throws ClassCastException here.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(MAX - mDatas.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Each result's path is appended in order, then the adapter redraws from
                        // the whole list.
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
