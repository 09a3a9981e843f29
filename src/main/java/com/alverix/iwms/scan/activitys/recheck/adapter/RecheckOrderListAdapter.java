/*
 * Lists recheck orders with their due and done counts, a status derived from those counts, and a
 * single-choice selection icon. The selection lives in mSelectedStatus, indexed by adapter
 * position. initSelectedStatus must be called with at least the item count before any row binds or
 * either update method runs, because each of them indexes the array directly.
 */
package com.alverix.iwms.scan.activitys.recheck.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.recheck.bean.RecheckOrderBean;
import com.alverix.iwms.scan.utils.StringUtil;

public class RecheckOrderListAdapter extends BaseQuickAdapter<RecheckOrderBean, BaseViewHolder> {

    /**
     * One flag per position; after updateSelectedStatus at most one flag is true.
     */
    private boolean[] mSelectedStatus;

    public RecheckOrderListAdapter() {
        super(R.layout.item_recheck_order);
    }

    //初始化选中状态
    public void initSelectedStatus(int length) {
        mSelectedStatus = new boolean[length];
    }

    //改变选中状态
    public void updateSelectedStatus(int position) {
        // Sets only the given position to true; a position outside 0..length-1 leaves every flag
        // false.
        for (int i = 0; i < mSelectedStatus.length; i++) {
            if (position == i) {
                mSelectedStatus[i] = true;
            } else {
                mSelectedStatus[i] = false;
            }
        }
        // Rebinds every row so each icon matches the new flags.
        notifyDataSetChanged();
    }

    public void updateSelectedStatusFalse() {
        for (int i = 0; i < mSelectedStatus.length; i++) {
            mSelectedStatus[i] = false;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, RecheckOrderBean bean) {
        holder.setText(R.id.tv_no, bean.getCheckNo());
        String qty = bean.getQty();
        String fhQty = bean.getFhQty();
        holder.setText(R.id.tv_ying, qty);
        holder.setText(R.id.tv_yi, fhQty);
        // Parsing is reached only when both counts are non-empty and pass StringUtil.isInteger;
        // otherwise the row shows an unknown status and hides the icon.
        if (TextUtils.isEmpty(qty)
                || TextUtils.isEmpty(fhQty)
                || !StringUtil.isInteger(qty)
                || !StringUtil.isInteger(fhQty)) {
            holder.setText(R.id.tv_status, "未知状态");
            holder.setVisible(R.id.img_task, false);
        } else {
            int q = Integer.parseInt(qty);
            int f = Integer.parseInt(fhQty);
            // With qty "5" and fhQty "5" the row reads 已完成 and the icon is hidden. With "5" and
            // "0" it reads 未开始, and with "5" and "2" it reads 进行中; in both of those cases the icon
            // is shown.
            if (q == f) {
                holder.setText(R.id.tv_status, "已完成");
                holder.setVisible(R.id.img_task, false);
            } else if (f == 0) {
                holder.setText(R.id.tv_status, "未开始");
                holder.setVisible(R.id.img_task, true);
            } else {
                holder.setText(R.id.tv_status, "进行中");
                holder.setVisible(R.id.img_task, true);
            }
        }
        // The icon image is set even on rows where it was hidden above.
        if (mSelectedStatus[getItemPosition(bean)]) {
            holder.setImageResource(R.id.img_task, R.drawable.ic_selected);
        } else {
            holder.setImageResource(R.id.img_task, R.drawable.ic_select_nor);
        }
    }
}
