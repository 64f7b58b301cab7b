/*
 * Shows one game's details, fetched from the server using the id passed in the intent extras. A
 * successful fetch fills the header, the HTML explanation, the reward list, the game-data text and
 * the ranking tab. It also keeps the parsed data in fields that the tab and button handlers read
 * later. The task and recharge tabs refill one shared reward list, and the ranking tab swaps that
 * list for the ranking panel. The play button requests a game link using the device id and also
 * posts a participation record. A long press copies the user token, and returning RESULT_OK from
 * the ranking screen (request 555) reloads the details.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.GameDetailsHorizontalAdapter;
import com.pellatro.moa.millionsofallies.adapter.GameDetailsRewardAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.AwardRule;
import com.pellatro.moa.millionsofallies.entity.GameDetailsInfo;
import com.pellatro.moa.millionsofallies.entity.PlayInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.GlideUtils;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.widght.HorizontalListView;
import com.pellatro.moa.millionsofallies.widght.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 游戏详情
 */
public class GameDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    private ImageView ivIcon, ivLogo;
    private TextView tvTitle, tvGold, tvId, tvTieShi;
    private ScrollView mScrollView;
    private WebView mWebView;
    /**
     * alHaveData and alNoHaveData are toggled against each other: the first shows after a
     * successful fetch, the second after onException. alNoData is the empty state for the
     * game-data section.
     */
    private View alNoData, alNoHaveData, alHaveData;
    /**
     * Tab headers: each tab has a matching line* underline, and changeView keeps exactly one
     * underline visible for the three known tab ids.
     */
    private View alTask, alRecharge, alRanking, alRankingDetails;
    private View lineTask, lineRecharge, lineRanking;
    /**
     * Created by the first request that needs it and reused afterwards. show() is called only on
     * the reuse path, so the first request only constructs it.
     */
    private DialogUtil loadDialog;
    /**
     * Read from the extras and sent as a string under "id", "task_id" and the ranking extra.
     * Bundle.getInt gives 0 when the key is absent.
     */
    private int id;
    /**
     * Used only as the header fallback when the details request ends in onException.
     */
    private String title;
    private Context mContext;
    private TextView tvGameTitle, tvTopGold, tvNum, tvGameData, tvMsg;
    private HorizontalListView mHorizontalListView;
    private GameDetailsHorizontalAdapter mHorizontalAdapter;
    /**
     * One list instance is kept for the adapter's lifetime. It is cleared and refilled in place
     * and never reassigned, so the adapter keeps seeing the same list.
     */
    private ArrayList<GameDetailsInfo.GameDetailsData.ShowKey> mHorizontalData;
    private MyListView mListViewReward;
    /**
     * Shared by the task and recharge tabs. Each tab switch clears it and adds that tab's rows
     * before notifying the adapter.
     */
    private ArrayList<GameDetailsInfo.GameDetailsData.AwardMore.RoleLevelData> mRewardData;
    private GameDetailsRewardAdapter mRewardAdapter;
    /**
     * data and game are set only by a successful details load and stay null before it. The click
     * handlers check data for null, and saveData checks game.
     */
    private GameDetailsInfo.GameDetailsData data;
    private GameDetailsInfo.GameDetailsData.Game game;
    private TextView tvTask, tvRecharge, tvReward, tvRanking, tvType, tvJiangli,tvRankingTitle;
    /**
     * Passed to the ranking screen as the "bean" extra, so it is null there if details have not
     * loaded yet.
     */
    private AwardRule awardRule;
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
        ivLogo = findViewById(R.id.iv_logo);
        tvId = findViewById(R.id.tv_id);
        tvGold = findViewById(R.id.tv_gold);
        tvTieShi = findViewById(R.id.tv_tieshi);
        mScrollView = findViewById(R.id.scrollView);
        alNoData = findViewById(R.id.al_no_data);
        mHorizontalListView = findViewById(R.id.horizontal_listview);
        tvGameTitle = findViewById(R.id.tv_game_title);
        tvTopGold = findViewById(R.id.tv_top_gold);
        tvNum = findViewById(R.id.tv_num);
        tvGameData = findViewById(R.id.tv_game_data);
        alHaveData = findViewById(R.id.al_have_data);
        alNoHaveData = findViewById(R.id.al_no_have_date);
        mListViewReward = findViewById(R.id.lv_Reward);
        tvMsg = findViewById(R.id.tv_msg);
        tvTask = findViewById(R.id.tv_task);
        tvRecharge = findViewById(R.id.tv_recharge);
        alTask = findViewById(R.id.al_task);
        alRecharge = findViewById(R.id.al_recharge);
        lineTask = findViewById(R.id.line_task);
        lineRecharge = findViewById(R.id.line_recharge);
        mWebView = findViewById(R.id.webview);
        alRanking = findViewById(R.id.al_ranking);
        lineRanking = findViewById(R.id.line_ranking);
        tvRanking = findViewById(R.id.tv_ranking);
        tvJiangli = findViewById(R.id.tv_jiangli);
        tvType = findViewById(R.id.tv_type);
        tvRankingTitle = findViewById(R.id.tv_ranking_title);
        tvReward = findViewById(R.id.tv_reward);
        alRankingDetails = findViewById(R.id.al_ranking_details);
        // Pads the header for the status bar with a transparent background.
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.transparent);
        // On API 23+ the layout draws behind the status bar and uses dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData() {
        // Without extras, id stays 0 and title stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
        }
        initWebView();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is shown only if READ_PHONE_STATE is already granted; no permission is
        // requested here.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String imei = tm.getDeviceId();
            tvId.setText("设备码: " + imei);
        }
        // Both adapters must exist before getDetailsData, because its callback clears and fills
        // their lists.
        initHorizontalListView();
        initMyRewardListView();
        getDetailsData();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//允许运行JavaScript
        settings.setSupportZoom(false); //不支持缩放
        settings.setBuiltInZoomControls(false); // 是否启用内置缩放机制。(设为false，不能缩放)
        settings.setDisplayZoomControls(false);//是否显示内置缩放工具.
    }

    /**
     * Wraps a body fragment in a full page with a no-zoom viewport and CSS that stretches images
     * to full width. For example "<p>a</p>" becomes head + "<p>a</p>" + foot.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

    /**
     * 初始化我的奖励的listview
     */
    private void initMyRewardListView() {
        mRewardData = new ArrayList<>();
        mRewardAdapter = new GameDetailsRewardAdapter(mContext, mRewardData);
        mListViewReward.setAdapter(mRewardAdapter);
    }

    /**
     * 横着的listview
     */
    private void initHorizontalListView() {
        mHorizontalData = new ArrayList<>();
        mHorizontalAdapter = new GameDetailsHorizontalAdapter(mContext, mHorizontalData);
        mHorizontalListView.setAdapter(mHorizontalAdapter);
    }

    /**
     * 获取详情的数据
     */
    public void getDetailsData() {
        // A refresh click or a return from the ranking screen reuses the dialog and shows it
        // again.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        // The id goes in as text, so 42 becomes "42".
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("id", id + "");
        OkGoUtil.post(mContext, WebSite.GET_GAME_DETAIL, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // The content panel is shown even if the response carries no data, in which case
                // the old views keep their values.
                alHaveData.setVisibility(View.VISIBLE);
                alNoHaveData.setVisibility(View.GONE);
                // Both lists are cleared before parsing so a refresh does not duplicate rows.
                mRewardData.clear();
                mHorizontalData.clear();
                // The local variable named data shadows the field, which is why the field is
                // reached through GameDetailsActivity.this.
                GameDetailsInfo data = new Gson().fromJson(json, GameDetailsInfo.class);
                if (data.getData() != null) {
                    GameDetailsActivity.this.data = data.getData();
                    game = GameDetailsActivity.this.data.getGame();
                    tvNum.setText(game.getPeople() + " 人");
                    tvGameTitle.setText(game.getTitle());
                    tvTopGold.setText("+" + game.getGold() + "金币");
                    tvTitle.setText(game.getTitle());
                    // Relative links or image paths in the explanation HTML resolve against the
                    // given base URL.
                    mWebView.loadDataWithBaseURL("http://avatar.csdn.net", getHtmlData(game.getExplain()), "text/html", "UTF-8", null);
                    GlideUtils.loadImageView(mContext, game.getBackpic(), ivIcon);
                    tvGold.setText(game.getGold());
                    ArrayList<GameDetailsInfo.GameDetailsData.AwardMore> awardMore = GameDetailsActivity.this.data.getAwardMore();//任务充值奖励
                    // One entry keeps only the task tab and hides recharge. Two or more entries
                    // show both tabs, labelled from index 0 and 1, and entries after index 1 are
                    // not shown. A null or empty list leaves both tabs as they were.
                    if (awardMore != null && awardMore.size() > 0) {
                        if (awardMore.size() < 2) {//只有任务列表
                            alRecharge.setVisibility(View.GONE);
                            tvTask.setText(awardMore.get(0).getTitle());
                        } else {//任务和充值列表 默认加载任务列表
                            alRecharge.setVisibility(View.VISIBLE);
                            tvTask.setText(awardMore.get(0).getTitle());
                            tvRecharge.setText(awardMore.get(1).getTitle());
                        }
                    }
                    // awardOne rows are tagged type 1 and added first. For example, 2 awardOne
                    // rows plus 3 rows in awardMore[0] give 5 task rows, the first two of type 1.
                    if (GameDetailsActivity.this.data.getAwardOne() != null && GameDetailsActivity.this.data.getAwardOne().size() > 0) {
                        ArrayList<GameDetailsInfo.GameDetailsData.AwardMore.RoleLevelData> awardOne = GameDetailsActivity.this.data.getAwardOne();
                        for (int i = 0; i < awardOne.size(); i++) {
                            GameDetailsInfo.GameDetailsData.AwardMore.RoleLevelData roleLevelData = awardOne.get(i);
                            roleLevelData.setType(1);
                            mRewardData.add(roleLevelData);
                        }
                    }
                    // The task tab is the default, so its rows are loaded even when the recharge
                    // tab is also visible.
                    if (awardMore != null && awardMore.size() > 0) {//默认加载任务列表
                        mRewardData.addAll(awardMore.get(0).getData());
                    }
                    mRewardAdapter.notifyDataSetChanged();
                    ArrayList<GameDetailsInfo.GameDetailsData.ShowKey> showKey = GameDetailsActivity.this.data.getShowkey();//游戏数据
                    // The horizontal list is hidden in both branches. It still receives the
                    // showkey rows, but the data is presented as text in tvGameData.
                    if (showKey != null && showKey.size() > 0) {
                        mHorizontalListView.setVisibility(View.GONE);
                        tvGameData.setVisibility(View.VISIBLE);
                        alNoData.setVisibility(View.GONE);
                        String gameData = "";
                        mHorizontalData.addAll(showKey);
                        mHorizontalAdapter.notifyDataSetChanged();
                        // Builds one line per entry, and the entry whose mean is 累计充值 gets a 元
                        // suffix. For example, 等级/30 gives "等级：30\n" and 累计充值/100 gives
                        // "累计充值：100元\n".
                        for (int i = 0; i < showKey.size(); i++) {
                            if (showKey.get(i).getMean().equals("累计充值")) {
                                gameData = gameData + showKey.get(i).getMean() + "：" + showKey.get(i).getValue() + "元\n";
                            } else {
                                gameData = gameData + showKey.get(i).getMean() + "：" + showKey.get(i).getValue() + "\n";
                            }
                        }
                        tvGameData.setText(gameData);
                    } else {
                        mHorizontalListView.setVisibility(View.GONE);
                        alNoData.setVisibility(View.VISIBLE);
                        tvGameData.setVisibility(View.GONE);
                    }
                    awardRule = GameDetailsActivity.this.data.getAwardRule();
                    // The ranking tab appears only when the award rule and its rank info are both
                    // present; otherwise it is hidden, even on a refresh.
                    if(awardRule!=null&&awardRule.getGameRankInfo()!=null){//竞榜
                        alRanking.setVisibility(View.VISIBLE);
                        tvRankingTitle.setText(awardRule.getGameRankInfo().getRanktitle());
                    }else {
                        alRanking.setVisibility(View.GONE);
                    }
                    // Scrolls back to the top after each load so a refresh starts at the header.
                    mScrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onException(String errorMsg) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // Falls back to the title from the extras and shows the server's error text in the
                // no-data panel.
                tvTitle.setText(title);
                alHaveData.setVisibility(View.GONE);
                alNoHaveData.setVisibility(View.VISIBLE);
                tvMsg.setText(errorMsg);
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
    public int getLayoutId() {
        return R.layout.activity_game_details;
    }

    /**
     * al_long takes a long-click listener; every other view listed uses onClick.
     */
    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.tv_play).setOnClickListener(this);
        findViewById(R.id.al_refresh).setOnClickListener(this);
        findViewById(R.id.al_long).setOnLongClickListener(this);
        alTask.setOnClickListener(this);
        alRecharge.setOnClickListener(this);
        alRanking.setOnClickListener(this);
        findViewById(R.id.tv_reward).setOnClickListener(this);
    }

    /**
     * 用浏览器打开链接
     *
     * @param context
     * @param url
     */
    public void openBrowser(final Context context, final String url) {
        // Opens the URL with ACTION_VIEW through a chooser when some app can handle it, otherwise
        // shows a toast. The url is parsed as given.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {//有启动该Intent的Activity
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "Please select browser"));
        } else {
            Toast.makeText(context.getApplicationContext(), "Please download the browser", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取游戏地址
     */
    private void getGameAddress(String imei) {
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("id", id + "");
        map.put("type", "android");
        map.put("imei", imei);
        OkGoUtil.post(mContext, WebSite.GET_GAME_LINK, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                PlayInfo data = new Gson().fromJson(json, PlayInfo.class);
                // Nothing happens when the response carries no data.
                if (data != null && data.getData() != null) {
                    String link = data.getData().getLink();
                    if (link.contains(".apk")) {
                        openBrowser(mContext, link);//跳转下载
                    } else if (link.contains("http")) {
                        Uri content_url = Uri.parse(link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                        startActivity(intent);
                    } else {
                        ShowToast(mContext, link);
                    }
                }
            }

            @Override
            public void onException(String errorMsg) {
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

    /**
     * 切换选项卡的显示
     *
     * @param id
     */
    private void changeView(int id) {
        switch (id) {
            case R.id.al_task:
                mListViewReward.setVisibility(View.VISIBLE);
                alRankingDetails.setVisibility(View.GONE);
                lineTask.setVisibility(View.VISIBLE);
                lineRecharge.setVisibility(View.INVISIBLE);
                lineRanking.setVisibility(View.INVISIBLE);
                tvType.setVisibility(View.VISIBLE);
                tvJiangli.setText("奖励");
                tvTask.setTextColor(getResources().getColor(R.color.main_text_color));
                tvRecharge.setTextColor(getResources().getColor(R.color.hint_text_color2));
                tvRanking.setTextColor(getResources().getColor(R.color.hint_text_color2));
                break;
            case R.id.al_recharge:
                mListViewReward.setVisibility(View.VISIBLE);
                alRankingDetails.setVisibility(View.GONE);
                lineTask.setVisibility(View.INVISIBLE);
                lineRecharge.setVisibility(View.VISIBLE);
                lineRanking.setVisibility(View.INVISIBLE);
                tvType.setVisibility(View.VISIBLE);
                tvJiangli.setText("奖励");
                tvTask.setTextColor(getResources().getColor(R.color.hint_text_color2));
                tvRecharge.setTextColor(getResources().getColor(R.color.main_text_color));
                tvRanking.setTextColor(getResources().getColor(R.color.hint_text_color2));
                break;
            case R.id.al_ranking:
                mListViewReward.setVisibility(View.GONE);
                alRankingDetails.setVisibility(View.VISIBLE);
                lineTask.setVisibility(View.INVISIBLE);
                lineRecharge.setVisibility(View.INVISIBLE);
                lineRanking.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                // The ranking tab renames the column header from 奖励 to 排名 and hides tvType.
                tvJiangli.setText("排名");
                tvTask.setTextColor(getResources().getColor(R.color.hint_text_color2));
                tvRecharge.setTextColor(getResources().getColor(R.color.hint_text_color2));
                tvRanking.setTextColor(getResources().getColor(R.color.main_text_color));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.tv_play://玩游戏
                // On API 23+ the link is requested only if READ_PHONE_STATE is granted. Otherwise
                // the permission is requested with code 123, and this click makes no link request.
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上的系统动态授权
                    if (ContextCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {//已经获取了权限
                        String imei = tm.getDeviceId();
                        getGameAddress(imei);
                    } else {
                        //权限还没有授予，申请权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
                    }
                } else {
                    // Below API 23, permissions are granted at install time, so the device id is
                    // read directly.
                    String imei = tm.getDeviceId();
                    getGameAddress(imei);
                }
                // saveData runs whatever the permission result was, also before the details have
                // loaded.
                saveData();
                break;
            case R.id.al_refresh://刷新
                // Reloads the details, which clears and rebuilds both lists and the tab labels.
                getDetailsData();
                break;
            case R.id.al_task:
                // Rebuilds the task rows the same way as the initial load: type-1 awardOne rows
                // first, then awardMore[0].
                changeView(R.id.al_task);
                mRewardData.clear();
                if (data != null && data.getAwardOne() != null && data.getAwardOne().size() > 0) {
                    ArrayList<GameDetailsInfo.GameDetailsData.AwardMore.RoleLevelData> awardOne = data.getAwardOne();
                    for (int i = 0; i < awardOne.size(); i++) {
                        GameDetailsInfo.GameDetailsData.AwardMore.RoleLevelData roleLevelData = awardOne.get(i);
                        roleLevelData.setType(1);
                        mRewardData.add(roleLevelData);
                    }
                }
                if (data != null && data.getAwardMore() != null && data.getAwardMore().size() > 0) {
                    mRewardData.addAll(data.getAwardMore().get(0).getData());
                }
                mRewardAdapter.notifyDataSetChanged();
                break;
            case R.id.al_recharge:
                changeView(R.id.al_recharge);
                mRewardData.clear();
                // Index 1 is read only when awardMore has at least two entries; the recharge tab
                // shows before the details have loaded.
                if (data != null && data.getAwardMore() != null && data.getAwardMore().size() > 1) {
                    mRewardData.addAll(data.getAwardMore().get(1).getData());
                }
                mRewardAdapter.notifyDataSetChanged();
                break;
            case R.id.al_ranking:
                // Only switches panels; mRewardData keeps the rows of the last list tab.
                changeView(R.id.al_ranking);
                break;
            case R.id.tv_reward:
                // Sends the award rule and the id as a string, using request code 555, which
                // onActivityResult checks to reload the details.
                Intent intent = new Intent(mContext, CompetitiveRankingActivity2.class);
                intent.putExtra("bean", awardRule);
                intent.putExtra("id", id + "");
                startActivityForResult(intent,555);
                break;
            default:
                break;
        }
    }

    /**
     * 保存参与记录
     */
    private void saveData() {
        // The result is ignored: all three callbacks are empty, so the record is posted without
        // feedback.
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("task_id", id + "");
        // The name comes from the header text, which is the game title after a successful load or
        // the extras title after onException.
        map.put("task_name", tvTitle.getText().toString());
        // business_type and device_type are sent as the fixed value "1".
        map.put("business_type", 1 + "");
        map.put("device_type", 1 + "");
        // An empty image value is sent when game has not been loaded.
        map.put("img", game == null ? "" : game.getBackpic());
        OkGoUtil.post(mContext, WebSite.SAVE_PARTAKE_LOG, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

            }

            @Override
            public void onException(String errorMsg) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the stored user token to the clipboard. Returning false leaves the long click
        // unconsumed for any further handling.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(SpConfig.getInstance(mContext).getUserInfo().getUtoken());
        ShowToast(mContext, "BM复制成功");
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Details are reloaded only when the ranking screen started with code 555 returns
        // RESULT_OK. Every result is still passed to super afterwards.
        if(resultCode== Activity.RESULT_OK) {
            if(requestCode==555) {
                getDetailsData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
