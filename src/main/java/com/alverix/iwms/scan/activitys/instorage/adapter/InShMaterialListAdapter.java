/*
 * Shows OrderLoadWlModel material rows with at most one row selected, where the caller picks the
 * row that starts selected. refreshUi takes the list and a checkedIndex, where -1 means none, sets
 * that flag, and reports that model to the listener. onBindViewHolder shows product, counts,
 * batch, attribute, customer, package code and a scan state from isScan. A tap reports its model,
 * moves the single selection to it, and redraws.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.model.OrderLoadWlModel;
import com.alverix.iwms.scan.databinding.ItemInShMaterialBinding;
import com.alverix.iwms.scan.utils.StringUtil;

import java.util.List;

public class InShMaterialListAdapter extends RecyclerView.Adapter<InShMaterialListAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderLoadWlModel> mDatas;
    /**
     * Per-position selection flags, rebuilt by refreshUi and rewritten by the row click.
     */
    private boolean[] mCheckedStatus;
    private OnItemCheckedListener mListener;


    public InShMaterialListAdapter(Context context, OnItemCheckedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * For a list of 5 with checkedIndex 2, the flags become [false, false, true, false, false] and
     * the listener gets item 2 before the redraw. With checkedIndex -1 all flags stay false and
     * there is no callback. checkedIndex must be -1 or lie in 0 to size-1, or the array write
     * throws.
     */
    public void refreshUi(List<OrderLoadWlModel> models, int checkedIndex) {
        mDatas = models;
        if (mDatas.size() > 0) {
            mCheckedStatus = new boolean[mDatas.size()];
            if (checkedIndex != -1) {
                mCheckedStatus[checkedIndex] = true;
                mListener.onItemChecked(models.get(checkedIndex));
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InShMaterialListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInShMaterialBinding binding = ItemInShMaterialBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull InShMaterialListAdapter.ViewHolder holder, final int position) {
        final OrderLoadWlModel model = mDatas.get(position);
        holder.binding.tvIndex.setText(String.valueOf(position + 1));
        holder.binding.tvCode.setText(model.getProductCode());
        // The description comes from getProductDescribing, not getProductDesc as in the other list
        // adapters.
        holder.binding.tvDesc.setText(model.getProductDescribing());
        holder.binding.tvYs.setText(model.getYgcj() + "/" + model.getYicj()); //获取数据带单位。预期/实际
        // The view named tvStatus shows the batch value here.
        holder.binding.tvStatus.setText(model.getBatch());
        // The attribute field goes through emptyIfNull with "空" as its second argument, unlike the
        // plain fields around it.
        holder.binding.tvPc.setText(StringUtil.emptyIfNull(model.getCpAttrCd(), "空"));
        holder.binding.tvCust.setText(model.getCustCode());
        holder.binding.tvGuige.setText(model.getPackageCode());
        // Only isScan equal to 2 shows scan complete; every other value, including 0, shows
        // scanning.
        if (model.getIsScan() == 2) {
            holder.binding.tvScanStatus.setText("扫描完成");
        } else {
            holder.binding.tvScanStatus.setText("扫描中");
        }

        if (mCheckedStatus[position]) {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_selected);
        } else {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_select_nor);
        }

        holder.binding.root.setTag(position);
        holder.binding.root.setOnClickListener(v -> {
            int index = (int) v.getTag();
            OrderLoadWlModel wlModel = mDatas.get(index);
            if (mListener != null) {
                mListener.onItemChecked(wlModel);
            }

            // Makes the tapped row the only true flag. The full redraw then clears the old row's
            // icon and sets the new one.
            for (int i = 0; i < mCheckedStatus.length; i++) {
                if (i == index) {
                    mCheckedStatus[i] = true;
                } else {
                    mCheckedStatus[i] = false;
                }
            }

            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemInShMaterialBinding binding;

        public ViewHolder(@NonNull ItemInShMaterialBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    public interface OnItemCheckedListener {
        void onItemChecked(OrderLoadWlModel model);
    }
}
