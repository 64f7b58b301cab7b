/*
 * Binds GameListData entries into the shared ItemAdapter row: logopic goes through GlideUtils,
 * then the title, the message, and the gold as "+gold 金币".
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.entity.GameListInfo;
import com.pellatro.moa.millionsofallies.util.GlideUtils;

import java.util.ArrayList;

/**
 * 任务列表：图标、标题、说明、金币
 */
public class TaskAdapter extends ItemAdapter<GameListInfo.GameListData> {

    // type: 列表的任务类型，各处的行样式相同
    public TaskAdapter(Context mContext, ArrayList<GameListInfo.GameListData> data, int type) {
        // The type argument is dropped here and never reaches bind; only the context and the data
        // are passed up.
        super(mContext, data);
    }

    @Override
    protected void bind(GameListInfo.GameListData item, ImageView ivLogo, TextView tvTitle, TextView tvMessage, TextView tvGold) {
        GlideUtils.loadImageView(mContext, item.getLogopic(), ivLogo);
        tvTitle.setText(item.getTitle());
        tvMessage.setText(item.getMessage());
        // Example: gold "100" shows "+100 金币".
        tvGold.setText("+" + item.getGold() + " 金币");
    }
}
