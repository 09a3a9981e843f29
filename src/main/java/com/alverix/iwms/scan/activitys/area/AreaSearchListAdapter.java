/*
 * Lists area search results in a RecyclerView, with each row showing the result's type and display
 * name. refreshUi replaces the list and redraws every row, and clicking a row hands its
 * AreaSearchModel to the listener given at construction.
 */
package com.alverix.iwms.scan.activitys.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.databinding.ItemAreaSearchBinding;

import java.util.List;

public class AreaSearchListAdapter extends RecyclerView.Adapter<AreaSearchListAdapter.ViewHolder> {

    private List<AreaSearchModel> mDatas;
    private Context mContext;
    private OnItemClickListener mListener;
    private String mMatchedKey;

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemAreaSearchBinding binding;

        public ViewHolder(ItemAreaSearchBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            this.binding = itemViewBinding;
        }
    }

    public AreaSearchListAdapter(Context mContext, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    public void refreshUi(List<AreaSearchModel> mDatas, String matchedKey) {
        this.mDatas = mDatas;
        this.mMatchedKey = matchedKey;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AreaSearchListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAreaSearchBinding view = ItemAreaSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaSearchListAdapter.ViewHolder holder, int position) {
        AreaSearchModel tempModel = mDatas.get(position);
        holder.binding.tvType.setText(tempModel.getType());
        holder.binding.tvName.setText(tempModel.getDisplayName());
        // The model is taken from the tag at click time, so a reused row reports the result it
        // currently shows.
        holder.binding.root.setTag(tempModel);
        holder.binding.root.setOnClickListener(v -> {
            AreaSearchModel model = (AreaSearchModel) v.getTag();
            // With a null listener, rows still accept clicks, but nothing happens.
            if (mListener != null) {
                mListener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero until refreshUi supplies a non-null list, so onBindViewHolder never reads a
        // null list.
        if (mDatas == null) return 0;
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(AreaSearchModel item);
    }
}
