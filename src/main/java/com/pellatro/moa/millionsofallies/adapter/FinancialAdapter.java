/*
 * Always reports zero rows, so a list bound to this adapter stays empty and never asks it for a
 * row view.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 理财列表：暂无理财产品，没有行
 */
public class FinancialAdapter extends BaseAdapter {
    private Context mContext;

    public FinancialAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is only reached if the count becomes non-zero, and it returns the recycled view as
        // is, which may be null.
        return convertView;
    }
}
