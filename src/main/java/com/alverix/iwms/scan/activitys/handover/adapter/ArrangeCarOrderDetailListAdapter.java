/*
 * Binds one product line of an arranged car order into the item_arrange_car_order_detail row
 * layout, through the BaseQuickAdapter convert callback that runs once for each bound row.
 */
package com.alverix.iwms.scan.activitys.handover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.handover.bean.ArrangeCarOrderDetailBean;

public class ArrangeCarOrderDetailListAdapter  extends BaseQuickAdapter<ArrangeCarOrderDetailBean, BaseViewHolder>{

    public ArrangeCarOrderDetailListAdapter() {
        super(R.layout.item_arrange_car_order_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrangeCarOrderDetailBean item) {
        helper.setText(R.id.tv_index,String.valueOf(getItemPosition(item)));
        helper.setText(R.id.tv_code,item.getProductCode());
        helper.setText(R.id.tv_desc,item.getProductDesc());
        // Status codes 10, 20 and 30 map to three fixed labels; any other code leaves the field
        // empty.
        helper.setText(R.id.tv_status,item.getProductStatus().equals("10") ? "未交接" :
                item.getProductStatus().equals("20") ? "交接中" :
                        item.getProductStatus().equals("30") ? "交接完成" : "");
        // Shown as guide quantity, then actual quantity; for example 5 and 3 give 5/3.
        helper.setText(R.id.tv_ys,item.getGuideQty() + "/" + item.getActualQty());
    }
}
