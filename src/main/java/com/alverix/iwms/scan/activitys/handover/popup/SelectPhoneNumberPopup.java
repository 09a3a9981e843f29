/*
 * Shows a centered popup where the user picks one signatory from a phone list and confirms it.
 * onCreate wires the confirm and close buttons and fills a PhoneNumberListAdapter whose callback
 * records the current pick in mCheckedBean. Because the adapter checks and reports the first row
 * on load, a non-empty list starts with a pick already set. Confirm passes that pick to the
 * caller's listener and closes the popup.
 */
package com.alverix.iwms.scan.activitys.handover.popup;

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
import com.alverix.iwms.scan.activitys.handover.adapter.PhoneNumberListAdapter;
import com.alverix.iwms.scan.activitys.handover.bean.PhoneNumberBean;

import java.util.List;

public class SelectPhoneNumberPopup extends CenterPopupView implements View.OnClickListener {

    private Context mContext;
    private List<PhoneNumberBean> mDatas;
    /**
     * Null until the adapter reports a row, and it stays null only when the list is empty.
     */
    private PhoneNumberBean mCheckedBean;
    private PhoneNumberListAdapter mAdapter;
    private OnItemCheckedListener mListener;

    public SelectPhoneNumberPopup(@NonNull Context context, List<PhoneNumberBean> _datas,OnItemCheckedListener listener) {
        super(context);
        mContext = context;
        mDatas = _datas;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_phone_number_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        Button button = findViewById(R.id.btn_confirm);
        ImageButton ibClose = findViewById(R.id.img_close);

        button.setOnClickListener(this);
        ibClose.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PhoneNumberListAdapter(mContext, new PhoneNumberListAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(PhoneNumberBean bean) {
                mCheckedBean = bean;
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Loads the rows and, for a non-empty list, sets mCheckedBean through the callback before
        // the user touches anything.
        mAdapter.refreshUi(mDatas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Covers the empty-list case: a toast asks for a signatory and the popup stays
                // open.
                if(mCheckedBean == null) {
                    Toast.makeText(mContext,"请选择签署人",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mListener != null) {
                    mListener.onItemChecked(mCheckedBean);
                }
                dismiss();
                break;
            // Closing dismisses the popup without calling the listener, so the caller receives no
            // pick.
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(PhoneNumberBean bean);
    }
}
