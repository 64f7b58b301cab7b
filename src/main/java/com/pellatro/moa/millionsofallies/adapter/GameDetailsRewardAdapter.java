/*
 * Lists RoleLevelData rewards in item_game_reward rows, showing the title, the gold amount with a
 * plus sign and a 金币 suffix, and a state label picked from type.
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
 * 游戏详情的奖励列表：type 1 为首个达成的奖励
 */
public class GameDetailsRewardAdapter extends DataAdapter<GameDetailsInfo.GameDetailsData.AwardMore.RoleLevelData> {

    public GameDetailsRewardAdapter(Context context, ArrayList<GameDetailsInfo.GameDetailsData.AwardMore.RoleLevelData> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_game_reward, null);
        }
        // Example: an entry with type 1 and gold "50" shows "+50金币" and "首个达成". Type 0, 2 or any
        // other value shows "人人可得".
        GameDetailsInfo.GameDetailsData.AwardMore.RoleLevelData item = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_gold)).setText("+" + item.getGold() + "金币");
        ((TextView) view.findViewById(R.id.tv_state)).setText(item.getType() == 1 ? "首个达成" : "人人可得");
        return view;
    }
}
