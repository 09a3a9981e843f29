/*
 * Shows a centered popup that lists staff rows, lets the user narrow them with a text search and,
 * on confirm, passes the adapter's selected rows to the listener. The constructor and update store
 * the full list and the caller's text id. onCreate builds the adapter and fills it, and queryData
 * refills it with matches without changing mDatas. The text id is never read here and goes back to
 * the listener unchanged.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShMdStaffListAdapter;
import com.alverix.iwms.scan.activitys.instorage.model.MdStaffModel;
import com.alverix.iwms.scan.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class InShMdStaffListPopup extends CenterPopupView implements View.OnClickListener {

    private List<MdStaffModel>     mDatas;
    private OnConfirmListener      mListener;
    private Context                mContext;
    private String                 mTextId;
    private InShMdStaffListAdapter mAdapter;
    private Handler                mHandler;
    private EditText               mEdtQuery;

    public InShMdStaffListPopup(Context context,
                                String textId,
                                List<MdStaffModel> datas,
                                OnConfirmListener listener) {
        super(context);
        // Bound to the main looper so the delayed runnable changes the window on the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mContext = context;
        this.mListener = listener;
        this.mTextId = textId;
        this.mDatas = datas;
    }

    /**
     * Needs mAdapter from onCreate. It refills with the full list and ignores any text left in the
     * search box.
     */
    public void update(String textId, List<MdStaffModel> datas) {
        this.mTextId = textId;
        this.mDatas = datas;
        mAdapter.refreshUi(mDatas);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnBack = findViewById(R.id.btn_back);
        Button btnQuery = findViewById(R.id.btn_query);
        ImageButton imgClose = findViewById(R.id.img_close);
        mEdtQuery = findViewById(R.id.edt_query);
        btnQuery.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new InShMdStaffListAdapter(mContext);
        rvList.setAdapter(mAdapter);
        // One second after creation, sets the host window to adjust nothing when the soft keyboard
        // opens, so the keyboard does not resize or pan the popup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }, 1000);
        mAdapter.refreshUi(mDatas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                // With nothing selected, a toast asks for a selection and the popup stays open.
                if (CollectionUtil.isEmpty(mAdapter.getSelectedList())) {
                    Toast.makeText(mContext, "请先选中协同人。", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // mListener is called without a null check, so the caller must supply one.
                    mListener.onConfirm(mTextId, mAdapter.getSelectedList());
                    dismiss();
                }
                break;
            case R.id.btn_query:
                queryData(mEdtQuery.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * An empty query restores the full list. Otherwise a row matches when its staff id or name
     * contains the query, case-sensitively, so "12" matches id "A1203" but "ab" does not match
     * name "AB".
     */
    private void queryData(String query) {
        List<MdStaffModel> resultData = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            resultData = mDatas;
            mAdapter.refreshUi(resultData);
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            MdStaffModel model = mDatas.get(i);
            if (model.getStaffId().contains(query)
                    || model.getStaffName().contains(query)) {
                resultData.add(model);
            }
        }
        mAdapter.refreshUi(resultData);
    }

    public interface OnConfirmListener {
        void onConfirm(String textId, List<MdStaffModel> list);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_md_staff_list;
    }

}
