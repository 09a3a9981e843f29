/*
 * Binds InShNumberInfo items into item_in_sh_number rows with BaseQuickAdapter. Each row shows
 * order number, product code and a quantity, plus a checked or unchecked icon taken from the
 * item's isCheck flag. Selection lives on the items themselves, so changing it means updating the
 * item and refreshing the adapter.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.bean.InShNumberInfo;

import java.util.List;

public class InShNumberAdapter extends BaseQuickAdapter<InShNumberInfo,BaseViewHolder> {

    public InShNumberAdapter(List<InShNumberInfo> list) {
        super(R.layout.item_in_sh_number, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InShNumberInfo bean) {
        // The setText calls are chained because BaseViewHolder returns itself from each one.
        // getYjQty is passed straight to setText as the quantity text.
        helper.setText(R.id.tv_no, bean.getOrderNo()).
                setText(R.id.tv_wl, bean.getProductCode()).
                setText(R.id.tv_num, bean.getYjQty());
        // The icon must be set in both branches because recycled rows keep whatever image they
        // showed last.
        if (bean.isCheck()){
            helper.setImageResource(R.id.img, R.drawable.ic_selected);
        }else{
            helper.setImageResource(R.id.img, R.drawable.ic_select_nor);
        }
    }
}
