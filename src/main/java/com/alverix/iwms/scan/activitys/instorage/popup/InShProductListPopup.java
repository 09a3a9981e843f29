/*
 * Shows a centered popup with a title and a list of ProductModel.OrderLoadPcListDTO rows, in a
 * selectable mode or a view-only mode chosen by isEnableChecked. The adapter reports each checked
 * row through its own callback, and the popup keeps only the latest one in mCheckedModel. Confirm
 * forwards that model to the caller's listener and closes; without a checked row a toast asks for
 * a choice. In view-only mode the confirm button is hidden, and the back button, like the close
 * icon, only dismisses.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShProductListAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.ProductModel;

import java.util.List;

/**
 * @Description 货损作业部分：条码选择列表弹窗。
 */
public class InShProductListPopup extends CenterPopupView implements View.OnClickListener{
    public interface OnItemCheckedListener{
        void onItemChecked(ProductModel.OrderLoadPcListDTO model);
    }

    private Context mContext;
    private List<ProductModel.OrderLoadPcListDTO> mDatas;

    /**
     * The default is always replaced by the constructor's title argument.
     */
    private String mTitle = "选择条码";
    /**
     * true shows confirm and lets the adapter check rows; false shows only the back button.
     */
    private boolean isEnableChecked = true;
    /**
     * Passed unchanged to the adapter; this class reads it nowhere else.
     */
    private boolean isNetPoint = false;

    private OnItemCheckedListener mListener;

    private InShProductListAdapter mAdapter;

    /**
     * Last row reported by the adapter; it stays null until a row is checked, and while null
     * confirm is refused.
     */
    private ProductModel.OrderLoadPcListDTO mCheckedModel;


    public InShProductListPopup(@NonNull Context context, List<ProductModel.OrderLoadPcListDTO> datas, OnItemCheckedListener listener,
                                String title,boolean isEnableChecked,boolean isNetPoint) {
        super(context);
        mContext = context;
        mDatas = datas;
        mListener = listener;
        mTitle = title;
        this.isEnableChecked = isEnableChecked;
        this.isNetPoint = isNetPoint;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_product_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnBack = findViewById(R.id.btn_back);
        ImageButton imgClose = findViewById(R.id.img_close);

        btnConfirm.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        // Exactly one of confirm and back is visible, so in view-only mode no click reaches the
        // listener.
        if(isEnableChecked){
            btnConfirm.setVisibility(VISIBLE);
            btnBack.setVisibility(GONE);
        }
        else{
            btnConfirm.setVisibility(GONE);
            btnBack.setVisibility(VISIBLE);
        }

        tvTitle.setText(mTitle);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter =
                new InShProductListAdapter(mContext,isEnableChecked,isNetPoint,new InShProductListAdapter.OnItemCheckedListener() {
                    @Override
                    public void onItemChecked(ProductModel.OrderLoadPcListDTO dto) {
                        // Overwritten on every report, so the latest checked row wins.
                        mCheckedModel =dto;
                    }
                });
        rvList.setAdapter(mAdapter);
        // Rows are supplied only after the adapter is attached, so the adapter draws them from
        // this list.
        mAdapter.refreshUi(mDatas);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if(mCheckedModel ==null){
                    Toast.makeText(mContext,"请选择条码",Toast.LENGTH_SHORT).show();
                }
                else{
                    if(mListener!=null){
                        mListener.onItemChecked(mCheckedModel);
                    }
                    dismiss();
                }
                break;
            // Back and close share one path that dismisses without calling the listener.
            case R.id.btn_back:
            case R.id.img_close:
                dismiss();
                break;
        }
    }
}
