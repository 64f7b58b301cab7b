/*
 * Binds a list of AwardSet records to ranking rows. getCount reports the list size, and getView
 * inflates item_ranking_details only when no recycled row is passed in, caches its views in a
 * ViewHolder stored as the row's tag, then fills in the rank, name, award date and coin amount.
 * The first three positions get their own background and white text, and all later rows share one
 * background.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.AwardSet;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RankingDetailsAdapter2 extends BaseAdapter {

    private Context mContext;

    private ArrayList<AwardSet> mData;

    /**
     * The caller's list is kept by reference, so later changes to it show once the adapter is told
     * to refresh.
     */
    public RankingDetailsAdapter2(Context mContext, ArrayList<AwardSet> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null view means there is no recycled row, so the layout is inflated and its views are
        // looked up once; otherwise the holder saved in the tag is reused.
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_ranking_details, null);
            vh.tvName = view.findViewById(R.id.tv_number);
            vh.tvRank = view.findViewById(R.id.tv_rank);
            vh.tvRewards = view.findViewById(R.id.tv_reward);
            vh.tvPosition = view.findViewById(R.id.tv_position);
            vh.alPositionBg = view.findViewById(R.id.al_position_bg);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Every branch sets both the background and the text colour, so a recycled row that last
        // showed a top-three entry does not keep that look at a lower position.
        if (position == 0) {
            vh.alPositionBg.setBackgroundResource(R.mipmap.ranking_1);
            vh.tvPosition.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (position == 1) {
            vh.alPositionBg.setBackgroundResource(R.mipmap.ranking_2);
            vh.tvPosition.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (position == 2) {
            vh.alPositionBg.setBackgroundResource(R.mipmap.ranking_3);
            vh.tvPosition.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            vh.alPositionBg.setBackgroundResource(R.mipmap.ranking_4);
            vh.tvPosition.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
        }

        // getCount returns the list size, so this check holds for every position the list asks
        // for.
        if (position < mData.size()) {
            AwardSet item = mData.get(position);
            // The shown rank is one-based: position 0 displays "1".
            vh.tvPosition.setText((position + 1) + "");
            if (item.getUsername() == null) {
                vh.tvName.setText("---");
            } else {
                vh.tvName.setText(item.getUsername());
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            // An empty award time shows "---". Any other value is read as seconds and multiplied
            // by 1000 into the milliseconds Date expects, so "1500000000" becomes 1500000000000
            // ms, formatted as year, month and day.
            if (item.getAwardtime().equals("")) {
                vh.tvRank.setText("---");
            } else {
                vh.tvRank.setText(simpleDateFormat.format(new Date(Long.parseLong(item.getAwardtime()) * 1000)));
            }
            // Appends a coin-unit suffix to the amount, so 50 shows as "50 金币".
            vh.tvRewards.setText(String.valueOf(item.getDowngold())+" 金币");
        }

        return view;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvRewards;
        TextView tvRank;
        TextView tvPosition;
        AutoRelativeLayout alPositionBg;
    }
}
