/*
 * Lists competitive ranking entries as item_game_reward rows labelled 查看排名. Tapping a row opens
 * CompetitiveRankingActivity with that entry's rank_id and with the ad_id taken from the hosting
 * activity.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.activity.CompetitiveRankingActivity;
import com.pellatro.moa.millionsofallies.activity.GameDetailsActivity2;
import com.pellatro.moa.millionsofallies.entity.JxwGameDetailsReceiveJingJi;

import java.util.ArrayList;

/**
 * 聚享玩竞技排名列表：点击进入排名详情
 */
public class RankingAdapter extends DataAdapter<JxwGameDetailsReceiveJingJi> {

    public RankingAdapter(Context context, ArrayList<JxwGameDetailsReceiveJingJi> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_game_reward, null);
        }
        final JxwGameDetailsReceiveJingJi item = mData.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_gold)).setText("查看排名");
        // The state label is hidden on every bind, not just when the row is inflated, so a reused
        // row never shows it.
        view.findViewById(R.id.tv_state).setVisibility(View.GONE);
        // A new listener is set on each bind, so a recycled row opens the entry now at its
        // position rather than an earlier one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompetitiveRankingActivity.class);
                intent.putExtra("rank_id", item.getRank_id());
                // This cast requires the adapter's context to be a GameDetailsActivity2; with any
                // other context the click throws ClassCastException.
                intent.putExtra("ad_id", ((GameDetailsActivity2) mContext).getAd_id());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
