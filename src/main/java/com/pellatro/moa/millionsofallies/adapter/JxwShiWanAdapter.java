/*
 * Shows each JxwGameDetailsReceiveShiWan as an item_game_reward row with its title, its prize
 * followed by 元, and a completion label.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.JxwGameDetailsReceiveShiWan;

import java.util.ArrayList;

/**
 * 聚享玩试玩、充值奖励列表
 */
public class JxwShiWanAdapter extends DataAdapter<JxwGameDetailsReceiveShiWan> {

    public JxwShiWanAdapter(Context context, ArrayList<JxwGameDetailsReceiveShiWan> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_game_reward, null);
        }
        JxwGameDetailsReceiveShiWan item = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_gold)).setText("+" + item.getPrize() + "元");
        ((TextView) view.findViewById(R.id.tv_state)).setText("1".equals(item.getStatus()) ? "已完成" : "未完成");
        return view;
    }
}
