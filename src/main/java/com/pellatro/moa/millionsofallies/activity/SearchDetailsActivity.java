/*
 * Shows the results of the two searches started in SearchActivity. It parses the "data" extra as
 * SearchDetailsInfo and "data2" as GameApiInfo, lists tasks in one list, and merges the first
 * response's games with converted GameApiData entries into one game list. al_no_data is shown when
 * both lists are empty. Tapping a row first requires stored user info with a non-empty token,
 * otherwise LoginActivity opens. A task tap opens TaskDetailsActivity directly, while a game tap
 * goes through checkToken, which posts to TOKEN_CHECK and on success opens a screen chosen by the
 * row's type; type-2 taps are also recorded through saveData.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.GameAdapter;
import com.pellatro.moa.millionsofallies.adapter.TaskAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.GameApiInfo;
import com.pellatro.moa.millionsofallies.entity.GameListInfo;
import com.pellatro.moa.millionsofallies.entity.SearchDetailsInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;
import com.pellatro.moa.millionsofallies.widght.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SearchDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView tvTitle;
    private MyListView mListViewTask;
    private View alTask;
    /**
     * Set only when the first response has tasks; the task click handler reads it by row position.
     */
    private ArrayList<GameListInfo.GameListData> task;
    private MyListView mListViewGame;
    private View alGame;
    private View alNoData;
    /**
     * The adapter is built on this merged list, so row positions index straight into it in
     * checkToken and saveData.
     */
    private ArrayList<GameListInfo.GameListData> game;
    private ScrollView mScrollView;
    /**
     * Created on the first checkToken call and reused after that; every callback dismisses it if
     * it is showing.
     */
    private DialogUtil loadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_details;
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
        mListViewTask = findViewById(R.id.lv_task);
        alTask = findViewById(R.id.al_task);

        mListViewGame = findViewById(R.id.lv_game);
        alGame = findViewById(R.id.al_game);

        mScrollView = findViewById(R.id.scrollView);

        alNoData = findViewById(R.id.al_no_data);

        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData() {
        tvTitle.setText("搜索结果");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("data");
            String data2 = bundle.getString("data2");
            Gson gson = new Gson();
            SearchDetailsInfo mInfo = gson.fromJson(data, SearchDetailsInfo.class);
            GameApiInfo gameInfo  = gson.fromJson(data2, GameApiInfo.class);
            // With no data object in the first response, neither list nor the no-data view is
            // changed.
            if (mInfo.getData() != null) {
                if (mInfo.getData().getTask() != null && mInfo.getData().getTask().size() > 0) {
                    alTask.setVisibility(View.VISIBLE);
                    task = mInfo.getData().getTask();
                    TaskAdapter taskAdapter = new TaskAdapter(mContext, task, 0);
                    mListViewTask.setAdapter(taskAdapter);
                } else {
                    alTask.setVisibility(View.GONE);
                }

                if (mInfo.getData().getGame() != null && mInfo.getData().getGame().size() > 0) {
                    game = mInfo.getData().getGame();
                    // Type 0 marks games from the first response; checkToken routes type 0 to
                    // GameDetailsActivity.
                    for (int i = 0;i<game.size();i++){
                        game.get(i).setType(0);
                    }
                } else {
                    game = new ArrayList<>();
                }
                if(gameInfo.getData() != null && gameInfo.getData().size() > 0){
                    ArrayList<GameApiInfo.GameApiData> apiGames = gameInfo.getData();
                    for (int i = 0;i<apiGames.size();i++){
                        GameApiInfo.GameApiData apiGame = apiGames.get(i);
                        GameListInfo.GameListData gameListData = new GameListInfo.GameListData();
                        // The prize string is parsed as a float, scaled by 1000 and truncated, so
                        // "1.5" becomes 1500; a non-numeric prize throws NumberFormatException.
                        gameListData.setGold((int) (Float.parseFloat(apiGame.getPrize())*1000));
                        gameListData.setMessage(apiGame.getDesc());
                        gameListData.setPrizeStr(apiGame.getPrizeStr());
                        gameListData.setLogopic(apiGame.getPic());
                        gameListData.setTitle(apiGame.getName());
                        // The third-party type decides routing in checkToken, where 1 and 2 each
                        // open a screen.
                        gameListData.setType(apiGame.getThirdType());
                        gameListData.setUrl(apiGame.getThirdDetailUrl());
                        // The third-party ID must be an integer string, or parseInt throws.
                        gameListData.setId(Integer.parseInt(apiGame.getThirdId()));
                        // Converted games are appended, so the first response's games are listed
                        // first.
                        game.add(gameListData);
                    }
                }
                if (game.size() > 0) {
                    alGame.setVisibility(View.VISIBLE);
                    GameAdapter adapter = new GameAdapter(mContext, game);
                    mListViewGame.setAdapter(adapter);
                } else {
                    alGame.setVisibility(View.GONE);
                }
                // The no-data view appears only when there are no games from either source and no
                // tasks.
                if (game.size() == 0 && (mInfo.getData().getTask() == null || mInfo.getData().getTask().size() == 0)) {
                    alNoData.setVisibility(View.VISIBLE);
                }
            }
        }
        // Scrolls back to the top after the lists have been filled.
        mScrollView.smoothScrollTo(0, 0);
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
        mListViewTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Counts as logged in only when user info exists and its token is non-null and
                // non-empty.
                if (SpConfig.getInstance(mContext).getUserInfo() != null && SpConfig.getInstance(mContext).getUserInfo().getToken() != null && !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    Intent mIntent = new Intent(mContext, TaskDetailsActivity.class);
                    mIntent.putExtra("id", task.get(position).getId() + "");
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }

            }
        });
        mListViewGame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SpConfig.getInstance(mContext).getUserInfo() != null && SpConfig.getInstance(mContext).getUserInfo().getToken() != null && !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    checkToken(position);
                } else {
                    Intent mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }

            }
        });
    }

    //校验登录状态后打开游戏
    public void checkToken(final int position) {
        // The first call only constructs the dialog, and later calls show the existing one.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> params = OkGoUtil.getMap();
        OkGoUtil.post(mContext, WebSite.TOKEN_CHECK, params, true, new OkGoInterface() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // Type 0 opens GameDetailsActivity with the int id and title, type 2 opens
                // PCDDWebActivity with the url and then records the tap, and type 1 opens
                // GameDetailsActivity2 with the id as a String "ad_id"; any other type opens
                // nothing.
                if (game.get(position).getType() == 0) {
                    Intent webIntent = new Intent(mContext, GameDetailsActivity.class);
                    webIntent.putExtra("id", game.get(position).getId());
                    webIntent.putExtra("title", game.get(position).getTitle());
                    startActivity(webIntent);
                } else if (game.get(position).getType() == 2) {
                    Intent webIntent = new Intent(mContext, PCDDWebActivity.class);
                    webIntent.putExtra("url", game.get(position).getUrl());
                    startActivity(webIntent);
                    saveData(position);
                } else if (game.get(position).getType() == 1) {
                    Intent webIntent = new Intent(mContext, GameDetailsActivity2.class);
                    webIntent.putExtra("ad_id", game.get(position).getId() + "");
                    startActivity(webIntent);
                }

            }

            @Override
            public void onException(String message) {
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

    //保存游戏列表点击
    private void saveData(int position) {
        // Posts a record of the tapped game (id, title, logo and url) to SAVE_PARTAKE_LOG; all
        // callbacks are empty, so the result has no effect on the screen.
        HashMap<String, String> params = OkGoUtil.getMap();
        params.put("task_id", game.get(position).getId() + "");
        params.put("task_name", game.get(position).getTitle() + "");
        params.put("business_type", "4");
        params.put("device_type", "1");
        params.put("img", game.get(position).getLogopic());
        params.put("remark", game.get(position).getUrl());
        OkGoUtil.post(mContext, WebSite.SAVE_PARTAKE_LOG, params, true, new OkGoInterface() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
            }

            @Override
            public void onException(String message) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener; list rows have their own item listeners.
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;

        }
    }
}
