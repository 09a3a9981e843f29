package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

/** Stand-in for SmartTable's TableData: the data shown by core.SmartTable and its cell click listener. */
public class TableData<T> {
    private OnItemClickListener<T> onItemClickListener;

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onClick(Column<T> column, String value, T t, int col, int row);
    }
}
