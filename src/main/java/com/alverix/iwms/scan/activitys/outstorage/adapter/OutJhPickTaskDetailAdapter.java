/*
 * Shows a list of pick task detail rows in a RecyclerView, one card per PickTaskDetailModel, bound
 * through a generated view binding. The owner sets or replaces the whole list with refreshUi,
 * which redraws every row; until then the adapter reports zero items. Each row shows index,
 * description, scan status, receiver and order number, plus at most one identifier line chosen by
 * a fixed priority.
 */
package com.alverix.iwms.scan.activitys.outstorage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.activitys.outstorage.model.PickTaskDetailModel;
import com.alverix.iwms.scan.databinding.ItemOutJhPicktaskDetailBinding;

import java.util.List;

public class OutJhPickTaskDetailAdapter extends RecyclerView.Adapter<OutJhPickTaskDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<PickTaskDetailModel> mDatas;

    public OutJhPickTaskDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * only after another refreshUi or notify call. Passing null empties the view, because
     * getItemCount then returns 0.
     */
    public void refreshUi(List<PickTaskDetailModel> datas){
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public OutJhPickTaskDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemOutJhPicktaskDetailBinding binding = ItemOutJhPicktaskDetailBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final OutJhPickTaskDetailAdapter.ViewHolder holder, final int position) {
        PickTaskDetailModel model = mDatas.get(position);
        // The index is one-based: position 0 shows 1.
        holder.binding.tvIndex.setText("序号：" + (position + 1));
        holder.binding.tvDesc.setText("描述：" + model.getProductDescZh());
        // Status uses the first label only when activeFlag equals "1"; any other value, including
        // null, gets the second label.
        holder.binding.tvStatus.setText("状态：" + ("1".equals(model.getActiveFlag()) ? "已扫" : "未扫"));
        holder.binding.tvName.setText("姓名：" + model.getReceiver());
        holder.binding.tvOrder.setText("订单：" + model.getOrderNo());
        // At most one of sn, signId and qty is shown, in that priority: a row with both an sn and
        // a signId shows only the sn. Every branch sets all three views because holders are
        // recycled and would otherwise keep the visibility left by an earlier row.
        if (!TextUtils.isEmpty(model.getSn())) {
            holder.binding.tvSn.setVisibility(View.VISIBLE);
            holder.binding.tvSignId.setVisibility(View.GONE);
            holder.binding.tvQty.setVisibility(View.GONE);
            holder.binding.tvSn.setText("条码：" + model.getSn());
        } else if (!TextUtils.isEmpty(model.getSignId())) {
            holder.binding.tvSn.setVisibility(View.GONE);
            holder.binding.tvSignId.setVisibility(View.VISIBLE);
            holder.binding.tvQty.setVisibility(View.GONE);
            holder.binding.tvSignId.setText("面签：" + model.getSignId());
        } else if (model.getQty() != null) {
            holder.binding.tvSn.setVisibility(View.GONE);
            holder.binding.tvSignId.setVisibility(View.GONE);
            holder.binding.tvQty.setVisibility(View.VISIBLE);
            holder.binding.tvQty.setText("数量：" + model.getQty());
        } else {
            holder.binding.tvSn.setVisibility(View.GONE);
            holder.binding.tvSignId.setVisibility(View.GONE);
            holder.binding.tvQty.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemOutJhPicktaskDetailBinding binding;

        public ViewHolder(ItemOutJhPicktaskDetailBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
