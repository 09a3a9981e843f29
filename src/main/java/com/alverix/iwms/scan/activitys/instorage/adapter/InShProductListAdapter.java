/*
 * Lists the product lines of an order with single selection: loading data selects the first row
 * and reports it to the listener, and when selection is enabled a tap on a row makes it the only
 * selected one and reports it again. Selection lives in a boolean array kept in step with the data
 * list, and isNetPoint hides the code, customer and status sections of every row.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.model.ProductModel;
import com.alverix.iwms.scan.databinding.ItemInShProductBinding;

import java.util.List;

public class InShProductListAdapter extends RecyclerView.Adapter<InShProductListAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductModel.OrderLoadPcListDTO> mDatas;
    private boolean isEnableChecked;
    private boolean isNetPoint = false;
    private OnItemCheckedListener mListener;
    /**
     * One flag per row, sized to the list in refreshUi; after a refresh or a tap exactly one entry
     * is true.
     */
    private boolean[] mCheckedStatus;

    public InShProductListAdapter(Context context, boolean isEnableChecked, boolean isNetPoint, OnItemCheckedListener listener) {
        mContext = context;
        this.isEnableChecked = isEnableChecked;
        this.isNetPoint = isNetPoint;
        mListener = listener;
    }

    /**
     * The list must not be null, since its size is read at once. For an empty list the old flag
     * array is kept, but no row is bound, so it is never read. The listener gets the first item
     * even when isEnableChecked is false.
     */
    public void refreshUi(List<ProductModel.OrderLoadPcListDTO> datas) {
        this.mDatas = datas;
        if (datas.size() > 0) {
            mCheckedStatus = new boolean[datas.size()];
            mCheckedStatus[0] = true;
            if (mListener != null) {
                mListener.onItemChecked(datas.get(0));
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInShProductBinding binding = ItemInShProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductModel.OrderLoadPcListDTO dto = mDatas.get(position);
        // Row numbers start at 1, so position 0 shows "1".
        holder.binding.tvIndex.setText(String.valueOf(position + 1));
        holder.binding.tvCode.setText(dto.getProductCode());
        holder.binding.tvDesc.setText(dto.getProductDesc());
        holder.binding.tvRode.setText(dto.getGridGroupCd());
        holder.binding.tvCust.setText(dto.getCustCode());
        // The two values are joined with a slash, so 5 and 3 display as "5/3".
        holder.binding.tvYs.setText(dto.getYgcj() + "/" + dto.getYicj());
        holder.binding.tvStatus.setText(dto.getBatch());
        // The flag is compared with "0".equals and "1".equals, so a null flag falls through to the
        // "未知" label instead of throwing.
        if ("0".equals(dto.getSnflag())) {
            holder.binding.tvFlag.setText("数量");
        }else if ("1".equals(dto.getSnflag())){
            holder.binding.tvFlag.setText("条码");
        }else {
            holder.binding.tvFlag.setText("未知");
        }
        // Relies on refreshUi having sized the array to the current list; a list set any other way
        // would not have matching flags.
        if (mCheckedStatus[position]) {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_selected);
        } else {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_select_nor);
        }
        if (isEnableChecked) {
            holder.binding.imgChecked.setVisibility(View.VISIBLE);
            // The position is stored on the root view so the shared click handler knows which row
            // was tapped.
            holder.binding.root.setTag(position);
            holder.binding.root.setOnClickListener(v -> {
                int p = (int) v.getTag();
                ProductModel.OrderLoadPcListDTO dto1 = mDatas.get(p);
                if (mListener != null) {
                    mListener.onItemChecked(dto1);
                }
                // Clears every flag except the tapped one, so with three rows and a tap on row 2
                // the array becomes [false, false, true].
                for (int i = 0; i < mCheckedStatus.length; i++) {
                    if (i == p) {
                        mCheckedStatus[i] = true;
                    } else {
                        mCheckedStatus[i] = false;
                    }
                }
                notifyDataSetChanged();
            });
        } else {
            holder.binding.imgChecked.setVisibility(View.GONE);
        }
        // Both branches set visibility explicitly because recycled row views may still carry the
        // state of an earlier bind.
        if (isNetPoint) {
            holder.binding.llCode.setVisibility(View.GONE);
            holder.binding.llCust.setVisibility(View.GONE);
            holder.binding.llStatus.setVisibility(View.GONE);
        } else {
            holder.binding.llCode.setVisibility(View.VISIBLE);
            holder.binding.llCust.setVisibility(View.VISIBLE);
            holder.binding.llStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemInShProductBinding binding;

        public ViewHolder(ItemInShProductBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * Receives the row that became selected, both from refreshUi and from a tap.
     */
    public interface OnItemCheckedListener{
        void onItemChecked(ProductModel.OrderLoadPcListDTO data);
    }
}
