/*
 * Shows the detail of one competitive ranking and lets the user claim a prize from it. The ranking
 * id and ad id arrive in the intent extras. getDetailsData() sends a signed GET to the ranking
 * endpoint and fills the title, date range, rules and ranked list, and it chooses the prize panel
 * from the user's own entry. Receive() sends a signed claim request to the same endpoint and then
 * reloads the details, so the panel always follows the server's state. Both requests share one
 * loading dialog.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.RankingDetailsAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.ComRankingBean;
import com.pellatro.moa.millionsofallies.entity.ComRankingInfo;
import com.pellatro.moa.millionsofallies.entity.JxwBaseInfo;
import com.pellatro.moa.millionsofallies.entity.RankingUser;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.MD5Utils;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.widght.MyListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CompetitiveRankingActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvTitle, tvRankTitle, tvRankRule, tvRankTime, tvType;
    private View alLingjiang;
    private MyListView mListView;
    private DialogUtil loadDialog;
    /**
     * Both are read from the launching intent's extras. rank_id picks the ranking to load and
     * ad_id is sent when claiming. If the extras are absent both stay null, and rank_id is then
     * sent as the text "null" because of the string concatenation.
     */
    private String rank_id, ad_id;
    private ArrayList<ComRankingBean> mData;
    private RankingDetailsAdapter adapter;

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
            rank_id = bundle.getString("rank_id");
            ad_id = bundle.getString("ad_id");
        }
        initRankingListView();
        getDetailsData();
    }

    /**
     * The adapter keeps a reference to mData, so later loads refill this same list and call
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private void initRankingListView() {
        mData = new ArrayList<>();
        adapter = new RankingDetailsAdapter(mContext, mData);
        mListView.setAdapter(adapter);
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_lingjiang).setOnClickListener(this);
    }

    /**
     * On the first call the dialog is only constructed; later calls, including the reload after a
     * claim, show the existing instance again.
     */
    public void getDetailsData() {
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }

        HashMap<String, String> map = OkGoUtil.getMap();
        // The act value selects the operation on the shared endpoint: rank_detail here and
        // one_key_prize in Receive().
        map.put("act", "rank_detail");
        map.put("rank_id", "" + rank_id);
        map.put("mid", "338");
        map.put("from", "h5android");
        map.put("version", "2.0");
        // Signing rule: without a cached user or token, sign is the MD5 of "338" alone and no
        // utoken is sent. Otherwise utoken is sent and sign is the MD5 of "338" followed by the
        // token.
        if (SpConfig.getInstance(mContext).getUserInfo() == null
                || SpConfig.getInstance(mContext).getUserInfo().getUtoken() == null) {
            map.put("sign", MD5Utils.string2MD5("338"));
        } else {
            map.put("utoken", SpConfig.getInstance(mContext).getUserInfo().getUtoken());
            map.put("sign", MD5Utils.string2MD5("338"
                    + SpConfig.getInstance(mContext).getUserInfo().getUtoken()));
        }

        GetRequest request = OkGo.get(WebSite.JXW_DETAILS);
        if (map != null) {
            // Each map entry, including any base fields from OkGoUtil.getMap(), becomes a query
            // parameter of the GET request.
            for (Map.Entry<String, String> field : map.entrySet()) {
                request.params(field.getKey(), field.getValue());
            }
        }
        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to a cached response when the network
        // request fails, so the details can still show offline.
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Log.e("competiive",json);
                        if (loadDialog.isShow()) {
                            loadDialog.dismiss();
                        }
                        // Clearing first means a reload replaces the rows rather than appending a
                        // second copy after them.
                        mData.clear();
                        Gson gson = new Gson();
                        ComRankingInfo info = gson.fromJson(json, ComRankingInfo.class);
                        if (info != null && info.getData() != null) {
                            ComRankingInfo.ComRankingData data = info.getData();
                            tvRankTitle.setText(data.getTitle());
                            // stime and etime are epoch seconds. Multiplying by 1000L gives
                            // milliseconds as a long; for example 1,600,000,000 seconds becomes
                            // 1,600,000,000,000 ms, which is beyond int range. The MM月dd日 pattern
                            // then renders only month and day in the device's default time zone.
                            Date nowTime = new Date(data.getStime() * 1000L);
                            Date endTime = new Date(data.getEtime() * 1000L);
                            SimpleDateFormat d = new SimpleDateFormat("MM月dd日");
                            String str = d.format(nowTime);
                            String endStr = d.format(endTime);
                            tvRankTime.setText("活动时间：" + str + " - " + endStr);
                            tvRankRule.setText("活动规则：" + data.getNote());
                            ArrayList<ComRankingBean> list = data.getList();
                            mData.addAll(list);
                            adapter.notifyDataSetChanged();
                            // 判断用户是否有奖励，显示领奖台
                            ArrayList<RankingUser> users = data.getUser();
                            // With no user entry, the user is shown as not ranked and the panel is
                            // hidden. Otherwise only the first entry's status counts: "1" means
                            // already claimed and hides the panel, and any other value shows it
                            // with the unclaimed label.
                            if (users.size() == 0) {
                                tvType.setText("未上榜");
                                alLingjiang.setVisibility(View.GONE);
                            } else {
                                String status = users.get(0).getStatus();
                                if (status.equals("1")) {
                                    alLingjiang.setVisibility(View.GONE);
                                    tvType.setText("已领奖");
                                } else {
                                    alLingjiang.setVisibility(View.VISIBLE);
                                    tvType.setText("未领奖");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (loadDialog.isShow()) {
                            loadDialog.dismiss();
                        }
                        // Network errors close the dialog and show the generic fetch-failure
                        // string. The list keeps whatever it showed before.
                        Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.get_message_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 点击领奖台的领奖
    private void Receive() {
        // Uses the same dialog instance as getDetailsData(), so the reload that follows a claim
        // reuses it.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }

        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("act", "one_key_prize");
        // The claim is identified by ad_id, not rank_id, with the same signing rule as the detail
        // request.
        map.put("ad_id", ad_id);
        map.put("mid", "338");
        map.put("from", "h5android");
        map.put("version", "2.0");
        if (SpConfig.getInstance(mContext).getUserInfo() == null
                || SpConfig.getInstance(mContext).getUserInfo().getUtoken() == null) {
            map.put("sign", MD5Utils.string2MD5("338"));
        } else {
            map.put("utoken", SpConfig.getInstance(mContext).getUserInfo().getUtoken());
            map.put("sign", MD5Utils.string2MD5("338"
                    + SpConfig.getInstance(mContext).getUserInfo().getUtoken()));
        }

        GetRequest request = OkGo.get(WebSite.JXW_DETAILS);
        if (map != null) {
            for (Map.Entry<String, String> field : map.entrySet()) {
                request.params(field.getKey(), field.getValue());
            }
        }
        // NO_CACHE ensures a claim always reaches the server and is never answered from a stored
        // response.
        request.cacheMode(CacheMode.NO_CACHE)//缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        if (loadDialog.isShow()) {
                            loadDialog.dismiss();
                        }
                        Gson gson = new Gson();
                        JxwBaseInfo info = gson.fromJson(json, JxwBaseInfo.class);
                        // Only code 200 counts as success. Both branches reload the details, so
                        // the panel and label reflect what the server now records.
                        if (info.getCode() == 200) {
                            Toast.makeText(mContext, "领取成功！", Toast.LENGTH_SHORT).show();
                            getDetailsData();
                        } else {
                            Toast.makeText(mContext, "领取失败！", Toast.LENGTH_SHORT).show();
                            getDetailsData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (loadDialog.isShow()) {
                            loadDialog.dismiss();
                        }
                        Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.get_message_fail), Toast.LENGTH_SHORT).show();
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
