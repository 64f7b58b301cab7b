/*
 * Uses the same cell layout as GameDetailsHorizontalAdapter but takes JxwGameBean entries:
 * play_val goes in tv_value and field_name in tv_mean, and convertView is reused when present.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.JxwGameBean;

import java.util.ArrayList;

/**
 * 聚享玩游戏数据（横着的listview）
 */
public class GameDetailsHorizontalAdapter2 extends DataAdapter<JxwGameBean> {

    public GameDetailsHorizontalAdapter2(Context context, ArrayList<JxwGameBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_game_data, null);
        }
        // The position must lie inside mData; ArrayList.get throws IndexOutOfBoundsException
        // otherwise.
        JxwGameBean item = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_value)).setText(item.getPlay_val());
        ((TextView) view.findViewById(R.id.tv_mean)).setText(item.getField_name());
        return view;
    }
}
