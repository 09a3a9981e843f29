/*
 * Centered popup for moving an inbound receipt to a different dock: the user picks a region, then
 * a dock, and the choice goes back to the caller. Region options come from the region permissions
 * stored in shared preferences for the current warehouse, with the saved current region
 * preselected. Each region pick is reported through onRegionChanged, and update can replace the
 * dock list at any time. Confirm passes the current region and dock to onConfirm only when a dock
 * was picked and it differs from the original dock.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.model.CustomSpinnerTextFormatter;
import com.alverix.iwms.scan.activitys.common.model.SpinnerOptionModel;
import com.alverix.iwms.scan.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 实物收货 分配月台弹窗
 */
public class InShDistributeDockPopup extends CenterPopupView implements View.OnClickListener{

    /**
     * Host callback: onRegionChanged fires on every region pick, while onConfirm fires only after
     * the dock checks in onClick pass.
     */
    public interface OnChangedListener{
        void onRegionChanged(String regionCode);
        void onConfirm(String regionCode,String dock);
    }
    private Context mContext;
    private List<SpinnerOptionModel> mDockOptions;
    /**
     * The dock the receipt already has; confirming that same dock again is rejected with a toast.
     */
    private String mOriginDock;
    private String mCurrentRegion;
    /**
     * Null until the user picks a dock in the spinner; update sets it back to null, so a dock from
     * an old option list cannot be confirmed.
     */
    private String mCurrentDock;
    private OnChangedListener mListener;

    public InShDistributeDockPopup(@NonNull Context context,
                                   String originDock,
                                   List<SpinnerOptionModel> dockOptions,
                                   OnChangedListener listener) {
        super(context);
        this.mContext = context;
        this.mOriginDock = originDock;
        this.mDockOptions = dockOptions;
        this.mListener = listener;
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

        initRegionSpinner();
        initDockerSpinner();
    }

    /**
     * Replaces the dock choices and rebuilds the dock spinner. Because the current dock is
     * cleared, the user must pick a dock again before confirm passes.
     */
    public void update( List<SpinnerOptionModel> options) {
        mDockOptions = options;
        mCurrentDock = null;
        initDockerSpinner();
    }


    private void initRegionSpinner() {
        JSONArray jsonArray = ActivityUtil.getRegionAuth(ActivityUtil.getSharedPreferences(),
                ActivityUtil.getCurrentWarehouse(ActivityUtil.getSharedPreferences(), "whCode"));
        String defaultRegion = ActivityUtil.getCurrentRegion(ActivityUtil.getSharedPreferences(), "regionCode");
        List<SpinnerOptionModel> options = new ArrayList<>();
        int index = 0;
        // Builds one option per region, labelled with the code followed by the description; for
        // example, code "A1" with description "North" shows "A1North". index ends at the last
        // region whose code equals the saved region, or stays 0 if none matches.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject region = jsonArray.getJSONObject(i);
            SpinnerOptionModel model = new SpinnerOptionModel();
            String val = region.getString("regionCode");
            model.setText(val + region.getString("regionDesc"));
            model.setValue(val);
            options.add(model);
            if(defaultRegion.equals(val))
                index = i;
        }

        NiceSpinner spinner = findViewById(R.id.spinner_region);
        spinner.setSelectedTextFormatter(new CustomSpinnerTextFormatter());
        spinner.setSpinnerTextFormatter(new CustomSpinnerTextFormatter());
        spinner.attachDataSource(new LinkedList<>(options));
        spinner.setSelectedIndex(index);
        // mCurrentRegion is set here without waiting for a spinner event, so confirm has a region
        // even if this spinner is never touched. This needs at least one region, because get on an
        // empty list throws.
        mCurrentRegion = options.get(index).getValue();
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                SpinnerOptionModel model = (SpinnerOptionModel) parent.getItemAtPosition(position);
                mCurrentRegion = model.getValue();
                mListener.onRegionChanged(mCurrentRegion);
            }
        });
    }

    private void initDockerSpinner() {
        NiceSpinner spinner = findViewById(R.id.spinner_dock);
        spinner.setSelectedTextFormatter(new CustomSpinnerTextFormatter());
        spinner.setSpinnerTextFormatter(new CustomSpinnerTextFormatter());
        // The spinner gets a copy of the options. Its selection listener is the only place that
        // sets mCurrentDock.
        spinner.attachDataSource(new LinkedList<>(mDockOptions));
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                SpinnerOptionModel model = (SpinnerOptionModel) parent.getItemAtPosition(position);
                mCurrentDock = model.getValue();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_distribution_dock;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
            // The checks run in order: first no dock picked, then same as the original dock. Only
            // a new dock reaches onConfirm, and the popup stays open in all three branches.
            if (TextUtils.isEmpty(mCurrentDock)) {
                Toast.makeText(mContext, "请选择月台!", Toast.LENGTH_SHORT).show();
            } else if (mCurrentDock.equals(mOriginDock)) {
                Toast.makeText(mContext, "选择的月台与原月台一致,请重新选择!", Toast.LENGTH_SHORT).show();
            } else {
                mListener.onConfirm(mCurrentRegion,mCurrentDock);
            }
            break;
            case R.id.img_close:
            case R.id.btn_back:
            dismiss();
            break;
        }
    }
}
