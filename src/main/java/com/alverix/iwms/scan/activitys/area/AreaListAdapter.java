/*
 * Lists areas by name in a RecyclerView and highlights the one whose code matches the selected
 * code with a blue background and white text, leaving the others white with black text. Clicking a
 * row hands its AreaModel to the listener given at construction.
 */
package com.alverix.iwms.scan.activitys.area;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.databinding.ItemAreaBinding;

import java.util.List;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.ViewHolder> {

    private List<AreaModel> mDatas;
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * Compared with each item's code, so a null value highlights nothing.
     */
    private String mSelectedCode;

    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemAreaBinding binding;

        public ViewHolder(ItemAreaBinding itemViewBinding) {
            super(itemViewBinding.getRoot());
            this.binding = itemViewBinding;
        }
    }

    public AreaListAdapter(Context mContext, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    /**
     * Replaces the list and the selection together, whereas the other overload changes only the
     * selection. Both redraw every row.
     */
    public void setSelected(List<AreaModel> mDatas, String selectedCode) {
        this.mDatas = mDatas;
        this.mSelectedCode = selectedCode;
        notifyDataSetChanged();
    }

    public void setSelected(String selectedCode) {
        this.mSelectedCode = selectedCode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AreaListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAreaBinding view = ItemAreaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaListAdapter.ViewHolder holder, int position) {
        AreaModel tempModel = mDatas.get(position);
        holder.binding.tvName.setText(tempModel.getName());
        // The model is read back from the view's tag at click time, so the listener gets the item
        // currently bound to that row.
        holder.binding.root.setTag(tempModel);
        holder.binding.root.setOnClickListener(v -> {
            AreaModel model = (AreaModel) v.getTag();
            if (mListener != null) {
                mListener.onItemClick(model);
            }
        });
        // Each item's code must be non-null because equals is called on it. Both branches set
        // colors because row views are reused, so without the else branch a recycled row that was
        // highlighted would stay blue.
        if (tempModel.getCode().equals(mSelectedCode)) {
            holder.binding.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.app_blue));
            holder.binding.tvName.setTextColor(mContext.getResources().getColor(R.color.text_white));
        } else {
            holder.binding.tvName.setBackgroundColor(Color.WHITE);
            holder.binding.tvName.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
    }


    @Override
    public int getItemCount() {
        // Returns zero until setSelected first supplies a list, so onBindViewHolder never reads a
        // null list.
        if (mDatas == null) return 0;
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(AreaModel item);
    }
}
