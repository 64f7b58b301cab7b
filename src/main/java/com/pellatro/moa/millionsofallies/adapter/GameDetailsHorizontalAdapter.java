/*
 * Binds each ShowKey from a game's details to an item_game_data cell, putting its value in
 * tv_value and its mean in tv_mean. A recycled cell is reused, and a new one is inflated only when
 * none is given.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.GameDetailsInfo;

import java.util.ArrayList;

/**
 * 游戏数据（横着的listview）
 */
public class GameDetailsHorizontalAdapter extends DataAdapter<GameDetailsInfo.GameDetailsData.ShowKey> {

    public GameDetailsHorizontalAdapter(Context context, ArrayList<GameDetailsInfo.GameDetailsData.ShowKey> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_game_data, null);
        }
        // Both text views are written on every call, so a recycled cell never keeps the previous
        // entry's text.
        GameDetailsInfo.GameDetailsData.ShowKey item = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_value)).setText(item.getValue());
        ((TextView) view.findViewById(R.id.tv_mean)).setText(item.getMean());
        return view;
    }
}
