/*
 * Shows pick tasks as a single-selection list in a RecyclerView and reports the chosen task to an
 * OnItemCheckedListener. A boolean array that runs parallel to the data list records which row is
 * selected. refreshUi rebuilds that array with the first row selected and tells the listener. A
 * tap on any row moves the selection there, tells the listener and redraws the list. Row text
 * follows the same layout and identifier priority as OutJhPickTaskDetailAdapter.
 */
package com.alverix.iwms.scan.activitys.outstorage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.outstorage.model.PickTaskModel;
import com.alverix.iwms.scan.databinding.ItemOutJhPicktaskBinding;

import java.util.List;

public class OutJhPickTaskListAdapter extends RecyclerView.Adapter<OutJhPickTaskListAdapter.ViewHolder> {
    private Context mContext;
    private OnItemCheckedListener mListener;
    private List<PickTaskModel> mDatas;
    /**
     * One flag per row of mDatas; after a refresh with a non-empty list, and after each tap,
     * exactly one entry is true.
     */
    private boolean[] mCheckedStatus;

    public OutJhPickTaskListAdapter(Context context, OnItemCheckedListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * datas must not be null because size() is read directly. For an empty list the flag array is
     * left as it was, the listener is not called, and only the redraw happens. For three tasks the
     * array becomes true, false, false and the listener receives task 0.
     */
    public void refreshUi(List<PickTaskModel> datas) {
        this.mDatas = datas;
        if (datas.size() > 0) {
            mCheckedStatus = new boolean[datas.size()];
            mCheckedStatus[0] = true;
            // The listener may be null; selection still works, but no one is told.
            if (null != mListener) {
                mListener.onItemChecked(datas.get(0));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public OutJhPickTaskListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemOutJhPicktaskBinding binding = ItemOutJhPicktaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final OutJhPickTaskListAdapter.ViewHolder holder, final int position) {
        PickTaskModel model = mDatas.get(position);
        holder.binding.tvIndex.setText("序号：" + String.valueOf(position + 1));
        holder.binding.tvDesc.setText("描述：" + model.getProductDescZh());
        holder.binding.tvName.setText("姓名：" + model.getReceiver());
        holder.binding.tvOrder.setText("订单：" + model.getOrderNo());
        // sn wins over signId, which wins over qty; all three views are reset on each bind since
        // holders are reused.
        if (!TextUtils.isEmpty(model.getSn())) {
            holder.binding.tvSn.setVisibility(View.VISIBLE);
            holder.binding.tvSignId.setVisibility(View.GONE);
            holder.binding.tvQty.setVisibility(View.GONE);
            holder.binding.tvSn.setText("条码：" + model.getSn());
        } else if (!TextUtils.isEmpty(model.getSignId())) {
            holder.binding.tvSn.setVisibility(View.GONE);
            holder.binding.tvSignId.setVisibility(View.VISIBLE);
            holder.binding.tvQty.setVisibility(View.GONE);
            holder.binding.tvSignId.setText("面签：" + model.getSignId());
        } else if (model.getQty() != null) {
            holder.binding.tvSn.setVisibility(View.GONE);
            holder.binding.tvSignId.setVisibility(View.GONE);
            holder.binding.tvQty.setVisibility(View.VISIBLE);
            holder.binding.tvQty.setText("数量：" + model.getQty());
        } else {
            holder.binding.tvSn.setVisibility(View.GONE);
            holder.binding.tvSignId.setVisibility(View.GONE);
            holder.binding.tvQty.setVisibility(View.GONE);
        }
        // Reads the flag for this position, so mCheckedStatus must have been built by refreshUi
        // for the current list.
        if (mCheckedStatus[position])
            holder.binding.imgChecked.setImageResource(R.drawable.ic_selected);
        else
            holder.binding.imgChecked.setImageResource(R.drawable.ic_select_nor);
        // The position is stored on the row view so the click handler can find which item was
        // tapped. It is rewritten on every bind because a recycled view may now show a different
        // position.
        holder.binding.root.setTag(position);
        holder.binding.root.setOnClickListener(v -> {
            int index = (int) v.getTag();
            PickTaskModel item = mDatas.get(index);
            // The listener is called before the flags change, so during the callback the previous
            // row is still marked selected.
            if (null != mListener)
                mListener.onItemChecked(item);
            // Sets only the tapped index to true, which keeps a single selection. Tapping the row
            // that is already selected leaves the flags unchanged but still notifies the listener.
            for (int i = 0; i < mCheckedStatus.length; i++) {
                if (i == index) {
                    mCheckedStatus[i] = true;
                } else {
                    mCheckedStatus[i] = false;
                }
            }
            // Redraws every row, not just the tapped one, so the previous row's check icon is
            // cleared.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemOutJhPicktaskBinding binding;

        public ViewHolder(ItemOutJhPicktaskBinding item) {
            super(item.getRoot());
            this.binding = item;
        }
    }

    /**
     * Receives the selected task, once for the first row on refresh and again on each tap.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(PickTaskModel bean);
    }
}
