/*
 * Shows OrderLoadWlModel detail rows with at most one row selected. refreshUi replaces the list
 * and sets every selection flag to false, so no row starts out selected and the listener is not
 * called. onBindViewHolder shows product, customer, expected and actual counts, pallet and
 * statuses, and turns the receiving status code into a label. A tap reports the model, then moves
 * the single selection to that row and redraws the list.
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
import com.alverix.iwms.scan.databinding.ItemInShDetailBinding;

import java.util.List;

public class InShDetailListAdapter extends RecyclerView.Adapter<InShDetailListAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderLoadWlModel> mDatas;
    /**
     * One flag per row, indexed by position. It is shared between binding, which reads it, and the
     * click handler, which rewrites it.
     */
    private boolean[] mCheckedStatus;
    private OnItemCheckedListener mListener;


    public InShDetailListAdapter(Context context, OnItemCheckedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * For a list of 4 the flags become [false, false, false, false], so nothing is checked until
     * the user taps. An empty list keeps the previous array, but getItemCount returns 0, so no row
     * is bound.
     */
    public void refreshUi(List<OrderLoadWlModel> models) {
        mDatas = models;
        if (mDatas.size() > 0) {
            mCheckedStatus = new boolean[mDatas.size()];
        }

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public InShDetailListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInShDetailBinding binding = ItemInShDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull InShDetailListAdapter.ViewHolder holder, final int position) {
        final OrderLoadWlModel model = mDatas.get(position);
        holder.binding.tvIndex.setText(String.valueOf(position + 1));
        holder.binding.tvCode.setText(model.getProductCode());
        holder.binding.tvDesc.setText(model.getProductDesc());
        holder.binding.tvCust.setText(model.getCustCode());
        // Joins the expected and actual counts with a slash: values "10" and "8" show as "10/8".
        // Any units arrive already inside the values.
        holder.binding.tvYs.setText(model.getYgcj() + "/" + model.getYicj()); //获取数据带单位。预期/实际
        holder.binding.tvPallet.setText(model.getTrackNo());
        holder.binding.tvStatus.setText(model.getProductStatus());

        // Maps receiving status codes to fixed labels: "10" to receiving in progress, "20" to
        // receiving complete, "30" to put on shelf. No other code sets tvShzt here.
        if (model.getStatus().equals("10")) {
            holder.binding.tvShzt.setText("收货中");
        } else if (model.getStatus().equals("20")) {
            holder.binding.tvShzt.setText("收货完成");
        } else if (model.getStatus().equals("30")) {
            holder.binding.tvShzt.setText("已上架");
        }
        holder.binding.tvJzzt.setText(model.getDjStatus());

        // The check icon comes from the flag array, not the model, so selection belongs to the
        // adapter and is reset by every refreshUi.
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

            // Keeps the selection single: only the tapped index stays true. The full refresh is
            // needed because the previously checked row also changes.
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
        ItemInShDetailBinding binding;

        public ViewHolder(@NonNull ItemInShDetailBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    public interface OnItemCheckedListener {
        void onItemChecked(OrderLoadWlModel model);
    }
}
