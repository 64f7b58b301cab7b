/*
 * Shows a competitive ranking on the same layout as the ranking detail screen, but all of its
 * content comes from an AwardRule passed in the intent extras rather than from a detail request.
 * initData() fills the title, rules, date range, prize panel and ranked state from that object's
 * GameRankInfo. The list shows the object's award set. Claiming posts the id extra to the game
 * rank award endpoint, shows the server's message, hides the panel on code 1, and sets RESULT_OK
 * for the caller.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.RankingDetailsAdapter2;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.AwardRule;
import com.pellatro.moa.millionsofallies.entity.BaseInfo;
import com.pellatro.moa.millionsofallies.entity.ComRankingBean;
import com.pellatro.moa.millionsofallies.entity.GameRankInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.widght.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CompetitiveRankingActivity2 extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle, tvRankTitle, tvRankRule, tvRankTime, tvType;
    private View alLingjiang;
    private MyListView mListView;
    private DialogUtil loadDialog;
    /**
     * id is the only value sent when claiming. rank_id and ad_id are never assigned on this
     * screen.
     */
    private String rank_id, ad_id, id;
    private ArrayList<ComRankingBean> mData;
    private RankingDetailsAdapter2 adapter;
    /**
     * Supplies every displayed value. It is read from the extras under "bean" and must be present,
     * because initData() dereferences it without a null check.
     */
    private AwardRule awardRule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_competitive_ranking;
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
        tvRankTitle = findViewById(R.id.tv_rank_title);
        tvRankTime = findViewById(R.id.tv_rank_time);
        tvRankRule = findViewById(R.id.tv_rank_rule);
        tvType = findViewById(R.id.tv_type);
        mListView = findViewById(R.id.lv);
        alLingjiang = findViewById(R.id.al_lingjiang);

        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.transparent);
        //Android6.0 状态栏字体颜色灰色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData() {
        tvTitle.setText("竞技排名");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            awardRule = (AwardRule) bundle.getSerializable("bean");
            id = bundle.getString("id");
        }

        // 单个的赋值活动规则和活动时间
        GameRankInfo bean = awardRule.getGameRankInfo();
        tvRankTitle.setText(bean.getRanktitle());
        tvRankRule.setText("活动规则：" + bean.getRankbrief());
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日");
        // rankstarttime and rankendtime are epoch seconds. After scaling to milliseconds the
        // Number is passed straight to DateFormat.format, which accepts a millisecond count as
        // well as a Date.
        tvRankTime.setText("活动时间：" + dayFormat.format(bean.getRankstarttime() * 1000L)
                + " - " + dayFormat.format(bean.getRankendtime() * 1000L));

        // 根据返回值判断是否可以显示领奖台
        if (bean.getIsAward() == 0) {
            alLingjiang.setVisibility(View.GONE);
        } else {
            alLingjiang.setVisibility(View.VISIBLE);
        }

        // 根据返回值判断是否上榜
        if (bean.getHasArard() == 0) {
            tvType.setText("未上榜");
        } else {
            tvType.setText("已上榜");
        }
        initRankingListView();
    }

    private void initRankingListView() {
        mData = new ArrayList<>();
        // The adapter is built from the award set carried in the AwardRule, so no request is made
        // to fill the list.
        adapter = new RankingDetailsAdapter2(mContext, awardRule.getAwardSet());
        mListView.setAdapter(adapter);
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_lingjiang).setOnClickListener(this);
    }

    // 点击领奖台的领奖
    private void Receive() {
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }

        HashMap<String, String> map = OkGoUtil.getMap();
        // Only the id extra is added to the base map from OkGoUtil.getMap(); a null id is put into
        // the map unchanged.
        map.put("id", id);
        OkGoUtil.post(mContext, WebSite.GET_GAME_RANK_AWARD, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                Gson gson = new Gson();
                BaseInfo info = gson.fromJson(json, BaseInfo.class);
                ShowToast(mContext, info.getMsg());
                // The server message is shown whatever the code; only code 1 hides the panel so it
                // cannot be claimed again from this screen.
                if (info.getCode() == 1){
                    alLingjiang.setVisibility(View.GONE);
                }
                // Any response that reaches onSuccess sets RESULT_OK, whether or not the claim
                // succeeded. The launching screen therefore receives OK after every completed
                // claim attempt once this screen finishes.
                setResult(RESULT_OK);
            }

            @Override
            public void onException(String msg) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_lingjiang:
                Receive();
                break;
        }
    }
}
