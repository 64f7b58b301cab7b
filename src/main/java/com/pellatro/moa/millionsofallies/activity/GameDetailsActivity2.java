/*
 * Shows one trial-play ad and the user's progress on it. The data comes from a single endpoint,
 * and its act parameter selects ad_info, active, refresh or ad_prize. init wires the views, reads
 * the ad id, attaches three list adapters over lists this class owns, then starts the request
 * chain. Each request builds the same signed parameter set and moves to the next step only from
 * its success callback. The ad_info reply is kept in data and sets type, which decides what the
 * play button does. The ad_prize reply fills the progress text and the trial, recharge and ranking
 * lists, and the three tabs then switch between these lists without refetching.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.GameDetailsHorizontalAdapter2;
import com.pellatro.moa.millionsofallies.adapter.JxwShiWanAdapter;
import com.pellatro.moa.millionsofallies.adapter.RankingAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.ActiveAccount;
import com.pellatro.moa.millionsofallies.entity.JxwGameBean;
import com.pellatro.moa.millionsofallies.entity.JxwGameDetailsInfo;
import com.pellatro.moa.millionsofallies.entity.JxwGameDetailsReceiveBean;
import com.pellatro.moa.millionsofallies.entity.JxwGameDetailsReceiveInfo;
import com.pellatro.moa.millionsofallies.entity.JxwGameDetailsReceiveJingJi;
import com.pellatro.moa.millionsofallies.entity.JxwGameDetailsReceiveShiWan;
import com.pellatro.moa.millionsofallies.util.AppUtils;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.GlideUtils;
import com.pellatro.moa.millionsofallies.util.MD5Utils;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.widght.HorizontalListView;
import com.pellatro.moa.millionsofallies.widght.MyListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Detail screen for one trial-play ad, keyed by the "ad_id" extra. The loading chain is ad_info,
 * then an optional activation or uninstall dialog, then refresh, then ad_prize, which fills the
 * lists. The loading dialog is dismissed on an error, on an ad_info reply without data, or when
 * ad_prize answers.
 */
public class GameDetailsActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the launching intent's extras and stays null without them. The requests that build
     * "" + ad_id then send the text "null".
     */
    private String ad_id;
    private TextView tvId, tvTitle, tvTieShi, tvTopGold, tvGameTitle, tvNum, tvZhuangtai, tvJiangli, tvGameData, tvPlay, tvZk, tvTask, tvRecharge, tvRanking;
    private ImageView ivIcon, ivZk, ivLogo;
    private View lineTask, lineRecharge, lineRanking, alTask, alRecharge, alRanking;
    private View alNoData;
    private ArrayList<JxwGameBean> mPlay_data;
    /**
     * Set only by an ad_info reply that has data. The play button refuses taps while it is null,
     * so saveData only ever runs with it set.
     */
    private JxwGameDetailsInfo.JxwGameDetailsData data;
    private ScrollView mScrollView;
    private Context mContext;
    private DialogUtil loadDialog;
    private GameDetailsHorizontalAdapter2 mHorizontalAdapter;
    private HorizontalListView mHorizontalListView;
    /**
     * Play-button mode chosen in getDetailsData: 0 opens the registration URL in the H5 screen, 1
     * launches the installed app, 2 opens the download URL in a browser. onClick can move it from
     * 1 to 2.
     */
    private int type = 0;
    /**
     * True while the tips text is expanded. Each tap on al_zk updates the label, icon and line
     * limit, then flips it.
     */
    private boolean isZk = false;
    private Dialog dialog;
    private MyListView lvReward, lvRanking;
    private ArrayList<JxwGameDetailsReceiveJingJi> mRankingData;
    private RankingAdapter mRankingAdapter;
    /**
     * Backing list of the reward adapter, shared by the trial and recharge tabs. Each tab clears
     * it and copies in its own source list.
     */
    private ArrayList<JxwGameDetailsReceiveShiWan> mRewardData;
    /**
     * The latest ad_prize lists, kept so tab taps can refill the adapters without a new request.
     * They stay null until the first reply that carries task_prize.
     */
    private ArrayList<JxwGameDetailsReceiveShiWan> shiwan, charge;
    private ArrayList<JxwGameDetailsReceiveJingJi> jingji;
    private JxwShiWanAdapter mRewardAdapter;


    @Override
    public void init() {
        // mContext must be set first, because the adapters and every request read it.
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivIcon = findViewById(R.id.iv_icon);
        ivLogo = findViewById(R.id.iv_logo);
        tvId = findViewById(R.id.tv_id);
        tvTieShi = findViewById(R.id.tv_tieshi);
        mScrollView = findViewById(R.id.scrollView);
        alNoData = findViewById(R.id.al_no_data);
        mHorizontalListView = findViewById(R.id.horizontal_listview);
        tvGameTitle = findViewById(R.id.tv_game_title);
        tvTopGold = findViewById(R.id.tv_top_gold);
        tvNum = findViewById(R.id.tv_num);
        tvPlay = findViewById(R.id.tv_play);
        tvGameData = findViewById(R.id.tv_game_data);
        lvReward = findViewById(R.id.lv_reward);
        lineTask = findViewById(R.id.line_task);
        lineRecharge = findViewById(R.id.line_recharge);
        lineRanking = findViewById(R.id.line_ranking);
        tvTask = findViewById(R.id.tv_task);
        tvRecharge = findViewById(R.id.tv_recharge);
        tvRanking = findViewById(R.id.tv_ranking);
        alTask = findViewById(R.id.al_task);
        alRecharge = findViewById(R.id.al_recharge);
        tvZk = findViewById(R.id.tv_zk);
        ivZk = findViewById(R.id.iv_zk);
        alRanking = findViewById(R.id.al_ranking);
        lvRanking = findViewById(R.id.lv_ranking);
        tvYaoqiu = findViewById(R.id.tv_yaoqiu);
        tvJiangli = findViewById(R.id.tv_jiangli);
        tvZhuangtai = findViewById(R.id.tv_zhuangtai);

        BaseUtil.setHeadTop(GameDetailsActivity2.this, findViewById(R.id.head_top), R.color.transparent);//状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so on older versions these
            // flags are left unset.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData() {

        // Without extras ad_id stays null, and the chain still runs with it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            ad_id = bundle.getString("ad_id");


        // The adapters are attached before the first request, so the ad_prize reply only has to
        // fill their lists and notify.
        initHorizontalListView();
        initRewardListView();
        initRankingListView();
        getDetailsData();
    }

    private void initRankingListView() {
        mRankingData = new ArrayList<>();
        mRankingAdapter = new RankingAdapter(mContext, mRankingData);
        lvRanking.setAdapter(mRankingAdapter);
    }

    private void initRewardListView() {
        mRewardData = new ArrayList<>();
        mRewardAdapter = new JxwShiWanAdapter(mContext, mRewardData);
        lvReward.setAdapter(mRewardAdapter);
    }

    private void initHorizontalListView() {
        mPlay_data = new ArrayList<>();
        mHorizontalAdapter = new GameDetailsHorizontalAdapter2(mContext, mPlay_data);
        mHorizontalListView.setAdapter(mHorizontalAdapter);
    }

    /**
     * Starts the whole load and is also rerun by al_refresh. Its success path writes data, the
     * header views, the top-reward text, the tips and type, then picks the next step.
     */
    public void getDetailsData() {
        // On the first call the dialog is only constructed; later calls show the existing one
        // again.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(GameDetailsActivity2.this);
        } else {
            loadDialog.show();
        }

        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("act", "ad_info");
        map.put("ad_id", "" + ad_id);
        map.put("mid", "YOUR_MEDIA_ID");
        map.put("from", "h5android");
        map.put("version", "2.0");
        // With a stored utoken, the request carries it and signs the media id joined with it;
        // otherwise the sign covers the media id alone. The same block appears in
        // oldUserActivation, getMyGameData and refresh.
        if (SpConfig.getInstance(mContext).getUserInfo() != null && SpConfig.getInstance(mContext).getUserInfo().getUtoken() != null) {
            map.put("utoken", SpConfig.getInstance(mContext).getUserInfo().getUtoken());
            map.put("sign", MD5Utils.string2MD5("YOUR_MEDIA_ID" + SpConfig.getInstance(mContext).getUserInfo().getUtoken()));
        } else {
            map.put("sign", MD5Utils.string2MD5("YOUR_MEDIA_ID"));
        }

        GetRequest request = OkGo.get(WebSite.JXW_DETAILS);
        if (map != null) {
            for (String key : map.keySet()) {
                request.params(key, map.get(key));
            }
        }
        // With REQUEST_FAILED_READ_CACHE, OkGo answers from its cache when the network request
        // fails, so onSuccess may receive an earlier reply.
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson returns null for an empty body, and the check below treats that
                        // like a reply without data.
                        JxwGameDetailsInfo info = new Gson().fromJson(s, JxwGameDetailsInfo.class);
                        // A null or dataless response goes no further: no refresh runs, the loading
                        // dialog closes and the failure is shown.
                        if (info == null || info.getData() == null) {
                            if (loadDialog.isShow()) {
                                loadDialog.dismiss();
                            }
                            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.get_message_fail), Toast.LENGTH_SHORT).show();
                        } else {
                            data = info.getData();
                            GlideUtils.loadImageView(mContext, data.getIcon(), ivIcon);
                            tvGameTitle.setText(data.getTitle());
                            tvNum.setText(data.getSlogan());
                            tvTitle.setText(data.getTitle());
                            // The maximum prize is multiplied by 1000 and divided by 10000, a
                            // scale of one tenth. For example, 500 becomes 50.0 and is shown as
                            // "+50.00 万金币".
                            double topGold = data.getMax_prize();
                            topGold = topGold * 1000 / 10000;
                            DecimalFormat decimalFormat;
                            // Both patterns print two decimals. "0.00" also keeps the leading zero
                            // below 1, so 0.5 shows as 0.50.
                            if (topGold > 10000) {
                                decimalFormat = new DecimalFormat("#.00");
                            } else {
                                decimalFormat = new DecimalFormat("0.00");
                            }
                            tvTopGold.setText("+" + decimalFormat.format(topGold) + " 万金币");

                            // The device-code line shows the stored utoken, or an empty value when
                            // no user is saved.
                            tvId.setText("设备码：" + (SpConfig.getInstance(mContext).getUserInfo() == null ? "" : SpConfig.getInstance(mContext).getUserInfo().getUtoken()));
                            // initTieShi reads data, so it must run after data is assigned above.
                            initTieShi();
                            // Only status "1" enables the button; any other value shows the
                            // offline label and disables taps. Field 4 goes to type 0, the H5
                            // page, with no install check. Other fields pick 1 or 2 by whether the
                            // package named in app_mark is installed.
                            if (data.getStatus().equals("1")) {
                                if (data.getField() == 4) {
                                    tvPlay.setText("立即试玩");
                                    type = 0;
                                } else {
                                    String packageName = data.getApp_mark();
                                    if (AppUtils.isInstallApp(mContext, packageName)) {
                                        tvPlay.setText("立即试玩");
                                        type = 1;
                                    } else {
                                        tvPlay.setText("立即下载");
                                        type = 2;
                                    }
                                }
                                tvPlay.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
                                tvPlay.setBackgroundColor(getResources().getColor(R.color.color_yellow));
                                tvPlay.setEnabled(true);
                            } else {
                                tvPlay.setText("游戏已下线");
                                tvPlay.setTextColor(mContext.getResources().getColor(R.color.button_uncheck));
                                tvPlay.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
                                tvPlay.setEnabled(false);
                            }
                            //老用户激活
                            String active = data.getActive();
                            String active_type = data.getActive_type();
                            // Exactly one of three paths continues the chain. One is the
                            // activation dialog, whose confirm runs oldUserActivation and then
                            // refresh. Another is the uninstall dialog, whose confirm uninstalls
                            // and then refreshes. The third calls refresh directly. The activation
                            // path reads entry 0 of active_account, so that list must be non-empty
                            // here.
                            if (active.equals("1") && active_type.equals("1")) {
                                ArrayList<ActiveAccount> active_account = data.getActive_account();
                                int active_id = active_account.get(0).getActive_id();
                                showDialog("体验新一期的游戏，老用户需要激活", 0, active_id, "");
                            } else if (active.equals("2") && active_type.equals("3")) {

                                // When the old package is not installed there is nothing to
                                // uninstall, so the chain goes straight to refresh.
                                if (AppUtils.checkApplication(mContext, data.getApp_mark())) {
                                    showDialog("如要继续体验新一期的游戏，将卸载老版本游戏，再重新下载游戏，是否继续？", 1, -1, data.getApp_mark());
                                } else {
                                    refresh();
                                }

                            } else {
                                refresh();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed ad_info ends the chain: refresh and ad_prize do not run, and
                        // data keeps its previous value.
                        if (loadDialog.isShow()) {
                            loadDialog.dismiss();
                        }
                        Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.get_message_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns the ad id read from the intent, which is null when the extras were missing.
     */
    public String getAd_id() {
        return ad_id;
    }

    /**
     * Sends act=active with the given active_id. The reply body is ignored, and success only
     * continues the chain with refresh, which leads to ad_prize closing the loading dialog.
     */
    private void oldUserActivation(int active_id) {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("act", "active");
        map.put("ad_id", "" + ad_id);
        map.put("active_id", "" + active_id);
        map.put("mid", "YOUR_MEDIA_ID");
        map.put("from", "h5android");
        map.put("version", "2.0");
        if (SpConfig.getInstance(mContext).getUserInfo() != null && SpConfig.getInstance(mContext).getUserInfo().getUtoken() != null) {
            map.put("utoken", SpConfig.getInstance(mContext).getUserInfo().getUtoken());
            map.put("sign", MD5Utils.string2MD5("YOUR_MEDIA_ID" + SpConfig.getInstance(mContext).getUserInfo().getUtoken()));
        } else {
            map.put("sign", MD5Utils.string2MD5("YOUR_MEDIA_ID"));
        }
        GetRequest request = OkGo.get(WebSite.JXW_DETAILS);
        if (map != null) {
            for (String key : map.keySet()) {
                request.params(key, map.get(key));
            }
        }
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        refresh();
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

    /**
     * Modal prompt for the two ad_info follow-ups. The cancel view is hidden and the dialog is not
     * cancelable, so confirm is the only way out. Here the type parameter shadows the field: 0
     * means activate with active_id, 1 means uninstall pkg. Any other value would close the dialog
     * without continuing.
     */
    public void showDialog(final String text, final int type, final int active_id, final String pkg) {
        dialog = new Dialog(mContext, R.style.DialgStyle);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_model, null);
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(text);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 0) {
                    oldUserActivation(active_id);
                } else if (type == 1) {
                    // refresh is called as soon as AppUtils.uninstall returns.
                    AppUtils.uninstall(mContext, pkg);
                    refresh();
                }
            }
        });
        // The window settings are applied before show: centered, full width, wrapped height and a
        // transparent background.
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Builds the numbered tips as HTML and collapses them to three lines. Start and end times are
     * treated as seconds and scaled to milliseconds. The formatter prints month, day and hour in
     * the default time zone.
     */
    private void initTieShi() {
        int i;
        String tieshi = data.getNote();
        long start_time = data.getStart_time() * 1000;
        long end_time = data.getEnd_time() * 1000;
        Date startDate = new Date(start_time);
        Date endDate = new Date(end_time);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH点 ");
        String content = "";

        String recurrent = data.getChongzhi_note();

        // A non-empty recharge note becomes red item 1 and pushes the play time to item 2, so note
        // numbering starts at i=3. Without the recharge note the time is item 1 and the notes
        // start at i=2.
        if (!recurrent.equals("")) {
            i = 3;
            content += "<font color='red' size='24'>1." + recurrent + "</font><br\\/>";
            content += "2、试玩时间：" + format.format(startDate) + "--" + format.format(endDate) + "<br\\/>";
        } else {
            i = 2;
            content += "1、试玩时间：" + format.format(startDate) + "--" + format.format(endDate) + "<br\\/>";
        }

        // The note splits on "||", and "#title#" becomes a full-width colon. Segments that contain
        // the four heading words are dropped, and each later segment is numbered lower by the
        // number of drops before it, so the numbers run on without gaps.
        String[] str = tieshi.split("\\|\\|");
        int titles = 0;
        for (int j = 0; j < str.length; j++) {
            String temp = str[j].replace("#title#", "：");
            if (temp.contains("更新时间") || temp.contains("特别说明") || temp.contains("游戏说明") || temp.contains("温馨提醒")) {
                titles++;
            } else {
                content += (i + j - titles) + "、" + temp + "<br\\/>";
            }
        }
        // The closing three items go on from the last note number. For example, with i=2 and 5
        // segments, one of them a heading, the closing items are 6, 7 and 8.
        content += (i + str.length - titles) + "、如出现游戏等级无更新情况，请在游戏里试玩5~10分钟，退出游戏后再登录；<br\\/>";
        content += (i + str.length - titles + 1) + "、安装游戏时，请允许安装的游戏获取手机设备信息和定位；<br\\/>";
        content += (i + str.length - titles + 2) + "、如有体验问题，请到个人中心页面，点击站点客服处理。";
        // Html.fromHtml renders the font and line-break tags. The three-line limit set here is
        // what al_zk later expands.
        tvTieShi.setText(Html.fromHtml(content));
        tvTieShi.setMaxLines(3);

    }

    /**
     * Parses a date written as year年month月day日 in the default time zone and returns its epoch
     * milliseconds as a string. For text that does not parse, it prints the stack trace and
     * returns null.
     */
    public static String getTime(String userTime) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date d;
        try {
            d = sdf.parse(userTime);
            re_time = String.valueOf(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    /**
     * Every listed view routes to this activity's onClick, which dispatches on the view id.
     */
    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_play).setOnClickListener(this);
        findViewById(R.id.al_refresh).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.al_task).setOnClickListener(this);
        findViewById(R.id.al_recharge).setOnClickListener(this);
        findViewById(R.id.al_ranking).setOnClickListener(this);
        findViewById(R.id.al_zk).setOnClickListener(this);
    }

    /**
     * Fetches the user's progress and reward lists, and dismisses the loading dialog. All three
     * adapters' lists are cleared before they are refilled; a reply without them keeps them.
     */
    public void getMyGameData() {
        // Sends act=ad_prize, the last step of the chain. Its success or failure is the point
        // where the loading dialog closes after a successful ad_info.
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("act", "ad_prize");
        map.put("ad_id", "" + ad_id);
        map.put("mid", "YOUR_MEDIA_ID");
        map.put("from", "h5android");
        map.put("version", "2.0");
        if (SpConfig.getInstance(mContext).getUserInfo() != null && SpConfig.getInstance(mContext).getUserInfo().getUtoken() != null) {
            map.put("utoken", SpConfig.getInstance(mContext).getUserInfo().getUtoken());
            map.put("sign", MD5Utils.string2MD5("YOUR_MEDIA_ID" + SpConfig.getInstance(mContext).getUserInfo().getUtoken()));
        } else {
            map.put("sign", MD5Utils.string2MD5("YOUR_MEDIA_ID"));
        }

        GetRequest request = OkGo.get(WebSite.JXW_DETAILS);
        if (map != null) {
            for (String key : map.keySet()) {
                request.params(key, map.get(key));
            }
        }
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog closes before parsing, so it is gone even when the reply
                        // turns out to be unusable.
                        if (loadDialog.isShow()) {
                            loadDialog.dismiss();
                        }
                        JxwGameDetailsReceiveInfo info = new Gson().fromJson(s, JxwGameDetailsReceiveInfo.class);
                        // A reply without data or task_prize keeps the lists as they were.
                        if (info == null || info.getData() == null || info.getData().getTask_prize() == null) {
                            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.get_message_fail), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mPlay_data.clear();
                        mRewardData.clear();
                        mRankingData.clear();
                        JxwGameDetailsReceiveBean task_prize = info.getData().getTask_prize();
                        ArrayList<JxwGameBean> play_data = info.getData().getPlay_data();
                        // When there are progress rows, the no-data view is hidden and each row
                        // becomes a "field: value" line in tvGameData, followed by the refresh
                        // stamp. Without rows, only the no-data view is visible.
                        if (play_data != null && play_data.size() > 0) {
                            alNoData.setVisibility(View.GONE);
                            mHorizontalListView.setVisibility(View.GONE);
                            mPlay_data.addAll(play_data);
                            mHorizontalAdapter.notifyDataSetChanged();
                            tvGameData.setVisibility(View.VISIBLE);
                            String text = "";
                            for (int k = 0; k < play_data.size(); k++) {
                                // The accumulated-recharge field gets a 元 unit after its value;
                                // every other field prints its value bare.
                                if (play_data.get(k).getField_name().equals("累计充值")) {
                                    text += play_data.get(k).getField_name() + "：" + play_data.get(k).getPlay_val() + "元\n";
                                } else {
                                    text += play_data.get(k).getField_name() + "：" + play_data.get(k).getPlay_val() + "\n";
                                }
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                            // refresh_time is in seconds and is printed as year:month:day
                            // hour:minute:second.
                            long refreshTime = info.getData().getRefresh_time() * 1000;
                            text = text + "刷新时间：" + sdf.format(new Date(refreshTime));
                            tvGameData.setText(text);
                        } else {
                            alNoData.setVisibility(View.VISIBLE);
                            mHorizontalListView.setVisibility(View.GONE);
                            tvGameData.setVisibility(View.GONE);
                        }
                        shiwan = task_prize.getShiwan();
                        charge = task_prize.getCharge();
                        // The initial reward list is the trial list when it has rows, otherwise
                        // the recharge list. The tab highlight set by changeView is left as it
                        // was.
                        if (shiwan != null && shiwan.size() > 0) {
                            alTask.setVisibility(View.VISIBLE);
                            mRewardData.addAll(shiwan);
                        } else {
                            alTask.setVisibility(View.GONE);
                            if (charge != null) {
                                mRewardData.addAll(charge);
                            }
                        }

                        jingji = task_prize.getJingji();
                        // The ranking tab shows only for a non-empty jingji list, while any
                        // non-null list is still copied into the ranking adapter.
                        if (jingji != null && jingji.size() > 0) {
                            alRanking.setVisibility(View.VISIBLE);
                        } else {
                            alRanking.setVisibility(View.GONE);
                        }
                        if (jingji != null) {
                            mRankingData.addAll(jingji);
                        }
                        mRankingAdapter.notifyDataSetChanged();

                        // The recharge tab shows whenever charge has rows, even when the reward
                        // list was loaded from the trial list instead.
                        if (charge != null && charge.size() > 0) {
                            alRecharge.setVisibility(View.VISIBLE);
                        } else {
                            alRecharge.setVisibility(View.GONE);
                        }
                        mRewardAdapter.notifyDataSetChanged();

                        // Returns the scroll view to the top after each successful reload.
                        mScrollView.smoothScrollTo(0, 0);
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

    /**
     * Sends act=refresh. The body is ignored, and success only fetches ad_prize. On failure the
     * chain stops and the loading dialog closes.
     */
    public void refresh() {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("act", "refresh");
        map.put("ad_id", "" + ad_id);
        map.put("mid", "YOUR_MEDIA_ID");
        map.put("from", "h5android");
        map.put("version", "2.0");
        if (SpConfig.getInstance(mContext).getUserInfo() != null && SpConfig.getInstance(mContext).getUserInfo().getUtoken() != null) {
            map.put("utoken", SpConfig.getInstance(mContext).getUserInfo().getUtoken());
            map.put("sign", MD5Utils.string2MD5("YOUR_MEDIA_ID" + SpConfig.getInstance(mContext).getUserInfo().getUtoken()));
        } else {
            map.put("sign", MD5Utils.string2MD5("YOUR_MEDIA_ID"));
        }

        GetRequest request = OkGo.get(WebSite.JXW_DETAILS);
        if (map != null) {
            for (String key : map.keySet()) {
                request.params(key, map.get(key));
            }
        }
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        getMyGameData();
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
            case R.id.tv_play:
                // canplay must be "1" to act, and details that never loaded allow nothing. Every
                // accepted tap is logged with saveData, including the one that finds the app
                // uninstalled.
                if (data != null && data.getCanplay().equals("1")) {
                    if (type == 0) {
                        Intent intent = new Intent(GameDetailsActivity2.this, JxwGameH5WebActivity.class);
                        intent.putExtra("url", data.getRegister_url());
                        startActivity(intent);
                    } else if (type == 1) {
                        // The install state is checked again at tap time. If the app is gone, the
                        // button switches to download mode, so the next tap opens the download
                        // URL.
                        if (AppUtils.isInstallApp(mContext, data.getApp_mark())) {
                            AppUtils.openApp(mContext, data.getApp_mark());
                        } else {
                            type = 2;
                            tvPlay.setText("立即下载");
                            ShowToast(mContext, "应用已被卸载！请重新下载");
                        }
                    } else if (type == 2) {
                        AppUtils.openBrowser(mContext, data.getDown_url());
                    }
                    saveData();
                } else {
                    ShowToast(mContext, "不可参与");
                }
                break;
            case R.id.al_refresh:
                // Reruns the full chain from ad_info. Since the loading dialog already exists, it
                // is shown again.
                getDetailsData();
                break;
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String deviceId = "";
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId needs READ_PHONE_STATE. Without that permission the handler returns
                // before touching the clipboard, so nothing is copied and no toast appears.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                deviceId = tm.getDeviceId();

                // The copied text holds a utoken line and a device-id line.
                cm.setText("Utoken：" + (SpConfig.getInstance(mContext).getUserInfo() == null ? "" : SpConfig.getInstance(mContext).getUserInfo().getUtoken()) + "\n设备码：" + deviceId);
                ShowToast(mContext, "设备码复制成功");
                break;
            case R.id.al_task:
                changeView(R.id.al_task);
                // Tab taps refill only from the lists kept from the last ad_prize reply; no
                // request is made.
                mRewardData.clear();
                if (shiwan != null) {
                    mRewardData.addAll(shiwan);
                }
                mRewardAdapter.notifyDataSetChanged();
                break;
            case R.id.al_recharge:
                changeView(R.id.al_recharge);
                mRewardData.clear();
                if (charge != null) {
                    mRewardData.addAll(charge);
                }
                mRewardAdapter.notifyDataSetChanged();
                break;
            // The ranking adapter already holds jingji from the last reply, so this tab only swaps
            // visibility.
            case R.id.al_ranking:
                changeView(R.id.al_ranking);
                mRewardAdapter.notifyDataSetChanged();
                break;
            case R.id.al_zk:
                // Collapsing sets a four-line limit and expanding sets a hundred-line one. isZk
                // flips only after the views are updated.
                if (isZk) {
                    tvZk.setText("展开");
                    ivZk.setImageResource(R.mipmap.unfold);
                    tvTieShi.setMaxLines(4);
                } else {
                    tvZk.setText("收起");
                    ivZk.setImageResource(R.mipmap.packup);
                    tvTieShi.setMaxLines(100);
                }
                isZk = !isZk;
                break;
        }
    }

    /**
     * Highlights one of the three tabs and switches the visible list. The trial and recharge tabs
     * both show the reward list with the status column. The ranking tab shows the ranking list,
     * hides the status column and relabels the header. Any other id changes nothing.
     */
    private void changeView(int viewId) {
        switch (viewId) {
            case R.id.al_task:
                lineTask.setVisibility(View.VISIBLE);
                lineRecharge.setVisibility(View.INVISIBLE);
                lineRanking.setVisibility(View.INVISIBLE);
                tvTask.setTextColor(getResources().getColor(R.color.main_text_color));
                tvRecharge.setTextColor(getResources().getColor(R.color.hint_text_color2));
                tvRanking.setTextColor(getResources().getColor(R.color.hint_text_color2));
                lvReward.setVisibility(View.VISIBLE);
                lvRanking.setVisibility(View.GONE);
                tvZhuangtai.setVisibility(View.VISIBLE);
                tvJiangli.setText("奖励");
                break;
            case R.id.al_recharge:
                lineTask.setVisibility(View.INVISIBLE);
                lineRecharge.setVisibility(View.VISIBLE);
                lineRanking.setVisibility(View.INVISIBLE);
                tvTask.setTextColor(getResources().getColor(R.color.hint_text_color2));
                tvRecharge.setTextColor(getResources().getColor(R.color.main_text_color));
                tvRanking.setTextColor(getResources().getColor(R.color.hint_text_color2));
                lvReward.setVisibility(View.VISIBLE);
                lvRanking.setVisibility(View.GONE);
                tvZhuangtai.setVisibility(View.VISIBLE);
                tvJiangli.setText("奖励");
                break;
            case R.id.al_ranking:
                lineTask.setVisibility(View.INVISIBLE);
                lineRecharge.setVisibility(View.INVISIBLE);
                lineRanking.setVisibility(View.VISIBLE);
                tvTask.setTextColor(getResources().getColor(R.color.hint_text_color2));
                tvRecharge.setTextColor(getResources().getColor(R.color.hint_text_color2));
                tvRanking.setTextColor(getResources().getColor(R.color.main_text_color));
                lvReward.setVisibility(View.GONE);
                lvRanking.setVisibility(View.VISIBLE);
                tvZhuangtai.setVisibility(View.GONE);
                tvJiangli.setText("排名");
                break;
        }
    }


    @Override
    public int getLayoutId() {
        // Layout id handed to BaseActivity. initView looks up views in it by id, so each of those
        // ids must exist in this layout.
        return R.layout.activity_game_details2;
    }

    private TextView tvYaoqiu;

    /**
     * Logs one participation for this ad with its title and icon. It is called on every accepted
     * play tap and needs data to be non-null. Every callback is empty, so the outcome of the post
     * has no effect on the screen.
     */
    private void saveData() {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("task_id", ad_id);
        map.put("task_name", data.getTitle());
        map.put("business_type", "5");
        map.put("device_type", "1");
        map.put("img", data.getIcon());
        OkGoUtil.post(mContext, WebSite.SAVE_PARTAKE_LOG, map, true, new OkGoInterface() {
            @Override
            public void onException(String exception) {

            }

            @Override
            public void onSuccess(String result, Call call, Response response) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }
}
