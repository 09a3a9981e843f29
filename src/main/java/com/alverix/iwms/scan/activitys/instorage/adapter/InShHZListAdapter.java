/*
 * Shows OrderLoadWlModel rows in a summary layout with at most one row selected. refreshUi swaps
 * in the list and resets every selection flag to false without calling the listener.
 * onBindViewHolder passes most text through StringUtil helpers and draws the check icon from
 * mCheckedStatus. A tap reports the tapped model to the listener, then makes that row the only
 * selected one and redraws.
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
import com.alverix.iwms.scan.databinding.ItemInShHzBinding;
import com.alverix.iwms.scan.utils.StringUtil;

import java.util.List;

public class InShHZListAdapter extends RecyclerView.Adapter<InShHZListAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderLoadWlModel> mDatas;
    /**
     * Selection flags, indexed by position and sized to the list by refreshUi. They must exist
     * before any row binds.
     */
    private boolean[] mCheckedStatus;
    private OnItemCheckedListener mListener;

    public InShHZListAdapter(Context context, OnItemCheckedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Resets every flag to false, so a reload always starts with nothing selected. With an empty
     * list the old array stays, but no row binds because the count is 0.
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
    public InShHZListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInShHzBinding binding = ItemInShHzBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull InShHZListAdapter.ViewHolder holder, final int position) {
        final OrderLoadWlModel model = mDatas.get(position);

        holder.binding.tvIndex.setText(String.valueOf(position + 1));
        holder.binding.tvTdNo.setText(StringUtil.getStringNotNull(model.getTdNo()));
        holder.binding.tvProductDesc.setText(StringUtil.getStringNotNull(model.getProductDesc()));
        // Status uses emptyIfNull with "空" as its second argument, while the other text fields go
        // through getStringNotNull.
        holder.binding.tvStatus.setText(StringUtil.emptyIfNull(model.getStatus(), "空"));
        holder.binding.tvDjStatus.setText(StringUtil.getStringNotNull(model.getDjStatus()));
        holder.binding.tvProductCode.setText(StringUtil.getStringNotNull(model.getProductCode()));
        // Shows expected over actual, for example "10/8" for 10 expected and 8 actual.
        holder.binding.tvYgcj.setText(model.getYgcj() + "/" + model.getYicj()); //获取数据带单位。预期/实际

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

            // Sets the tapped index to true and all others to false, so only one row is ever
            // checked.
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
        ItemInShHzBinding binding;

        public ViewHolder(@NonNull ItemInShHzBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    public interface OnItemCheckedListener {
        void onItemChecked(OrderLoadWlModel model);
    }
}
