/*
 * Shows a centered popup with a material's barcode, code and description, lets the user pick
 * images from the gallery into a horizontal list, and hands the collected paths to a listener on
 * confirm. onCreate wires up the list, the labels and four buttons. onClick gates picking and
 * confirming on the size of mDatas. takePhoto appends each picked path to mDatas and redraws the
 * adapter. mDatas is the one list shared by the count checks, the adapter and the listener
 * callback.
 */
package com.alverix.iwms.scan.activitys.instorage.popup.xd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import java.util.List;

public class InShHSReportPopup extends CenterPopupView implements View.OnClickListener {
  private Context mContext;
  private OnTakePhotoListener mListener;
  private InShPhotoListAdapter mAdapter;
  /**
   * Paths of picked images in pick order. Nothing here clears this list, so picks accumulate for
   * the popup's lifetime.
   */
  private List<String> mDatas = new ArrayList<>();
  private String mSn;
  private String mCode;
  private String mDesc;

  /**
   * MIN and MAX are both 3, so confirm accepts exactly three images.
   */
  private int MIN = 3;
  private int MAX = 3;

  public InShHSReportPopup(Context context, OnTakePhotoListener listener,
                           String sn, String code, String desc) {
    super(context);
    mContext = context;
    mListener = listener;
    mSn = sn;
    mCode = code;
    mDesc = desc;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.pop_in_sh_xd_takephoto;
  }

  @Override
  protected void onCreate() {
    super.onCreate();

    RecyclerView rvList = findViewById(R.id.rv_list);
    LinearLayoutManager manager = new LinearLayoutManager(mContext);
    manager.setOrientation(RecyclerView.HORIZONTAL);
    rvList.setLayoutManager(manager);
    mAdapter = new InShPhotoListAdapter(mContext);
    rvList.setAdapter(mAdapter);


    TextView tvSn = findViewById(R.id.tv_sn);
    TextView tvProductCode = findViewById(R.id.tv_product_code);
    TextView tvProductDesc = findViewById(R.id.tv_product_desc);
    tvSn.setText("物料条码：" + mSn);
    tvProductCode.setText("物料编码：" + mCode);
    tvProductDesc.setText("物料描述：" + mDesc);

    Button btnTake = findViewById(R.id.btn_take);
    Button btnConfirm = findViewById(R.id.btn_confirm);
    Button btnCancel = findViewById(R.id.btn_cancel);
    ImageButton imgClose = findViewById(R.id.img_close);
    btnTake.setOnClickListener(this);
    btnConfirm.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    imgClose.setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_take:
        // Blocks opening the gallery once three paths are held. With fewer, takePhoto asks only
        // for the remainder.
        if (mDatas.size() == MAX) {
          Toast.makeText(mContext, "最多上传" + MAX + "张照片", Toast.LENGTH_SHORT).show();
          return;
        }
        takePhoto();
        break;
      case R.id.btn_confirm:
        // With MIN at 3, counts of 0, 1 or 2 are rejected here.
        if (mDatas.size() == 0 || mDatas.size() < MIN) {
          Toast.makeText(mContext, "请至少上传" + MIN + "张照片", Toast.LENGTH_SHORT).show();
          return;
        }
        if (mDatas.size() > MAX) {
          Toast.makeText(mContext, "最多上传" + MAX + "张照片", Toast.LENGTH_SHORT).show();
          return;
        }
        if (mListener != null) {
          mListener.onTake(mDatas);
        }
        // falls through to dismiss the popup after confirming
      case R.id.btn_cancel:
      case R.id.img_close:
        dismiss();
        break;
      default:break;
    }
  }

  private void takePhoto() {
    // Casts the context to Activity, so the popup must be built with an Activity context.
    // maxSelectNum is MAX minus the current count, e.g. one held path leaves 2 selectable.
    PictureSelector.create((Activity) mContext)
        .openGallery(PictureMimeType.ofImage())
        .imageEngine(GlideEngine.createGlideEngine())
        .maxSelectNum(MAX - mDatas.size())
        .isCompress(true)
        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
              String compressPath = media.getPath();
              mDatas.add(compressPath);
            }
            // The adapter receives the whole accumulated list, not only this batch.
            mAdapter.refreshUi(mDatas);
          }

          // Cancelling the gallery leaves mDatas and the list unchanged.
          @Override public void onCancel() {

          }
        });
  }


  public interface OnTakePhotoListener {
    /**
     * Receives the popup's own mDatas instance, not a copy.
     */
    void onTake(List<String> takePhotoList);
  }
}
