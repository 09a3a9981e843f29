/*
 * Shows a centered popup listing material rows so the user can pick one, filtered by scan state
 * through a spinner. The constructor keeps the caller's list. onCreate wires the buttons and
 * adapter, then initSpinner sets the starting filter and updateData fills the list. update swaps
 * in new data with the current product code and batch, and refills the list the same way. Each
 * refill clears the pick, and confirm hands the row last reported by the adapter to the listener
 * before closing.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShMaterialListAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.OrderLoadWlModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class InShMaterialListPopup extends CenterPopupView implements View.OnClickListener {

    private Context                mContext;
    /**
     * Together with mCurrentBatch, decides which row of a filtered view is preselected.
     */
    private String                 mCurrentProductCode;
    private List<OrderLoadWlModel> mDatas;
    private OnItemCheckedListener  mListener;
    private InShMaterialListAdapter mAdapter;
    /**
     * Row last reported by the adapter's callback. Null means nothing is picked, and confirm then
     * refuses to close.
     */
    private OrderLoadWlModel       mCheckedModel;
    private String                 mOption;
    /**
     * Set only by update, so until then it is null and the batch match in updateData never
     * succeeds, leaving no row preselected.
     */
    private String                 mCurrentBatch;

    public InShMaterialListPopup(Context context,
                                 List<OrderLoadWlModel> datas,
                                 String currentProductCode,
                                 OnItemCheckedListener listener) {
        super(context);
        this.mContext = context;
        // Holds the caller's list itself, which updateData sorts in place, so the caller sees the
        // new order too.
        this.mDatas = datas;
        this.mCurrentProductCode = currentProductCode;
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
        mAdapter = new InShMaterialListAdapter(mContext, new InShMaterialListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(OrderLoadWlModel model) {
                mCheckedModel = model;
            }
        });
        rvList.setAdapter(mAdapter);
        // initSpinner must run first because it sets mOption; if mOption were still null,
        // updateData would fall to the show-all branch.
        initSpinner();
        updateData();
    }

    /**
     * Uses mAdapter, so it only works once onCreate has run.
     */
    public void update(List<OrderLoadWlModel> datas,
                       String currentProductCode,
                       String currentBatch) {
        this.mDatas = datas;
        this.mCurrentProductCode = currentProductCode;
        this.mCurrentBatch = currentBatch;
        updateData();
    }

    private void initSpinner() {
        NiceSpinner spinnerScanType = findViewById(R.id.spinner_scan_type);
        LinkedList<String> dataSet = new LinkedList<>(Arrays.asList("全部", "扫描中", "扫描完成"));
        spinnerScanType.attachDataSource(dataSet);
        // Index 1 is the middle entry. mOption is set to the same literal directly so the first
        // updateData already filters by it.
        spinnerScanType.setSelectedIndex(1);
        mOption = "扫描中";
        spinnerScanType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Takes the entry's text, so the literals tested in updateData must match the data
                // set strings exactly.
                mOption = (String) parent.getItemAtPosition(position);
                updateData();
            }
        });
    }

    private void updateData() {
        mCheckedModel = null;
        // Orders by description descending, ignoring case: apple, Cherry, banana become Cherry,
        // banana, apple.
        Collections.sort(mDatas, new Comparator<OrderLoadWlModel>() {
            @Override
            public int compare(OrderLoadWlModel s1, OrderLoadWlModel s2) {
                return s2.getProductDescribing().compareToIgnoreCase(s1.getProductDescribing());
            }
        });
        // scan state filter: 1 = scanning, 2 = finished, otherwise show all
        boolean isAll = false;
        int scanType = -1;
        if ("扫描中".equals(mOption)) {
            isAll = false;
            scanType = 1;
        } else if ("扫描完成".equals(mOption)) {
            isAll = false;
            scanType = 2;
        } else {
            isAll = true;
        }
        // Passing -1 preselects nothing when all rows are shown.
        if (isAll) {
            mAdapter.refreshUi(mDatas, -1);
        } else {
            List<OrderLoadWlModel> showDatas = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                OrderLoadWlModel model = mDatas.get(i);
                // Keeps rows whose getIsScan equals 1 for the middle spinner entry or 2 for the
                // last one.
                if (scanType == model.getIsScan()) {
                    showDatas.add(model);
                }
            }
            // Index of the first row matching both product code and batch, counted within
            // showDatas rather than mDatas. It stays -1 when nothing matches.
            int checkedIndex = -1;
            for (int i = 0; i < showDatas.size(); i++) {
                OrderLoadWlModel model = showDatas.get(i);
                if (model.getProductCode().equals(mCurrentProductCode)
                        && model.getBatch().equals(mCurrentBatch)) {
                    checkedIndex = i;
                    break;
                }
            }
            mAdapter.refreshUi(showDatas, checkedIndex);
        }
    }

    public String getOption() {
        return mOption;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Without a pick, a toast asks for one and the popup stays open.
                if (mCheckedModel == null) {
                    Toast.makeText(mContext, "请选择物料。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mListener != null) {
                    mListener.onItemChecked(mCheckedModel);
                }
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(OrderLoadWlModel model);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_common_material_list;
    }

}
