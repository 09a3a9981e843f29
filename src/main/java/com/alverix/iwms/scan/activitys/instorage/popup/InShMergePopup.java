/*
 * Shows a centered popup that builds a list of order numbers to merge. The list starts from a
 * comma-separated string and grows when the user types a number and presses Enter or scans one
 * with the camera. Both paths share mDatas and reject a number already present. Confirm joins the
 * list back into one comma-separated string for the listener and closes.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.hjq.permissions.Permission;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.ScanActivity;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShOrderListAdapter;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InShMergePopup extends CenterPopupView implements View.OnClickListener {

    /**
     * Starting value, either one number or several joined by commas.
     */
    private String                         mOrderNo;
    private Context                        mContext;
    private RecyclerView                   mRecyclerView;
    private InShOrderListAdapter           mAdapter;
    private OnMergeClickListener           mListener;
    private Handler                        mHandler;
    /**
     * Order numbers in insertion order; this is the list the adapter shows and confirm joins.
     */
    private List<String>                   mDatas;
    private EditText                       mEdtOrder;

    /**
     * Creates mDatas here, so it starts empty before onCreate adds the seed.
     */
    public InShMergePopup(Context context, String orderNo, OnMergeClickListener listener) {
        super(context);
        this.mDatas = new ArrayList<>();
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mContext = context;
        this.mOrderNo = orderNo;
        this.mListener = listener;
    }

    /**
     * After 200 ms, refocuses the field and selects its text. An added number is not cleared from
     * the field, so selecting it lets the next typed or scanned input replace it.
     */
    private void setEdtFocused() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEdtOrder.requestFocus();
                mEdtOrder.setFocusableInTouchMode(true);
                mEdtOrder.setFocusable(true);
                String orderNo = mEdtOrder.getText().toString();
                if (!TextUtils.isEmpty(orderNo)) {
                    mEdtOrder.setSelection(orderNo.length());
                    mEdtOrder.setSelectAllOnFocus(true);
                    mEdtOrder.selectAll();
                }
            }
        }, 200);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Button btnConfirm = findViewById(R.id.btn_confirm);
        Button btnCancel = findViewById(R.id.btn_cancel);
        ImageButton imgClose = findViewById(R.id.img_close);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new InShOrderListAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mEdtOrder = findViewById(R.id.edt_order);
        if (!TextUtils.isEmpty(mOrderNo)) {
            if (mOrderNo.contains(",")) {
                // split drops trailing empty strings, so "A,B," gives A and B, while "A,,B" keeps
                // an empty middle entry.
                String[] orders = mOrderNo.split(",");
                mDatas.addAll(Arrays.asList(orders));
            } else {
                mDatas.add(mOrderNo);
            }
            mAdapter.refreshUi(mDatas);
        }
        TextInputLayout layoutInput = findViewById(R.id.layout_input);
        // The field's end icon starts a camera scan as an alternative to typing.
        layoutInput.setEndIconOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        mEdtOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down is handled and consumed by returning true. Other keys
                // and the key-up fall through to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        String orderNo = mEdtOrder.getText().toString();
                        if (!TextUtils.isEmpty(orderNo)) {
                            // Exact string match, so "A1" and " A1" count as different numbers.
                            if (mDatas.contains(orderNo)) {
                                Toast.makeText(mContext, "已添加过该单号", Toast.LENGTH_SHORT).show();
                            } else {
                                SoftKeyboardUtil.hideKeyboard(mEdtOrder);
                                mDatas.add(orderNo);
                                mAdapter.refreshUi(mDatas);
                                // Scrolls so the newest number is visible.
                                mRecyclerView.scrollToPosition(mDatas.size() - 1);
                            }
                            // Runs for duplicates too, so the text is reselected either way.
                            setEdtFocused();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // One second after creation, keeps the soft keyboard from resizing or panning the host
        // window.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }, 1000);
    }

    /**
     * Asks for the camera and storage permissions, then opens ScanActivity through QrManager. The
     * result goes through the same empty and duplicate checks as the Enter path, but it does not
     * hide the keyboard or refocus the field.
     */
    private void startScan() {
        final PermissionUtil permissionUtil = new PermissionUtil(mContext);
        permissionUtil.setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                QrManager.getInstance()
                        .startScan(mContext, ScanActivity.class, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(String result) {
                                if (TextUtils.isEmpty(result)) {
                                    Toast.makeText(mContext, "扫码出错", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (mDatas.contains(result)) {
                                        Toast.makeText(mContext, "已添加过该单号", Toast.LENGTH_SHORT).show();
                                    } else {
                                        mDatas.add(result);
                                        mAdapter.refreshUi(mDatas);
                                        mRecyclerView.scrollToPosition(mDatas.size() - 1);
                                    }
                                }
                            }
                        });
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // An empty list shows a toast and keeps the popup open.
                if (mDatas.size() == 0) {
                    Toast.makeText(mContext, "请至少添加一条单号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Appends a comma after every number and then drops the last character, so A and B
                // become "A,B," and then "A,B". The size check above keeps the builder non-empty.
                StringBuilder sb = new StringBuilder();
                for (String orderNo : mDatas) {
                    sb.append(orderNo);
                    sb.append(",");
                }
                if (mListener != null) {
                    mListener.onMergeClick(sb.substring(0, sb.length() - 1));
                }
                // Closes even when no listener is set.
                dismiss();
                break;
            case R.id.btn_cancel:
            case R.id.img_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnMergeClickListener {
        void onMergeClick(String orderStr);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_merge;
    }

}
