/*
 * Fills a RecyclerView with EmptyKWModel rows, each showing a one-based index, the location code
 * and the location use description, and keeps a single-choice selection over them. refreshUi must
 * run before any row is bound, because it creates the selection array that onBindViewHolder reads.
 * A tap reads the row position from the view tag and hands that row's model to the listener. It
 * then marks only that row as selected and redraws the whole list.
 */
package com.alverix.iwms.scan.activitys.shelfreplenish.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.model.EmptyKWModel;
import com.alverix.iwms.scan.databinding.ItemNullKwBinding;

import java.util.List;

public class NullKWItemAdapter extends RecyclerView.Adapter<NullKWItemAdapter.ViewHolder> {
    List<EmptyKWModel> mDatas;
    private OnItemCheckedListener mListener;
    /**
     * One flag per row, indexed like mDatas; after any tap exactly one entry is true.
     */
    private boolean[] mSelectedStatus;   //选中状态

    public NullKWItemAdapter(OnItemCheckedListener listener) {
        mListener = listener;
    }

    /**
     * A non-empty list gets a fresh all-false array, so any earlier selection is dropped. An empty
     * list keeps the old array, which does no harm because getItemCount then returns 0 and no row
     * is bound.
     */
    public void refreshUi(List<EmptyKWModel> datas) {
        mDatas = datas;
        if (datas.size() > 0) {
            mSelectedStatus = new boolean[datas.size()];
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNullKwBinding binding = ItemNullKwBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EmptyKWModel model = mDatas.get(position);
        holder.binding.tvIndex.setText("序号：" + (position + 1));
        holder.binding.tvKwNo.setText("库位号：" + model.getLocCode());
        holder.binding.tvKwType.setText("库位类型：" + model.getLocUseDesc());
        if (mSelectedStatus[position]) {
            holder.binding.imgSelect.setImageResource(R.drawable.ic_selected);
        } else {
            holder.binding.imgSelect.setImageResource(R.drawable.ic_select_nor);
        }
        holder.binding.root.setTag(position);
        holder.binding.root.setOnClickListener(v -> {
            int position1 = (int) v.getTag();
            EmptyKWModel model1 = mDatas.get(position1);
            // The listener is told first, so when it runs, the flags still show the previous
            // selection.
            if (mListener != null) {
                mListener.onItemChecked(model1);
            }
            // Tapping the same row twice leaves it selected. For example, with three rows, tapping
            // the second gives [false, true, false] both times.
            for (int i = 0; i < mSelectedStatus.length; i++) {
                if (i == position1) {
                    mSelectedStatus[i] = true;
                } else {
                    mSelectedStatus[i] = false;
                }
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Until the first refreshUi call mDatas is null, and the list shows no rows instead of
        // throwing.
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemNullKwBinding binding;

        public ViewHolder(ItemNullKwBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * item简单选中或非选中监听器
     */
    public interface OnItemCheckedListener {

        void onItemChecked(EmptyKWModel m);

    }
}
