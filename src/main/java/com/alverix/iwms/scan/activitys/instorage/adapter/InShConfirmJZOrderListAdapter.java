/*
 * Lists ConfirmJZOrderModel rows, each showing order number, product code, quantity, counted
 * quantity, reason, product status and an attribute. Taps on a row's reason area go to a listener
 * as a position. The adapter keeps no selection state. refreshUi only swaps the list reference and
 * redraws, and the listener works out what to do with the index it receives.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.activitys.common.listener.OnSingleClickListener;
import com.alverix.iwms.scan.activitys.instorage.model.ConfirmJZOrderModel;
import com.alverix.iwms.scan.databinding.ItemConfirmJzOrderBinding;

import java.util.List;

public class InShConfirmJZOrderListAdapter extends RecyclerView.Adapter<InShConfirmJZOrderListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to it show after the
     * next redraw. While it is null, getItemCount reports 0.
     */
    private List<ConfirmJZOrderModel> mDatas;
    private OnReasonClickListener mListener;

    public InShConfirmJZOrderListAdapter(Context context, OnReasonClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Unlike the selection adapters, it sets no flags and fires no callback; it only stores the
     * list and asks for a full redraw.
     */
    public void refreshUi(List<ConfirmJZOrderModel> list) {
        mDatas = list;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context passed to the constructor instead of the parent's, and does
        // not attach the row to the parent, since RecyclerView adds it itself.
        ItemConfirmJzOrderBinding itemInShSelectOrderBinding = ItemConfirmJzOrderBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(itemInShSelectOrderBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ConfirmJZOrderModel orderModel = mDatas.get(position);
        holder.binding.tvOrderNo.setText(orderModel.getOrderNo());
        holder.binding.tvProductCode.setText(orderModel.getProductCode());
        // Quantities are numbers, so they go through String.valueOf; passing an int straight to
        // setText would be read as a resource id.
        holder.binding.tvProductNums.setText(String.valueOf(orderModel.getQty()));
        holder.binding.tvAccountNums.setText(String.valueOf(orderModel.getYsQty()));
        holder.binding.tvReason.setText(orderModel.getAdd8Temp());
        holder.binding.tvProductStatus.setText(orderModel.getProductStatus());
        holder.binding.tvProductAttr.setText(orderModel.getCpRef4());

        // The bound position is kept as the tag and read back inside the click, so the listener
        // gets this row's index in mDatas.
        holder.binding.llReason.setTag(position);
        holder.binding.llReason.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int position = (int) v.getTag();
                if (mListener != null) {
                    mListener.onReasonClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemConfirmJzOrderBinding binding;

        public ViewHolder(@NonNull ItemConfirmJzOrderBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


    /**
     * Receives the row index within the current list rather than the model, so the receiver must
     * look the item up in the same list it gave to refreshUi.
     */
    public interface OnReasonClickListener {
        void onReasonClick(int position);
    }
}
