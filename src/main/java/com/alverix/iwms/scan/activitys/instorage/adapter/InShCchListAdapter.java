/*
 * Shows a list of CchListModel rows in a RecyclerView with one row marked as selected at a time.
 * refreshUi takes a new list, rebuilds the selection flags with the first row selected, and
 * reports that row to the listener. onBindViewHolder fills each row's text and picks the check
 * icon from the shared mCheckedStatus array. Tapping a row reports its model, moves the single
 * selection to that row, and redraws the whole list.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.model.CchListModel;
import com.alverix.iwms.scan.databinding.ItemInShCchBinding;

import java.util.List;

public class InShCchListAdapter extends RecyclerView.Adapter<InShCchListAdapter.ViewHolder> {
    private Context mContext;
    private List<CchListModel> mDatas;
    /**
     * One flag per row in mDatas, indexed by adapter position. refreshUi rebuilds it to the list's
     * length, onBindViewHolder reads it, and the row click handler rewrites it.
     */
    private boolean[] mCheckedStatus;
    private OnItemCheckedListener mListener;


    public InShCchListAdapter(Context context, OnItemCheckedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Replaces the list and resets the selection. For a list of 3 the flags become [true, false,
     * false], and the listener receives item 0 before the redraw. On an empty list the flag array
     * is not rebuilt and no callback fires, but getItemCount returns 0, so no row is bound against
     * the old flags.
     */
    public void refreshUi(List<CchListModel> models) {
        mDatas = models;
        if (mDatas.size() > 0) {
            mCheckedStatus = new boolean[mDatas.size()];
            mCheckedStatus[0] = true;  //默认选中第一条
            if (mListener != null) {
                mListener.onItemChecked(models.get(0));
            }
        }

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInShCchBinding binding = ItemInShCchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final CchListModel model = mDatas.get(position);
        // The shown index is 1-based, so position 0 displays "1".
        holder.binding.tvIndex.setText(String.valueOf(position + 1));
        holder.binding.tvYundanhao.setText(model.getOrder3());
        holder.binding.tvTidanhao.setText(model.getOrder1());
        holder.binding.tvProductCode.setText(model.getProductCode());
        holder.binding.tvProductDesc.setText(model.getProductDesc());
        holder.binding.tvAmount.setText("" + model.getQty());
        holder.binding.tvVolume.setText("" + model.getVolume());
        holder.binding.tvOrderMarking.setText(model.getOrderSign());
        holder.binding.tvRecommendStorage.setText(model.getRecommendArea());
        holder.binding.tvBillStatus.setText(model.getTdStatus());
        holder.binding.tvOrder4.setText(model.getOrder4());
        if (mCheckedStatus[position]) {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_selected);
        } else {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_select_nor);
        }

        // The click handler reads the row's index back from this tag and uses it to look up the
        // model and to set the flags.
        holder.binding.root.setTag(position);
        holder.binding.root.setOnClickListener(v -> {
            int index = (int) v.getTag();
            CchListModel tdCchListModel = mDatas.get(index);
            if (mListener != null) {
                mListener.onItemChecked(tdCchListModel);
            }

            // Clears every flag except the tapped one, so at most one row stays selected. The full
            // refresh then redraws both the old and the new check icons.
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
        ItemInShCchBinding binding;

        public ViewHolder(@NonNull ItemInShCchBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    public interface OnItemCheckedListener {
        void onItemChecked(CchListModel model);
    }

}
