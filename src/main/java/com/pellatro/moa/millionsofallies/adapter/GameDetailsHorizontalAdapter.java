package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.GameDetailsInfo;

import java.util.ArrayList;

/**
 * 游戏数据（横着的listview）
 */
public class GameDetailsHorizontalAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<GameDetailsInfo.GameDetailsData.ShowKey> mData;

    public GameDetailsHorizontalAdapter(Context context, ArrayList<GameDetailsInfo.GameDetailsData.ShowKey> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_game_data, null);
        }
        GameDetailsInfo.GameDetailsData.ShowKey item = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_value)).setText(item.getValue());
        ((TextView) view.findViewById(R.id.tv_mean)).setText(item.getMean());
        return view;
    }
}
