/*
 * Lists recommended and actual shelving locations and quantities for each detail row, with
 * multi-select kept in a boolean array beside the data. initSelectedStatus must be called with the
 * data size before rows are bound, because convert and getSelectedList both index that array by
 * row position.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.model.RecommendDeatilModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendDetailAdapter extends BaseQuickAdapter<RecommendDeatilModel, BaseViewHolder> {
    private boolean[] mSelectedStatus;

    public RecommendDetailAdapter() {
        super(R.layout.item_tjkw_detail);
    }

    /**
     * Creates a fresh all-false array, which also clears any earlier selection; its size should
     * match the number of items.
     */
    public void initSelectedStatus(int size) {
        mSelectedStatus = new boolean[size];
    }
    /**
     * Flips one row between selected and unselected and redraws all rows, so a second tap on the
     * same row undoes the first.
     */
    public void setSelectedStatus(int position){
        if (mSelectedStatus[position]){
            mSelectedStatus[position]=false;
        }else {
            mSelectedStatus[position]=true;
        }
        notifyDataSetChanged();
    }


    /**
     * Walks the flag array in order and returns the selected items in list order; with flags
     * [true, false, true] it returns items 0 and 2.
     */
    public List<RecommendDeatilModel> getSelectedList(){
        List<RecommendDeatilModel> list = new ArrayList<>();
        for (int i = 0; i < mSelectedStatus.length; i++) {
            if (mSelectedStatus[i]){
                list.add(getItem(i));
            }
        }
        return list;
    }
    @Override
    protected void convert(BaseViewHolder holder, RecommendDeatilModel bean) {
        holder.setText(R.id.tv_index, "" + (getItemPosition(bean) + 1));
        holder.setText(R.id.tv_tjkw, bean.getRecommendLocation());
        holder.setText(R.id.tv_tjsl, bean.getRecommendAccount());
        holder.setText(R.id.tv_sjsl, bean.getRealPutAwayAccount());
        holder.setText(R.id.tv_sjkw, bean.getRealPutAwayLocation());
        // Status "0" shows the selector with "未上架" and status "1" hides it with "已上架"; any other
        // status shows "未上架" without touching the selector's visibility.
        String res = "未上架";
        if (bean.getPutAwayStatus().equals("0")) {
            holder.setGone(R.id.img_select, false);
            res = "未上架";
        } else if (bean.getPutAwayStatus().equals("1")) {
            holder.setGone(R.id.img_select, true);
            res = "已上架";
        } else {
            res = "未上架";
        }
        holder.setText(R.id.tv_sjtoggle, res);

        // The row index comes from getItemPosition, which looks the bean up in the data list.
        if (mSelectedStatus[getItemPosition(bean)]){
            holder.setImageResource(R.id.img_select,R.drawable.ic_selected);
        }else {
            holder.setImageResource(R.id.img_select,R.drawable.ic_select_nor);
        }
    }
}
