/*
 * Shows a grid or list of photos, handing each string in the list to Glide as the image source,
 * with a delete icon on each row that removes that entry by position. The list passed to refreshUi
 * is kept by reference, so removals here change the caller's list as well.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alverix.iwms.scan.databinding.ItemInShPhotoBinding;

import java.util.List;

public class InShPhotoListAdapter extends RecyclerView.Adapter<InShPhotoListAdapter.ViewHolder>{

    private Context mContext;
    private List<String> mDatas;

    public InShPhotoListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list and redraws all rows; null is allowed and counts as zero rows.
     */
    public void refreshUi(List<String> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInShPhotoBinding binding = ItemInShPhotoBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide is bound to the context given to the constructor, not to the row's own view
        // context.
        Glide.with(mContext).load(mDatas.get(position)).into(holder.binding.imgPhoto);
        // The tag holds the bound position as an Integer and is unboxed to int in the click
        // handler, so remove(int) deletes by index; with [a, b, c], tapping the second row removes
        // b. The full notifyDataSetChanged that follows rebinds every row, refreshing their
        // position tags.
        holder.binding.imgDelete.setTag(position);
        holder.binding.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                mDatas.remove(tag);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemInShPhotoBinding binding;

        public ViewHolder(ItemInShPhotoBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
