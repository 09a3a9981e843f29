/*
 * Shows one stock record per row with a 1-based index followed by location, quantities, product,
 * customer, batch and merchant fields. Each field goes through StringUtil.getStringNotNull before
 * it is shown.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.model.StockModel;
import com.alverix.iwms.scan.utils.StringUtil;

public class StockListAdapter extends BaseQuickAdapter<StockModel, BaseViewHolder> {

    public StockListAdapter() {
        super(R.layout.item_stock);
    }

    @Override
    protected void convert(BaseViewHolder holder, StockModel bean) {
        // The index comes from looking the bean up in the data list and adding 1, so the first
        // record shows "1".
        holder.setText(R.id.tv_no, String.valueOf(getItemPosition(bean) + 1));
        holder.setText(R.id.tv_loc_code, StringUtil.getStringNotNull(bean.getLocCode()));
        // The two quantity fields share one text view, joined by a slash, so 10 and 8 display as
        // "10/8".
        holder.setText(R.id.tv_qty, StringUtil.getStringNotNull(bean.getQty()) + "/" + StringUtil.getStringNotNull(bean.getKyQty()));
        holder.setText(R.id.tv_product_code, StringUtil.getStringNotNull(bean.getProductCode()));
        holder.setText(R.id.tv_status, StringUtil.getStringNotNull(bean.getProductStatus()));
        holder.setText(R.id.tv_cust_code, StringUtil.getStringNotNull(bean.getCustCode()));
        holder.setText(R.id.tv_cust_name, StringUtil.getStringNotNull(bean.getCustName()));
        holder.setText(R.id.tv_product_desc, StringUtil.getStringNotNull(bean.getProductDesc()));
        holder.setText(R.id.tv_batch, StringUtil.getStringNotNull(bean.getInstorageBatch()));
        holder.setText(R.id.tv_merchant, StringUtil.getStringNotNull(bean.getMerchantName()));
    }
}
