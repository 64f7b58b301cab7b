/*
 * Renders ranking rows in item_ranking_details. The first three positions get medal backgrounds
 * and white numbers, and later rows share ranking_4 and the main text color. Each row shows the
 * username, the score and the prize in 元.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.ComRankingBean;

import java.util.ArrayList;

/**
 * 聚享玩竞技排名详情：前三名用奖牌背景
 */
public class RankingDetailsAdapter extends DataAdapter<ComRankingBean> {

    /**
     * Indexed by position. Its length of three sets how many rows count as top.
     */
    private static final int[] POSITION_BG = {R.mipmap.ranking_1, R.mipmap.ranking_2, R.mipmap.ranking_3};

    public RankingDetailsAdapter(Context context, ArrayList<ComRankingBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_ranking_details, null);
        }
        ComRankingBean item = mData.get(position);
        // Example: position 2 is top, so it takes ranking_3 and the label "3". Position 3 is not,
        // so it takes ranking_4 and the label "4". Both branches set the background and the color,
        // so recycled rows switch style correctly.
        boolean top = position < POSITION_BG.length;
        view.findViewById(R.id.al_position_bg).setBackgroundResource(top ? POSITION_BG[position] : R.mipmap.ranking_4);
        TextView tvPosition = view.findViewById(R.id.tv_position);
        tvPosition.setText((position + 1) + "");
        tvPosition.setTextColor(mContext.getResources().getColor(top ? R.color.white : R.color.main_text_color));
        ((TextView) view.findViewById(R.id.tv_number)).setText(item.getUsername());
        ((TextView) view.findViewById(R.id.tv_rank)).setText(item.getScore());
        ((TextView) view.findViewById(R.id.tv_reward)).setText(item.getPrize() + " 元");
        return view;
    }
}
