package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.GameListInfo;
import com.pellatro.moa.millionsofallies.util.GlideUtils;

import java.util.ArrayList;

/**
 * 任务列表：图标、标题、说明、金币
 */
public class TaskAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GameListInfo.GameListData> mData;

    // type: 列表的任务类型，各处的行样式相同
    public TaskAdapter(Context mContext, ArrayList<GameListInfo.GameListData> data, int type) {
        this.mContext = mContext;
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
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_task, null);
            vh.ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            vh.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            vh.tvMessage = (TextView) view.findViewById(R.id.tv_message);
            vh.tvGold = (TextView) view.findViewById(R.id.tv_gold);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        GameListInfo.GameListData item = mData.get(position);
        GlideUtils.loadImageView(mContext, item.getLogopic(), vh.ivLogo);
        vh.tvTitle.setText(item.getTitle());
        vh.tvMessage.setText(item.getMessage());
        vh.tvGold.setText("+" + item.getGold() + " 金币");
        return view;
    }

    class ViewHolder {
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvMessage;
        TextView tvGold;
    }
}
