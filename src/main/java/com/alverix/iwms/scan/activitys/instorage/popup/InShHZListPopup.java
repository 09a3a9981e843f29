/*
 * Centered popup that lists material rows, filters them by accounting status through a spinner and
 * returns one checked row to the caller. The spinner labels are supplied by the caller, and each
 * label is compared directly with a row's getDjStatus value. The adapter's check callback stores
 * the choice in mCheckedModel, and confirm passes it to the listener.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShHZListAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.OrderLoadWlModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class InShHZListPopup extends CenterPopupView implements View.OnClickListener{


    private Context mContext;
    /**
     * Spinner labels supplied by the caller. Apart from the prompt "请选择记账状态", a label must equal a
     * getDjStatus value exactly to match any row.
     */
    private List<String> mOptions;
    private List<OrderLoadWlModel> mDatas;
    private InShHZListAdapter mAdapter;
    private OrderLoadWlModel mCheckedModel;
    private OnItemCheckedListener mListener;

    public interface OnItemCheckedListener {
        void onItemChecked(OrderLoadWlModel model);
    }

    public InShHZListPopup(@NonNull Context context, List<OrderLoadWlModel> datas, List<String> options, OnItemCheckedListener listener) {
        super(context);
        this.mContext = context;
        mDatas = datas;
        mOptions = options;
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnBack = findViewById(R.id.btn_back);
        ImageButton imgClose = findViewById(R.id.img_close);
        btnConfirm.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(
                mAdapter = new InShHZListAdapter(mContext, new InShHZListAdapter.OnItemCheckedListener() {
                    @Override
                    public void onItemChecked(OrderLoadWlModel model) {
                        mCheckedModel = model;
                    }
                }));
        // The full list is shown first. The adapter is created before initSpinner because
        // filtering through updateData uses it.
        mAdapter.refreshUi(mDatas);
        initSpinner();
    }

    private void initSpinner() {
        NiceSpinner spinner = findViewById(R.id.spinner_status_type);
        // The spinner gets its own LinkedList copy of the caller's options.
        spinner.attachDataSource(new LinkedList<>(mOptions));
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                updateData(item);
            }
        });
    }

    /**
     * The prompt label restores the full list. Any other label filters into a new list, leaving
     * mDatas unchanged; a label that no row carries shows an empty list.
     */
    private void updateData(String selectStatus) {
        if (selectStatus.equals("请选择记账状态")) {
            mAdapter.refreshUi(mDatas);
        } else {
            List<OrderLoadWlModel> tempList = new ArrayList<>();
            for (OrderLoadWlModel model : mDatas) {
                if (selectStatus.equals(model.getDjStatus())) {
                    tempList.add(model);
                }
            }
            mAdapter.refreshUi(tempList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
            // Without a checked row, only a toast appears. With one, the listener receives it and
            // the popup stays open, since only the close and back buttons dismiss it.
            if (mCheckedModel == null) {
                Toast.makeText(mContext, "请选择物料", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListener != null) {
                mListener.onItemChecked(mCheckedModel);
            }
            break;
            case R.id.img_close:
            case R.id.btn_back:
            dismiss();
            break;
        }

    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_hz_list;
    }
}
