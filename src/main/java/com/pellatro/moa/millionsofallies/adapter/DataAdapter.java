/*
 * Base for list adapters that hold a context and an ArrayList. Row count, item lookup and row ids
 * all come from that list, so subclasses only supply getView, and the list must not be null.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器的公共部分：上下文和数据，行数由数据决定
 */
public abstract class DataAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected ArrayList<T> mData;

    public DataAdapter(Context context, ArrayList<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever the list is reordered or
        // shortened.
        return position;
    }
}
