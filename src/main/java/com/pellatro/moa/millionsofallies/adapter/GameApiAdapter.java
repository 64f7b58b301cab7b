/*
 * Fills the shared ItemAdapter row from a GameApiData entry. The pic is loaded into the logo
 * through GlideUtils, name and desc fill the two text lines, and prizeStr is shown after a plus
 * sign.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.entity.GameApiInfo;
import com.pellatro.moa.millionsofallies.util.GlideUtils;

import java.util.ArrayList;

/**
 * 首页游戏（第三方游戏接口）：图标、名字、说明、奖励
 */
public class GameApiAdapter extends ItemAdapter<GameApiInfo.GameApiData> {

    public GameApiAdapter(Context mContext, ArrayList<GameApiInfo.GameApiData> data) {
        super(mContext, data);
    }

    @Override
    protected void bind(GameApiInfo.GameApiData item, ImageView ivLogo, TextView tvTitle, TextView tvMessage, TextView tvGold) {
        GlideUtils.loadImageView(mContext, item.getPic(), ivLogo);
        tvTitle.setText(item.getName());
        tvMessage.setText(item.getDesc());
        // String concatenation turns a null prizeStr into "+null" rather than throwing.
        tvGold.setText("+" + item.getPrizeStr());
    }
}
