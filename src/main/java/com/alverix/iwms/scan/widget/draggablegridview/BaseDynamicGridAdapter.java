/*
 * Adapter base for the draggable grid. It keeps the items in order and gives each distinct item a
 * fixed id, so ids move with their items when swap reorders them. Subclasses supply getView.
 */
package com.alverix.iwms.scan.widget.draggablegridview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DynamicGridView 的适配器：持有条目列表（稳定 id），拖动时交换条目
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Object> mItems = new ArrayList<>();
    /**
     * Ids are keyed by item equality and never removed. An item passed to set again later keeps
     * its old id, and equal items share one id.
     */
    private final Map<Object, Long> mIds = new HashMap<>();
    private long mNextId;

    /**
     * @param columnCount 列数（网格的列数由布局的 numColumns 决定）
     */
    protected BaseDynamicGridAdapter(Context context, int columnCount) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<Object> getItems() {
        return mItems;
    }

    public void set(List<?> items) {
        mItems.clear();
        mItems.addAll(items);
        for (Object item : items) {
            if (!mIds.containsKey(item)) {
                mIds.put(item, mNextId++);
            }
        }
        notifyDataSetChanged();
    }

    public void swap(int from, int to) {
        Collections.swap(mItems, from, to);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unboxing the stored Long needs every listed item to have come in through set. An item
        // added directly to the list from getItems has no id, and this line throws
        // NullPointerException.
        return mIds.get(mItems.get(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
