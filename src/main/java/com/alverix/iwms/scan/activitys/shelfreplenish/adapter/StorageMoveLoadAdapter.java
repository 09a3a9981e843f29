/*
 * Binds StorageMoveLoadBean rows through BaseQuickAdapter and keeps a multi-choice selection as a
 * boolean array indexed by item position. initSelectedStatus must be given the item count before
 * rows are drawn, since convert and getSelectedList read the array directly. setSelectedStatus
 * flips one flag and redraws, and getSelectedList returns the flagged items in list order.
 */
package com.alverix.iwms.scan.activitys.shelfreplenish.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.shelfreplenish.beans.StorageMoveLoadBean;

import java.util.ArrayList;
import java.util.List;

public class StorageMoveLoadAdapter extends BaseQuickAdapter<StorageMoveLoadBean, BaseViewHolder> {

    public StorageMoveLoadAdapter() {
        super(R.layout.item_storage_move_load);
    }

    private boolean[] mSelectedStatus;   //选中状态

    /**
     * Calling this again clears every selection, and the size should match the item count or
     * lookups go out of bounds.
     */
    public void initSelectedStatus(int size) {
        mSelectedStatus = new boolean[size];
    }

    /**
     * Toggles rather than sets: calling it twice for position 2 returns that row to unselected.
     */
    public void setSelectedStatus(int position) {
        if (mSelectedStatus[position]) {
            mSelectedStatus[position] = false;
        } else {
            mSelectedStatus[position] = true;
        }
        notifyDataSetChanged();
    }

    public List<StorageMoveLoadBean> getSelectedList(){
        List<StorageMoveLoadBean> list = new ArrayList<>();
        for (int i = 0; i < mSelectedStatus.length; i++) {
            if (mSelectedStatus[i]) {
                list.add(getItem(i));
            }
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder holder, StorageMoveLoadBean bean) {
        holder.setText(R.id.tv_index,"序号："+(getItemPosition(bean)+1));
        holder.setText(R.id.tv_order_no, "单号："+bean.getOrderNo());
        holder.setText(R.id.tv_yc_kw,"移出库位："+bean.getGuideLocOut());
        // Only "10" and "20" set the target location type text; any other value, null included,
        // leaves that view's text untouched.
        if (bean.getAdd1() != null && bean.getAdd1().equals("10")) {
            holder.setText(R.id.tv_mbkw_type,"目标库位类型：高速缓存库位");
        } else if (bean.getAdd1() != null && bean.getAdd1().equals("20")) {
            holder.setText(R.id.tv_mbkw_type,"目标库位类型：零拣库位");
        }

        // Only null counts as a normal task; any non-null value, even an empty string, shows as
        // urgent.
        if (bean.getPickSort() == null) {
            holder.setText(R.id.tv_status,"任务状态：正常任务");
        } else {
            holder.setText(R.id.tv_status,"任务状态：紧急任务");
        }

        if (mSelectedStatus[getItemPosition(bean)]) {
            holder.setImageResource(R.id.img_select, R.drawable.ic_selected);
        } else {
            holder.setImageResource(R.id.img_select, R.drawable.ic_select_nor);
        }
    }
}
