/*
 * Shows a list of drivers with a check icon per row, where exactly one row is marked at a time
 * once data is loaded. refreshUi replaces the data, resets the selection to the first row and
 * reports that model through the listener. Tapping a row moves the selection there and reports the
 * tapped model. The boolean array matches the list by index, so refreshUi rebuilds it whenever the
 * list is replaced.
 */
package com.alverix.iwms.scan.activitys.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.common.model.DriverModel;
import com.alverix.iwms.scan.databinding.ItemDriverBinding;
import com.alverix.iwms.scan.utils.StringUtil;

import java.util.List;

public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.ViewHolder> {
    private Context mContext;
    private List<DriverModel> mDatas;
    private OnItemCheckedListener mListener;
    /**
     * Indexed like mDatas, where true marks the selected row; stays null until refreshUi receives
     * a nonempty list.
     */
    private boolean[] mCheckedStatus;

    public DriverListAdapter(Context context, OnItemCheckedListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void refreshUi(List<DriverModel> datas) {
        this.mDatas = datas;
        // An empty list keeps the old array, but getItemCount then returns zero so no row is bound
        // and the array is not read.
        if (datas.size() > 0) {
            mCheckedStatus = new boolean[datas.size()];
            mCheckedStatus[0] = true;
            if (mListener != null)
                mListener.onItemChecked(datas.get(0));
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDriverBinding itemDriverBinding = ItemDriverBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(itemDriverBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DriverModel model = mDatas.get(position);
        holder.binding.tvName.setText(model.getDriverName() + "：");
        holder.binding.tvPhone.setText(StringUtil.getStringNotNull(model.getDriverPhone()));
        if (mCheckedStatus[position]) {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_selected);
        } else {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_select_nor);
        }
        holder.binding.imgChecked.setVisibility(View.VISIBLE);

        // The tag stores the bound position so the click lambda can read which row was tapped when
        // it fires.
        holder.binding.root.setTag(position);
        holder.binding.root.setOnClickListener(v -> {
            int checkedPos = (int) v.getTag();
            DriverModel checkedModel = mDatas.get(checkedPos);
            if (mListener != null) {
                mListener.onItemChecked(checkedModel);
            }
            // Clears every other flag so only one row stays checked; tapping row 2 of 4 leaves
            // false, false, true, false.
            for (int i = 0; i < mCheckedStatus.length; i++) {
                if (i == checkedPos) {
                    mCheckedStatus[i] = true;
                } else {
                    mCheckedStatus[i] = false;
                }
            }
            // Redraws all rows because the previously checked row must switch back to the
            // unselected icon.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemDriverBinding binding;

        public ViewHolder(ItemDriverBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(DriverModel model);
    }
}
