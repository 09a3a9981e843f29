/*
 * Shows a centered popup listing InShNumberInfo entries and lets the user pick exactly one before
 * confirming. The list passed in goes straight to the adapter, so the beans themselves hold the
 * selection through their check flags. Each row tap clears every flag and sets the tapped one.
 * Confirm passes the first checked bean to the listener and closes; with nothing checked a toast
 * is shown and the popup stays open. The list height is measured once after its first layout and
 * capped.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.lxj.xpopup.core.CenterPopupView;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.adapter.InShNumberAdapter;
import com.alverix.iwms.scan.bean.InShNumberInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * @Description 供选择的货损单号
 */
public class InShNumberPopup extends CenterPopupView {
    /**
     * Kept so the layout manager, divider and toast can be built in onCreate, which runs after
     * construction.
     */
    Context ctx;
    /**
     * Items to choose from; row taps change their check flags in place, so the caller's own beans
     * reflect the last selection.
     */
    List<InShNumberInfo> list;
    RecyclerView rvList;
    Button btnOk;
    InShNumberAdapter mAdapter;
    ImageButton ivClose;

    public interface OnCheckListener {
        void onCheck(InShNumberInfo bean);
    }

    /**
     * May be null; confirm then only closes the popup.
     */
    OnCheckListener mListener;

    public InShNumberPopup(@NonNull Context context, List<InShNumberInfo> list, OnCheckListener listener) {
        super(context);
        this.ctx = context;
        this.list = list;
        this.mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rvList = findViewById(R.id.rv_list);
        btnOk = findViewById(R.id.btn_confirm);
        ivClose = findViewById(R.id.img_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //列表动态调整自身高度
        rvList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the cap is applied only on the first layout pass; later data
                // changes do not resize the list.
                rvList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //RecyclerView的内容高度超过700时，就固定RecyclerView的高度为700
                if(rvList.computeVerticalScrollRange() > 700){
                    // The cast requires the RecyclerView's parent in the layout to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvList.getLayoutParams();
                    layoutParams.height = 700;
                    rvList.setLayoutParams(layoutParams);
                }
            }
        });

        rvList.setLayoutManager(new WrapContentLinearLayoutManager(ctx));
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(ctx).build());
        mAdapter = new InShNumberAdapter(list);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            //设置single选择模式
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clearing every flag first keeps at most one item checked, so the confirm loop's
                // first match is the user's choice.
                for(InShNumberInfo bean:mAdapter.getData()){
                    bean.setCheck(false);
                }
                mAdapter.getItem(position).setCheck(true);
                // A full refresh is needed because the previously checked row, wherever it sits,
                // must redraw as unchecked.
                mAdapter.notifyDataSetChanged();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InShNumberInfo checkedBean = null;
                // Takes the first checked bean, which is the tapped row, or a bean the caller had
                // already flagged before any tap.
                for(InShNumberInfo bean:mAdapter.getData()){
                    if(bean.isCheck()){
                        checkedBean = bean;
                        break;
                    }
                }
                if(checkedBean!=null){
                    if(mListener!=null){
                        mListener.onCheck(checkedBean);
                    }
                    dismiss();
                }else{
                    // The popup stays open so the user can still choose.
                    Toast.makeText(ctx,"请选择货损单号",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_number;
    }
}
