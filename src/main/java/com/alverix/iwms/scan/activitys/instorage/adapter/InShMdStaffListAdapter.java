/*
 * Lists MdStaffModel entries with multiple selection. Each model carries its own selected flag, so
 * the adapter keeps no flag array. A tap toggles the tapped model's flag and redraws the list.
 * getSelectedList then collects every flagged model in list order.
 */
package com.alverix.iwms.scan.activitys.instorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.activitys.instorage.model.MdStaffModel;
import com.alverix.iwms.scan.databinding.ItemInShMdStaffBinding;

import java.util.ArrayList;
import java.util.List;

public class InShMdStaffListAdapter extends RecyclerView.Adapter<InShMdStaffListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so selection flags set through this adapter are
     * also visible on the caller's models.
     */
    private List<MdStaffModel> mDatas;

    public InShMdStaffListAdapter(Context context) {
        mContext = context;
    }

    public void refreshUi(List<MdStaffModel> models) {
        mDatas = models;

        notifyDataSetChanged();
    }

    /**
     * Walks mDatas in order and returns a new list holding only the models whose flag is set, or
     * an empty list if none are. refreshUi must have supplied a list first, since the loop cannot
     * run over null.
     */
    public List<MdStaffModel> getSelectedList() {
        List<MdStaffModel> selectedList = new ArrayList<>();
        for (MdStaffModel staffModel : mDatas) {
            if (staffModel.isSelected()) {
                selectedList.add(staffModel);
            }
        }
        return selectedList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInShMdStaffBinding binding = ItemInShMdStaffBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final MdStaffModel model = mDatas.get(position);

        // Each field is prefixed with its label: serial number, name, job type and staff number.
        // The serial number is 1-based.
        holder.binding.tvIndex.setText("序号：" + (position + 1));
        holder.binding.tvName.setText("姓名：" + model.getStaffName());
        holder.binding.tvAdd1.setText("工种：" + model.getAdd1());
        holder.binding.tvStaffId.setText("工号：" + model.getStaffId());

        if (model.isSelected()) {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_selected);
        } else {
            holder.binding.imgChecked.setImageResource(R.drawable.ic_select_nor);
        }

        // The tag holds the model itself rather than its position, so the click toggles exactly
        // the model this row was bound to.
        holder.binding.root.setTag(model);
        holder.binding.root.setOnClickListener(v -> {
            MdStaffModel staffModel = (MdStaffModel) v.getTag();

            // Toggles rather than sets, so a second tap on a selected row clears it. Any number of
            // rows can be selected at once.
            staffModel.setSelected(!staffModel.isSelected());

            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemInShMdStaffBinding binding;

        public ViewHolder(@NonNull ItemInShMdStaffBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }


}
