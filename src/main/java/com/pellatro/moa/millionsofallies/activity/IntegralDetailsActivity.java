/*
 * Shows one offer wall ad passed in the intent extra "data" as an AppSummaryObject: its name,
 * description, coin reward and icon. The open button hands that same object to DiyOfferWallManager
 * to open or download the app.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.GlideUtils;

import fdg.ewa.wda.os.df.AppSummaryObject;
import fdg.ewa.wda.os.df.DiyOfferWallManager;

/**
 * 积分墙广告详情：名称、图标、说明、积分，打开或下载
 */
public class IntegralDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle, tvName, tvText, tvPoints;
    private ImageView ivIcon;
    private AppSummaryObject mData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_details;
    }

    @Override
    public void init() {
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        tvText = findViewById(R.id.tv_text);
        tvPoints = findViewById(R.id.tv_points);
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
    }

    private void initData() {
        tvTitle.setText("任务详情");
        // The extra must be present and deserialize as AppSummaryObject, since every view below
        // reads from it.
        mData = (AppSummaryObject) getIntent().getSerializableExtra("data");
        tvName.setText(mData.getName());
        tvText.setText(mData.getText());
        // Points are shown with a plus sign and the coin label; for example, 50 becomes "+50 金币".
        tvPoints.setText("+" + mData.getPoints() + " 金币");
        GlideUtils.loadImageView(mContext, mData.getIconUrl(), ivIcon);
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_open:
                // The manager gets the same object read in initData, so the button acts on the ad
                // this page shows.
                DiyOfferWallManager.getInstance(mContext).openOrDownload(mContext, mData);
                break;
        }
    }
}
