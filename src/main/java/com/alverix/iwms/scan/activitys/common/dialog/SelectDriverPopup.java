/*
 * Centered popup that lets the user pick one driver from a supplied list and returns the choice on
 * confirm. onCreate wires the two buttons and builds the adapter, whose callback stores the
 * current row in mCheckedModel. Because refreshUi preselects the first row, a nonempty list
 * already has a choice before any tap. Confirm passes that choice to the caller's listener and
 * closes the popup, while close dismisses without reporting anything.
 */
package com.alverix.iwms.scan.activitys.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.adapter.DriverListAdapter;
import com.alverix.iwms.scan.activitys.common.model.DriverModel;

import java.util.List;

/**
 * 选择司机弹出框
 */
public class SelectDriverPopup extends CenterPopupView implements View.OnClickListener {
    private Context mContext;
    private List<DriverModel> mDatas;
    private OnItemCheckedListener mListener;
    /**
     * Remains null for an empty list, so pressing confirm shows a prompt instead of closing.
     */
    private DriverModel mCheckedModel;
    private DriverListAdapter mAdapter;

    public SelectDriverPopup(Context context, List<DriverModel> datas, OnItemCheckedListener listener) {
        super(context);
        this.mContext = context;
        this.mDatas = datas;
        this.mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Button btnConfirm = findViewById(R.id.btn_confirm);
        ImageButton imgClose = findViewById(R.id.img_close);
        btnConfirm.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DriverListAdapter(mContext, new DriverListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(DriverModel model) {
                mCheckedModel = model;
            }
        });
        rvList.setAdapter(mAdapter);

        // Runs after the adapter is built and set, and immediately fires the adapter callback for
        // row 0, which fills mCheckedModel.
        mAdapter.refreshUi(mDatas);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Keeps the popup open and skips the listener when nothing is selected.
            if (mCheckedModel == null) {
                Toast.makeText(mContext, "请选择", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListener != null) {
                mListener.onItemChecked(mCheckedModel);
            }
            dismiss();
        } else if (id == R.id.img_close) {
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        // Layout must contain btn_confirm, img_close and rv_list, which onCreate looks up.
        return R.layout.pop_select_driver;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(DriverModel model);
    }

}
