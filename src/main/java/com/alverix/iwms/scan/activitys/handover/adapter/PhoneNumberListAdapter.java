/*
 * Lists candidate signatories with name, phone, service name and role, and keeps a single row
 * checked. refreshUi replaces the data, checks the first row and reports it to the listener. A row
 * tap reports the tapped bean and moves the single check to it. The listener hears of the first
 * row at load time when the list is non-empty, and of each tapped row after that.
 */
package com.alverix.iwms.scan.activitys.handover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.handover.bean.PhoneNumberBean;
import com.alverix.iwms.scan.databinding.ItemPhoneNumberBinding;

import java.util.List;

public class PhoneNumberListAdapter extends RecyclerView.Adapter<PhoneNumberListAdapter.ViewHolder> {

    private Context mContext;
    private List<PhoneNumberBean> mDatas;

    /**
     * Parallel to mDatas by position; after a non-empty refreshUi exactly one entry is true.
     */
    private boolean[] mCheckedStatus;
    private OnItemCheckedListener mListener;

    public PhoneNumberListAdapter(Context context,OnItemCheckedListener listener) {
        super();
        mContext = context;
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ItemPhoneNumberBinding binding;

        public ViewHolder(ItemPhoneNumberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void refreshUi(List<PhoneNumberBean> _datas) {
        mDatas = _datas;
        // An empty list keeps the previous flag array; no rows bind, so that array is not read.
        if(_datas.size() > 0) {
            mCheckedStatus = new boolean[_datas.size()];
            mCheckedStatus[0] = true;

            if(mListener != null) {
                mListener.onItemChecked(_datas.get(0));
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPhoneNumberBinding binding = ItemPhoneNumberBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhoneNumberBean bean = mDatas.get(position);

        holder.binding.tvIndex.setText(String.valueOf(position + 1));
        holder.binding.tvName.setText(bean.getAccountName());
        holder.binding.tvPhoneNumber.setText(bean.getPhone());
        holder.binding.tvServiceName.setText(bean.getServiceName());
        holder.binding.tvSignatoryCategory.setText(bean.getRole());

        if(mCheckedStatus[position]) {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_selected);
        } else {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_select_nor);
        }

        // The position is stored as the view tag so the click handler reads the position from the
        // latest bind of this view.
        holder.binding.root.setTag(position);
        holder.binding.root.setOnClickListener(v -> {
            int _position = (int) v.getTag();
            PhoneNumberBean _bean = mDatas.get(_position);
            // The listener is told before the flags change; the redraw below then moves the check
            // icon.
            if(mListener != null) {
                mListener.onItemChecked(_bean);
            }
            // Sets only the tapped index and clears any earlier choice.
            for(int i = 0; i < mCheckedStatus.length; i++) {
                if(i == _position) {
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
        // Zero rows until refreshUi has supplied data.
        if(mDatas == null) return 0;
        return mDatas.size();
    }

    public interface OnItemCheckedListener {
        void onItemChecked(PhoneNumberBean bean);
    }
}
