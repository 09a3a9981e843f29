/*
 * Renders damage records through BaseQuickAdapter, one product line per row. A record whose
 * isFirst flag is set opens a group and also shows the order number and barcode header with its
 * separator, while the rest show only product code, description and quantity. The tick image
 * follows each record's own isCheck value, so selection is stored in the data, not in the adapter.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.model.MIDamageBean;

public class MiDamageAdapter extends BaseQuickAdapter<MIDamageBean, BaseViewHolder> {

    public MiDamageAdapter() {
        super(R.layout.item_mi_damage);
    }

    @Override
    protected void convert(BaseViewHolder helper, MIDamageBean item) {
        // getItemPosition looks the item up in the data list; the top separator is hidden only for
        // the row found at index 0.
        if (getItemPosition(item) == 0) {
            helper.setGone(R.id.line1, true);
        } else {
            helper.setGone(R.id.line1, false);
        }
        if (item.isCheck()) {
            helper.setImageResource(R.id.img, R.drawable.ic_selected);
        } else {
            helper.setImageResource(R.id.img, R.drawable.ic_select_nor);
        }
        // Group headers are shown or hidden in both branches so recycled rows never keep a header
        // from another record.
        if (item.isFirst()) {
            helper.setGone(R.id.line2, false)
                    .setText(R.id.tv_order, "单号：" + item.getOrderNo())
                    .setText(R.id.tv_mi, "小米面签：" + item.getBarCode())
                    .setGone(R.id.tv_order, false)
                    .setGone(R.id.tv_mi, false);
        } else {
            helper.setGone(R.id.line2, true)
                    .setGone(R.id.tv_order, true)
                    .setGone(R.id.tv_mi, true);
        }
        helper.setText(R.id.tv_code, "物料编码：" + item.getProductCode())
                .setText(R.id.tv_desc, "物料描述：" + item.getProductDesc())
                .setText(R.id.tv_count, "台数：" + item.getQty());
    }
}
