/*
 * Shows a list of order-number strings, one row each, with a delete icon that takes the row's
 * string out of the list and redraws the view. The adapter keeps the very list object passed to
 * refreshUi, so deletions made here also change the caller's list.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.databinding.ItemInShOrderBinding;

import java.util.List;

public class InShOrderListAdapter extends RecyclerView.Adapter<InShOrderListAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mDatas;

    public InShOrderListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the backing list by reference and redraws every row; a null list is allowed and
     * shows as empty because getItemCount returns 0 for it.
     */
    public void refreshUi(List<String> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInShOrderBinding binding = ItemInShOrderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String s = mDatas.get(position);
        holder.binding.tvOrder.setText(s);
        // The row's string itself is the tag, so the click removes by value with
        // List.remove(Object), which drops the first equal entry; with two identical entries
        // either delete icon removes the earlier one.
        holder.binding.imgDelete.setTag(s);
        holder.binding.imgDelete.setOnClickListener(v -> {
            String tag = (String) v.getTag();
            mDatas.remove(tag);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A list never set, or set to null, counts as zero rows, so no row is bound against it.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemInShOrderBinding binding;

        public ViewHolder(ItemInShOrderBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
