/*
 * Binds each ReCheckDetailBean to one item_recheck_detail row, showing a 1-based index, product,
 * order, barcode and label fields, and a reviewed or not-reviewed status taken from scanType.
 */
package com.alverix.iwms.scan.activitys.recheck.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.recheck.bean.ReCheckDetailBean;

public class ReCheckDetailListAdapter extends BaseQuickAdapter<ReCheckDetailBean, BaseViewHolder> {

    public ReCheckDetailListAdapter() {
        super(R.layout.item_recheck_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReCheckDetailBean bean) {
        // getItemPosition is 0-based, so the first bean is shown as "1".
        holder.setText(R.id.tv_index, String.valueOf(getItemPosition(bean) + 1));
        holder.setText(R.id.tv_code, bean.getProductCode());
        holder.setText(R.id.tv_desc, bean.getProductDescZh());
        holder.setText(R.id.tv_no, bean.getOrderNo());
        holder.setText(R.id.tv_sn, bean.getBarcode());
        holder.setText(R.id.tv_sign, bean.getSignId());

        // 扫描类型为40表示已复核
        if ("40".equals(bean.getScanType())) {
            holder.setText(R.id.tv_status, "已复核");
        } else {
            holder.setText(R.id.tv_status, "未复核");
        }
    }
}
