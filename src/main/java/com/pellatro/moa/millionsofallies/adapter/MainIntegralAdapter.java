/*
 * Binds AppSummaryObject entries into the shared ItemAdapter row: the icon URL goes through
 * GlideUtils, then the name, the text, and the points formatted so that 20 points shows "+20 积分".
 * Row layout and view reuse come from ItemAdapter.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.util.GlideUtils;

import java.util.ArrayList;

import fdg.ewa.wda.os.df.AppSummaryObject;

/**
 * 积分墙广告：图标、名字、说明、积分
 */
public class MainIntegralAdapter extends ItemAdapter<AppSummaryObject> {

    public MainIntegralAdapter(Context mContext, ArrayList<AppSummaryObject> data) {
        super(mContext, data);
    }

    @Override
    protected void bind(AppSummaryObject item, ImageView ivLogo, TextView tvTitle, TextView tvMessage, TextView tvGold) {
        GlideUtils.loadImageView(mContext, item.getIconUrl(), ivLogo);
        tvTitle.setText(item.getName());
        tvMessage.setText(item.getText());
        tvGold.setText("+" + item.getPoints() + " 积分");
    }
}
