/*
 * Builds the home tab: a banner gallery, a one-item marquee, an offer-wall ad list, a game list
 * and a task list, plus shortcut buttons that open other screens. On view creation the static
 * parts are set up and the banner request starts, then one chained load runs: the offer wall when
 * WebSite.showSimpleTask is set, then the game API, then the task list. Each step starts the next
 * whether or not it succeeded. The isFirst flag and the shared loadDialog tie the chain together:
 * the dialog is used only during the first load, and the last step clears isFirst. Most taps first
 * check for a stored login token, and several confirm it with checkToken before opening the target
 * screen.
 */
package com.pellatro.moa.millionsofallies.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.MainActivity;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.activity.AlipayActivity;
import com.pellatro.moa.millionsofallies.activity.CashWithdrawalActivity;
import com.pellatro.moa.millionsofallies.activity.GameDetailsActivity2;
import com.pellatro.moa.millionsofallies.activity.IntegralDetailsActivity;
import com.pellatro.moa.millionsofallies.activity.InviteActivity2;
import com.pellatro.moa.millionsofallies.activity.LoginActivity;
import com.pellatro.moa.millionsofallies.activity.PCDDWebActivity;
import com.pellatro.moa.millionsofallies.activity.PosterActivity;
import com.pellatro.moa.millionsofallies.activity.RankingListActivity;
import com.pellatro.moa.millionsofallies.activity.RewardActivity;
import com.pellatro.moa.millionsofallies.activity.SearchActivity;
import com.pellatro.moa.millionsofallies.activity.TaskDetailsActivity;
import com.pellatro.moa.millionsofallies.activity.WebActivity;
import com.pellatro.moa.millionsofallies.activity.WebActivity2;
import com.pellatro.moa.millionsofallies.adapter.FinancialAdapter;
import com.pellatro.moa.millionsofallies.adapter.GameApiAdapter;
import com.pellatro.moa.millionsofallies.adapter.MainIntegralAdapter;
import com.pellatro.moa.millionsofallies.adapter.TaskAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.BannerInfo;
import com.pellatro.moa.millionsofallies.entity.GameApiInfo;
import com.pellatro.moa.millionsofallies.entity.GameListInfo;
import com.pellatro.moa.millionsofallies.entity.GetUrlList;
import com.pellatro.moa.millionsofallies.entity.MineUserInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.widght.MyAdGallery;
import com.pellatro.moa.millionsofallies.widght.MyListView;
import com.pellatro.moa.millionsofallies.widght.UPMarqueeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.zhy.autolayout.AutoLinearLayout;

import fdg.ewa.wda.os.OffersManager;
import fdg.ewa.wda.os.PointsManager;
import fdg.ewa.wda.os.df.AppSummaryDataInterface;
import fdg.ewa.wda.os.df.AppSummaryObject;
import fdg.ewa.wda.os.df.AppSummaryObjectList;
import fdg.ewa.wda.os.df.DiyOfferWallManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shortcut rows and the title-bar search icon share the onClick switch below, while list rows and
 * banner items use their own listeners set in initListener.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private TextView tvTitle;
    private ImageView ivRight;
    private UPMarqueeView mUPMarqueeView;
    private MyAdGallery mGallery;
    private MyListView mTaskListView;
    private MyListView mGameListView;
    private MyListView mFinancialListView;
    private ScrollView mScrollView;
    private TaskAdapter mTaskAdapter;
    private GameApiAdapter mGameAdapter;
    /**
     * True until the first task-list response; while true, getIntegralData uses the loading dialog
     * and getTaskListData scrolls back to the top once.
     */
    private boolean isFirst = true;
    private AutoLinearLayout al_all_game;
    private AutoLinearLayout al_invite_friend;
    private AutoLinearLayout linear_ad;
    private DialogUtil loadDialog;
    private MyListView mIntegralListView;// 积分墙
    public ArrayList<AppSummaryObject> mIntegralData;// 积分墙 广告
    private MainIntegralAdapter mMainIntegralAdapter;
    /**
     * Passed to TaskAdapter when it is built; nothing in this class changes it, and checkToken's
     * parameter of the same name hides it inside that method.
     */
    int type = 0;
    private ArrayList<GameListInfo.GameListData> mTaskData;// 游戏任务
    /**
     * Banner entries, in the order the gallery shows them, so a gallery click position indexes
     * straight into this list.
     */
    private ArrayList<GetUrlList> slider_list;
    private static final int REQUEST_READ_PHONE_STATE = 123;//  读取手机信息权限
    /**
     * Device ID sent as DeviceId in getGameData; on Android M and later it stays unset unless
     * READ_PHONE_STATE was already granted when getImei ran.
     */
    private String imei;
    private ArrayList<GameApiInfo.GameApiData> mGameData;// 游戏 API
    private View alIntegral;
    /**
     * Arguments are an empty Bundle, so every instance starts the same way and needs no saved
     * state.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, null);
    }

    /**
     * mContext must be set before the init steps, because each of them uses it to build adapters,
     * requests and intents.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        initView(view);
        initData(view);
        initListener(view);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ivRight = view.findViewById(R.id.iv_right);
        mGallery = view.findViewById(R.id.gallery_ad);
        linear_ad = view.findViewById(R.id.linear_ad);
        mUPMarqueeView = view.findViewById(R.id.upm);
        mTaskListView = view.findViewById(R.id.task_listview);
        mGameListView = view.findViewById(R.id.game_listview);
        mFinancialListView = view.findViewById(R.id.financial_listview);
        mScrollView = view.findViewById(R.id.scrollView);
        mIntegralListView = view.findViewById(R.id.lv_integral);
        alIntegral = view.findViewById(R.id.al_integral);
        view.findViewById(R.id.left_back).setVisibility(View.GONE);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.white);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status-bar style; combined with LAYOUT_FULLSCREEN, the content is drawn under
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体黑色
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Order matters: getImei runs before getIntegralData so the later game request can use imei,
     * and every list and adapter is created before the request chain can write into it.
     */
    private void initData(View view) {
        tvTitle.setText("首页");
        ivRight.setImageResource(R.mipmap.sousuo);
        getImei();
        initBannerData();
        initUPMarqueeView();
        initIntegralView();
        initTaskListView();
        initGameListView();
        getIntegralData();
    }

    /**
     * The adapter is built over the empty list but not attached here; getSimpleTaskData attaches
     * it only when ads arrive, so an empty offer wall never gets an adapter.
     */
    private void initIntegralView() {
        mIntegralData = new ArrayList<>();
        mMainIntegralAdapter = new MainIntegralAdapter(mContext, mIntegralData);
    }

    private void getImei() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the ID is read only if the permission is already held; otherwise the
            // runtime prompt is shown and imei keeps its current value for this pass.
            if (ContextCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = tm.getDeviceId();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);
            }
        } else {
            imei = tm.getDeviceId();
        }
    }

    /**
     * Start of the load chain, also run again by LoadingData.
     */
    private void getIntegralData() {
        // Only during the first load: the first call creates the dialog without calling show, and
        // later calls show the existing one.
        if (isFirst) {
            if (loadDialog == null) {
                loadDialog = new DialogUtil(mContext);
            } else {
                loadDialog.show();
            }
        }
        // When the flag is off, the offer-wall section is hidden and the chain goes straight to
        // the game request.
        if (WebSite.showSimpleTask) {
            getSimpleTaskData();
        } else {
            alIntegral.setVisibility(View.GONE);
            getGameData();
        }
    }

    /**
     * 获取简单任务数据
     */
    private void getSimpleTaskData() {
        // All three callbacks below call getGameData, so the chain goes on after success, failure,
        // or failure with an error code.
        DiyOfferWallManager.getInstance(mContext).loadOfferWallAdList(1, 1, 4, new AppSummaryDataInterface() {

            @Override
            public void onLoadAppSumDataFailed() {
                Log.e("YoumiSdk", "请求失败，请检查网络");
                // View.post queues the view changes on the UI thread; getGameData is called right
                // after, so the game request can start before this block runs.
                alIntegral.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadDialog != null && loadDialog.isShow()) {
                            loadDialog.dismiss();
                        }
                        alIntegral.setVisibility(View.GONE);
                    }
                });
                getGameData();
            }

            @Override
            public void onLoadAppSumDataSuccess(Context context, final AppSummaryObjectList data) {
                alIntegral.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared before refilling, so a refresh replaces old ads
                        // instead of adding to them; with null or empty data the section is hidden
                        // and the list stays empty.
                        mIntegralData.clear();
                        if (data != null && !data.isEmpty()) {
                            alIntegral.setVisibility(View.VISIBLE);
                            for (int i = 0; i < data.size(); i++) {
                                Log.i("YoumiSdk", data.get(i).toString());
                                mIntegralData.add(data.get(i));
                            }
                            // setAdapter is used here instead of notifyDataSetChanged because
                            // initIntegralView never attached the adapter.
                            mIntegralListView.setAdapter(mMainIntegralAdapter);
                        } else {
                            Log.i("YoumiSdk", "当前没有广告哦~ 晚点再来吧");
                            alIntegral.setVisibility(View.GONE);
                        }
                    }
                });
                getGameData();
            }

            @Override
            public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
                Log.e("YoumiSdk", String.format("请求错误，错误代码 ： %d， 请联系客服", errorCode));
                alIntegral.post(new Runnable() {
                    @Override
                    public void run() {
                        alIntegral.setVisibility(View.GONE);
                    }
                });
                getGameData();
            }
        });
    }

    /**
     * Wires every click target; it runs after initData, so ivRight and the list views are already
     * found.
     */
    private void initListener(View view) {
        view.findViewById(R.id.al_simple_task).setOnClickListener(this);
        view.findViewById(R.id.al_tixian).setOnClickListener(this);
        al_all_game = view.findViewById(R.id.al_all_game);
        al_invite_friend = view.findViewById(R.id.al_invite_friend);
        // When the app_name string matches one particular name, the all-games row, the game list
        // and the invite row are hidden; a second name hides only the invite row.
        if (mContext.getApplicationContext().getResources().getString(R.string.app_name).equals("人人推")) {
            al_all_game.setVisibility(View.GONE);
            mGameListView.setVisibility(View.GONE);
            al_invite_friend.setVisibility(View.GONE);
        }
        if (mContext.getApplicationContext().getResources().getString(R.string.app_name).equals("大惊鸿")) {
            al_invite_friend.setVisibility(View.GONE);
        }

        al_all_game.setOnClickListener(this);
        al_invite_friend.setOnClickListener(this);
        view.findViewById(R.id.al_ranking_list).setOnClickListener(this);
        view.findViewById(R.id.al_poster).setOnClickListener(this);
        view.findViewById(R.id.al_reward).setOnClickListener(this);
        view.findViewById(R.id.al_integral_more).setOnClickListener(this);
        ivRight.setOnClickListener(this);
        mGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A banner whose URL contains "invite" opens the invite screen directly, without
                // the server token check used by the invite shortcut.
                if (slider_list.get(position).getUrl().contains("invite")) {
                    if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                            SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                            !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                        Intent intent = new Intent(mContext, InviteActivity2.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                            SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                            !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        String url = slider_list.get(position).getUrl();
                        // The login token is added as a query parameter only when the banner URL
                        // points at the app's own server host; other links open unchanged.
                        if (isHostUrl(url)) {
                            url = url + "?token=" + SpConfig.getInstance(mContext).getUserInfo().getToken();
                        }
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // Offer-wall rows confirm the token through checkToken with type 2, which sets up the
        // offer SDK before opening the details screen.
        mIntegralListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    checkToken(position, 2);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        mGameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    // A thirdType of 1 opens the in-app game details screen (type 3); any other
                    // value opens the game's detail URL in the web screen (type 4).
                    if (mGameData.get(position).getThirdType() == 1) {
                        checkToken(position, 3);
                    } else {
                        checkToken(position, 4);
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    Intent intent = new Intent(mContext, TaskDetailsActivity.class);
                    // The task id is turned into a String by concatenating it with an empty
                    // string, because the extra is read as a String.
                    intent.putExtra("id", "" + mTaskData.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Compares only the host parts, ignoring case and ignoring scheme, port and path. A null URL
     * gives false, and so does a relative one such as "page.html", because Uri.parse returns a
     * null host for it.
     */
    private boolean isHostUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String ownHost = Uri.parse(WebSite.HOST).getHost();
        return host != null && ownHost != null && host.equalsIgnoreCase(ownHost);
    }

    /**
     * Confirms the stored token with the server, then opens the screen chosen by type: 0 and 3
     * game details, 1 task web page, 2 offer-wall details, 4 game web page, 5 invite, 6 search.
     * position indexes the list that goes with that type; types 5 and 6 use no list, so callers
     * pass -1.
     */
    public void checkToken(int position, int type) {
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        // Only the base map from OkGoUtil.getMap is sent, so any token in the request comes from
        // there; on error or exception the dialog is dismissed and nothing opens.
        HashMap<String, String> map = OkGoUtil.getMap();
        OkGoUtil.post(mContext, WebSite.TOKEN_CHECK, map, true, new OkGoInterface() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // position is read when the response arrives, so the backing list must not have
                // been cleared or shrunk between the tap and this callback.
                if (type == 0) {
                    Intent intent = new Intent(mContext, GameDetailsActivity2.class);
                    intent.putExtra("ad_id", "" + mGameData.get(position).getId());
                    startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(mContext, WebActivity2.class);
                    intent.putExtra("url", WebSite.HOST + "taskdetail/id/" + mTaskData.get(position).getId() + ".html?token=" + SpConfig.getInstance(mContext).getUserInfo().getToken());
                    startActivity(intent);
                } else if (type == 2) {
                    // Before the offer details open, the offer SDK gets the stored user ID as its
                    // custom ID, server callbacks are turned on and a points query is started.
                    OffersManager.getInstance(mContext).setCustomUserId(SpConfig.getInstance(mContext).getUserInfo().getUserid());
                    OffersManager.getInstance(mContext).setUsingServerCallBack(true);
                    PointsManager.getInstance(mContext).queryPoints();
                    Intent intent = new Intent(mContext, IntegralDetailsActivity.class);
                    intent.putExtra("data", mIntegralData.get(position));
                    startActivity(intent);
                } else if (type == 3) {
                    Intent intent = new Intent(mContext, GameDetailsActivity2.class);
                    intent.putExtra("ad_id", mGameData.get(position).getThirdId());
                    startActivity(intent);
                } else if (type == 4) {
                    Intent intent = new Intent(mContext, PCDDWebActivity.class);
                    intent.putExtra("url", mGameData.get(position).getThirdDetailUrl());
                    startActivity(intent);
                    // Type 4 also records the participation on the server once the web screen has
                    // been launched.
                    saveData(position);
                } else if (type == 5) {
                    Intent intent = new Intent(mContext, InviteActivity2.class);
                    mContext.startActivity(intent);
                } else if (type == 6) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onException(String ex) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * 记录任务参与记录
     */
    private void saveData(int position) {
        // Sends the game's thirdId, name, picture and detail URL together with fixed business_type
        // "4" and device_type "1"; all callbacks are empty, so the result is ignored.
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("task_id", mGameData.get(position).getThirdId());
        map.put("task_name", mGameData.get(position).getName());
        map.put("business_type", "4");
        map.put("device_type", "1");
        map.put("img", mGameData.get(position).getPic());
        map.put("remark", mGameData.get(position).getThirdDetailUrl());
        OkGoUtil.post(mContext, WebSite.SAVE_PARTAKE_LOG, map, true, new OkGoInterface() {
            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
            }

            @Override
            public void onException(String ex) {
            }
        });
    }

    /**
     * 初始化图片广告
     */
    private void initBannerData() {
        // The banner list is created fresh here, so each view creation starts from an empty banner
        // before getBannerData fills it.
        mGallery.haveDot(true);
        slider_list = new ArrayList<>();
        getBannerData();
    }

    private void getBannerData() {
        HashMap<String, String> map = OkGoUtil.getMap();
        OkGoUtil.get(mContext, WebSite.GET_BANNER, map, false, new OkGoInterface() {
            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                // Each banner picture path is prefixed with WebSite.HOST to form a full image URL,
                // while the click URL is used as returned; the gallery starts only when data is
                // non-null.
                BannerInfo bannerInfo = new Gson().fromJson(data, BannerInfo.class);
                if (bannerInfo.getData() != null) {
                    ArrayList<BannerInfo.BannerData> bannerData = bannerInfo.getData();
                    for (int i = 0; i < bannerData.size(); i++) {
                        GetUrlList getUrlList = new GetUrlList();
                        getUrlList.setPicName(WebSite.HOST + bannerData.get(i).getAndroidpic());
                        getUrlList.setUrl(bannerData.get(i).getUrl());
                        slider_list.add(getUrlList);
                    }
                    mGallery.start(mContext, slider_list, 3000, linear_ad,
                            R.mipmap.lb2, R.mipmap.lb1, 2);
                }
            }

            @Override
            public void onException(String ex) {

            }
        });
    }

    /**
     * 初始化公告栏
     */
    private void initUPMarqueeView() {
        // The marquee gets a list of exactly one inflated view whose title is set to a fixed
        // string.
        View view = View.inflate(mContext, R.layout.layout_ump, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        List<View> views = new ArrayList<>();
        tv_title.setText("百万盟");
        views.add(view);
        mUPMarqueeView.setViews(views);
    }

    /**
     * 简单篇任务
     */
    private void initTaskListView() {
        // TaskAdapter shares this list, so later clear and addAll calls on mTaskData followed by
        // notifyDataSetChanged update the list view without creating a new adapter.
        mTaskData = new ArrayList<>();
        mTaskAdapter = new TaskAdapter(mContext, mTaskData, type);
        mTaskListView.setAdapter(mTaskAdapter);
    }

    /**
     * Last step of the load chain: requests page 1 with 4 items of type 0 and closes the loading
     * dialog on every outcome.
     */
    private void getTaskListData() {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("page", "1");
        map.put("size", "4");
        map.put("type", "0");
        OkGoUtil.get(mContext, WebSite.GET_TASK_LIST, map, false, new OkGoInterface() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog != null) {
                    if (loadDialog.isShow()) {
                        loadDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                if (loadDialog != null) {
                    if (loadDialog.isShow()) {
                        loadDialog.dismiss();
                    }
                }

                // Cleared before parsing so a refresh replaces the old rows instead of appending.
                mTaskData.clear();
                GameListInfo gameListInfo = new Gson().fromJson(data, GameListInfo.class);
                if (gameListInfo.getData() != null) {
                    ArrayList<GameListInfo.GameListData> gameListData = gameListInfo.getData();
                    mTaskData.addAll(gameListData);
                    mTaskAdapter.notifyDataSetChanged();
                }
                // Filling the lists inside the ScrollView can move its position; on the first load
                // only, it is smoothly scrolled back to the top and isFirst is cleared, which
                // stops later refreshes from using the dialog.
                if (isFirst) {
                    mScrollView.smoothScrollTo(0, 0);
                    isFirst = false;
                }
            }

            @Override
            public void onException(String ex) {
                if (loadDialog != null) {
                    if (loadDialog.isShow()) {
                        loadDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 游戏区域
     */
    private void initGameListView() {
        mGameData = new ArrayList<>();
        mGameAdapter = new GameApiAdapter(mContext, mGameData);
        mGameListView.setAdapter(mGameAdapter);
    }

    /**
     * Middle step of the chain: fetches 4 games from page 1 of the external game API, then calls
     * getTaskListData after either success or error.
     */
    private void getGameData() {
        String userId = "";
        String buyUserId = "";
        // Without stored user info both IDs stay empty strings.
        if (SpConfig.getInstance(mContext) != null &&
                SpConfig.getInstance(mContext).getUserInfo() != null) {
            userId = SpConfig.getInstance(mContext).getUserInfo().getUserid();
            buyUserId = SpConfig.getInstance(mContext).getUserInfo().getBuyuserid();
        }
        HashMap<String, String> mapParams = OkGoUtil.getMap();
        mapParams.put("DeviceType", "4");
        mapParams.put("DeviceId", imei);
        // The user ID is the buy-user ID and the user ID joined by "A", e.g. "12" and "345" give
        // "12A345"; with no user info the value is just "A".
        mapParams.put("UserId", buyUserId + "A" + userId);
        mapParams.put("PageIndex", "1");
        mapParams.put("PageSize", "4");
        // The request is built directly with OkGo instead of OkGoUtil, so every param is copied
        // into the GetRequest by hand below.
        GetRequest getRequest = OkGo.get("http://gameapi.moguozi.com/Api/Game/GetGames");
        if (mapParams != null) {
            for (String key : mapParams.keySet()) {
                getRequest.params(key, mapParams.get(key));
            }
        }
        // With OkGo's REQUEST_FAILED_READ_CACHE mode, a failed network request falls back to a
        // cached response when one exists.
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (loadDialog != null) {
                            if (loadDialog.isShow()) {
                                loadDialog.dismiss();
                            }
                        }

                        // The list is cleared before parsing; rows are added and the adapter is
                        // notified only when the parsed response has at least one game.
                        mGameData.clear();
                        GameApiInfo gameApiInfo = new Gson().fromJson(s, GameApiInfo.class);
                        if (gameApiInfo != null && gameApiInfo.getData() != null &&
                                gameApiInfo.getData().size() > 0) {
                            ArrayList<GameApiInfo.GameApiData> gameApiData = gameApiInfo.getData();
                            mGameData.addAll(gameApiData);
                            mGameAdapter.notifyDataSetChanged();
                        }

                        getTaskListData();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(mContext,
                                "" + mContext.getResources().getString(R.string.get_message_fail),
                                Toast.LENGTH_SHORT).show();
                        getTaskListData();
                    }
                });
    }

    /**
     * 理财
     */
    private void initFinancialListView() {
        FinancialAdapter mFinancialAdapter = new FinancialAdapter(mContext);
        mFinancialListView.setAdapter(mFinancialAdapter);
    }

    /**
     * 刷新数据
     */
    public void LoadingData() {
        // Refresh entry point: runs the same chain as the first load, but once isFirst is false no
        // dialog is shown and no scroll reset happens.
        getIntegralData();
    }

    /**
     * 获取用户信息，未绑定支付宝时去绑定，否则进入提现
     */
    public void getUserInfoData() {
        // Same dialog handling as checkToken: the first call only creates the dialog, and later
        // calls show it again.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> map = OkGoUtil.getMap();
        OkGoUtil.post(mContext, WebSite.GET_USER_MESSAGE, map, true, new OkGoInterface() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }

                // The fetched user is saved with saveUserInfo2 before the Alipay check below, so
                // the check reads the newest data.
                MineUserInfo userInfo = new Gson().fromJson(data, MineUserInfo.class);
                if (userInfo.getData() != null) {
                    // 保存用户信息
                    SpConfig.getInstance(mContext).saveUserInfo2(userInfo.getData().getUser());
                }

                // An empty Alipay field opens the Alipay binding screen with "from" set to "bind";
                // otherwise, including when no user info is stored, the withdrawal screen opens.
                if (SpConfig.getInstance(mContext).getUserInfo2() != null
                        && SpConfig.getInstance(mContext).getUserInfo2().getAlipay().equals("")) {
                    Intent intent = new Intent(mContext, AlipayActivity.class);
                    intent.putExtra("from", "bind");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CashWithdrawalActivity.class);
                    startActivity(intent);
                }


            }

            @Override
            public void onException(String ex) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cases that need a login use the same token test as the list listeners; without a token,
        // they open the login screen instead.
        switch (v.getId()) {
            case R.id.al_simple_task://简单任务
                // getActivity is cast to MainActivity, so this fragment must be hosted by
                // MainActivity, or these cases throw ClassCastException.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.changeView(mainActivity.ivFour);
                break;
            case R.id.al_tixian://立即提现
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    getUserInfoData();

                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.al_all_game://全部游戏
                MainActivity mainActivity1 = (MainActivity) getActivity();
                mainActivity1.changeView(mainActivity1.ivThird);
                break;
            case R.id.al_invite_friend://邀请好友
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    // Invite and search pass -1 because checkToken does not index a list for types
                    // 5 and 6.
                    checkToken(-1, 5);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.al_ranking_list://收益排行榜
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    Intent intent = new Intent(mContext, RankingListActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.al_poster://推广海报
                // The poster screen is the only shortcut here that opens without a login check.
                startActivity(new Intent(mContext, PosterActivity.class));
                break;
            case R.id.al_reward://打赏
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    startActivity(new Intent(mContext, RewardActivity.class));
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.al_integral_more://积分墙更多
                MainActivity mainActivity4 = (MainActivity) getActivity();
                mainActivity4.changeView(mainActivity4.ivSecond);
                break;
            case R.id.iv_right:
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    checkToken(-1, 6);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
