/*
 * Renders arranged car order cards, each with a handover status text, a stamp button and a
 * selection mark, and keeps a per-position selection flag array beside the adapter's data. The
 * caller sizes the flags with initSelectedStatus, flips one with setSelectedStatus and reads the
 * chosen orders back with getSelectedList. convert reads the same flags to pick the mark icon, so
 * the array must cover every position that gets bound.
 */
package com.alverix.iwms.scan.activitys.handover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.handover.bean.ArrangeCarOrderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ArrangeCarOrderListAdapter extends BaseQuickAdapter<ArrangeCarOrderBean, BaseViewHolder> {

    /**
     * One flag per list position, true when that row is selected; the flags follow positions, not
     * beans, so they only match the data they were sized for.
     */
    private boolean[] mSelectedStatus;

    public ArrangeCarOrderListAdapter() {
        super(R.layout.item_arrange_car_order);
    }

    public void initSelectedStatus(int length) {
        mSelectedStatus = new boolean[length];
    }

    /**
     * Toggles the flag and redraws every row so the mark icon follows.
     */
    public void setSelectedStatus(int position) {
        if(mSelectedStatus[position]) {
            mSelectedStatus[position] = false;
        } else {
            mSelectedStatus[position] = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the beans whose flag is set, in ascending position order; the list is empty when
     * nothing is selected.
     */
    public List<ArrangeCarOrderBean> getSelectedList() {
        List<ArrangeCarOrderBean> _list = new ArrayList<>();
        for(int i = 0;i < mSelectedStatus.length;i++) {
            if(mSelectedStatus[i]) {
                ArrangeCarOrderBean bean = getItem(i);
                _list.add(bean);
            }
        }
        return _list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrangeCarOrderBean item) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String createdTime = "";
        if(item.getCreatedDate() != null) {
            createdTime = sdf.format(item.getCreatedDate());
        }

        // The index is shown one-based, so the first row reads 序号：1.
        helper.setText(R.id.tv_index,"序号：" + (getItemPosition(item) + 1));
        helper.setText(R.id.tv_order_no,"配车单号：" + item.getOrder4());
        if(item.getWaveNo() != null) {
            helper.setGone(R.id.tv_wave_no,false);
            String waveNo = item.getWaveNo();
            // Keeps the third underscore-separated part of the wave number; for example A_B_C
            // shows C.
            String wave = waveNo.split("_")[2];
            helper.setText(R.id.tv_wave_no,"交接波次：" + wave);
        } else {
            helper.setGone(R.id.tv_wave_no,true);
        }
        // Jj status 10 and 20 get their own labels, 30 with stamp status 20 reads 已盖章, and every
        // other combination falls to 待盖章.
        String status = item.getJjStatus().equals("10") ? "未交接":
                (item.getJjStatus().equals("20") ? "交接中":
                        (item.getJjStatus().equals("30") && item.getStampStatus().equals("20") ? "已盖章":"待盖章"));

        helper.setText(R.id.tv_order_time,"提单时间：" + createdTime);
        helper.setText(R.id.tv_status,"订单状态：" + status);
        helper.setText(R.id.tv_total,"订单总应：" + item.getTotalQty());
        helper.setText(R.id.tv_ying,"本次已：" + item.getGuideQty());
        helper.setText(R.id.tv_yi,"总已：" + item.getTotalYsQty());

        String hotStatus = item.getJjStatus();
        String stampStatus = item.getStampStatus();
        // The stamp button is enabled only for stamp status 10 or 30 together with jj status 30;
        // stamp status 20 shows 已盖章 disabled, and all other cases show a disabled 盖章.
        if("10".equals(stampStatus) || "30".equals(stampStatus)) {
            if("30".equals(hotStatus)) {
                helper.setEnabled(R.id.btn_gz,true);
                helper.setText(R.id.btn_gz,"盖章");
            } else {
                helper.setEnabled(R.id.btn_gz,false);
                helper.setText(R.id.btn_gz,"盖章");
            }
        } else if("20".equals(stampStatus)) {
            helper.setEnabled(R.id.btn_gz,false);
            helper.setText(R.id.btn_gz,"已盖章");
        } else {
            helper.setEnabled(R.id.btn_gz,false);
            helper.setText(R.id.btn_gz,"盖章");
        }

        // The mark is hidden for jj status 20 and for 30 with stamp 20, and shown otherwise,
        // including for codes not listed here.
        if(item.getJjStatus().equals("10")) {
            helper.setGone(R.id.img_select,false);
        } else if(item.getJjStatus().equals("20")) {
            helper.setGone(R.id.img_select,true);
        } else if(item.getJjStatus().equals("30") && item.getStampStatus().equals("20")) {
            helper.setGone(R.id.img_select,true);
        } else {
            helper.setGone(R.id.img_select,false);
        }

        if(mSelectedStatus[getItemPosition(item)]) {    // 选中
            helper.setImageResource(R.id.img_select,R.drawable.ic_selected);
        } else {    // 未选中
            helper.setImageResource(R.id.img_select,R.drawable.ic_select_nor);
        }

    }
}
