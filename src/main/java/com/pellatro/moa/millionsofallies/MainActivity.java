/*
 * Hosts the app's four bottom tabs (home, integral wall, game, task) and swaps one fragment at a
 * time into the content frame. init registers with EventBus, wires each tab cell to onClick,
 * selects the home tab and starts a version check. changeView keeps mIndex, the fragment array and
 * the tab icons and label colours in step. A repeat tap on the task tab refreshes it instead of
 * switching. A LoginInfo event reloads the home fragment, and a newer server version opens an
 * update dialog that can be made non-dismissible.
 */
package com.pellatro.moa.millionsofallies;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.pellatro.moa.millionsofallies.activity.BaseActivity;
import com.pellatro.moa.millionsofallies.appconfig.LoginInfo;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.VersionInfo2;
import com.pellatro.moa.millionsofallies.fragment.GameFragment;
import com.pellatro.moa.millionsofallies.fragment.IntegralFragment;
import com.pellatro.moa.millionsofallies.fragment.MainFragment;
import com.pellatro.moa.millionsofallies.fragment.TaskFragment;
import com.pellatro.moa.millionsofallies.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主页：首页、积分墙、游戏、任务四个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public ImageView ivFirst, ivSecond, ivThird, ivFour;
    private ImageView[] mIcons;
    private TextView[] mLabels;
    private Fragment[] mFragments;
    private MainFragment mMainFragment;
    private TaskFragment mTaskFragment;
    /**
     * Position of the tab now shown. It is -1 before the first changeView, which tells it there is
     * no fragment to hide.
     */
    private int mIndex = -1;
    /**
     * Indexed like mIcons: position i holds the normal icon for tab i, and ICONS_SELECTED holds
     * its highlighted icon at the same position.
     */
    private static final int[] ICONS = {R.mipmap.tab_home, R.mipmap.tab_integral, R.mipmap.tab_game, R.mipmap.tab_task};
    private static final int[] ICONS_SELECTED = {R.mipmap.tab_home_select, R.mipmap.tab_integral_select,
            R.mipmap.tab_game_select, R.mipmap.tab_task_select};

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // Registration is undone in onDestroy; onEvent only receives LoginInfo posts while
        // registered.
        EventBus.getDefault().register(this);
        initView();
        changeView(ivFirst);
        checkVersion();
    }

    private void initView() {
        ivFirst = findViewById(R.id.iv_first);
        ivSecond = findViewById(R.id.iv_second);
        ivThird = findViewById(R.id.iv_third);
        ivFour = findViewById(R.id.iv_four);
        mIcons = new ImageView[]{ivFirst, ivSecond, ivThird, ivFour};
        mLabels = new TextView[]{findViewById(R.id.tv_first), findViewById(R.id.tv_second),
                findViewById(R.id.tv_third), findViewById(R.id.tv_four)};
        mMainFragment = MainFragment.newInstance();
        mTaskFragment = TaskFragment.newInstance();
        // The order must match mIcons, since changeView uses one index for icons, labels and
        // fragments. The home and task fragments are also kept in fields because onEvent and
        // changeView call them directly.
        mFragments = new Fragment[]{mMainFragment, new IntegralFragment(), new GameFragment(), mTaskFragment};
        // The click listener goes on each icon's parent so the whole tab cell is tappable; onClick
        // maps the cell back to its icon.
        for (ImageView icon : mIcons) {
            ((View) icon.getParent()).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Assumes the icon is the first child of its tab cell, which matches how initView attached
        // the listener to the icon's parent.
        changeView(((android.view.ViewGroup) v).getChildAt(0));
    }

    /**
     * 切换标签，参数是标签的图标；再次选中任务标签时刷新任务
     */
    public void changeView(View v) {
        // Finds the tab by comparing against mIcons by identity, so v must be one of the four icon
        // views.
        int index = 0;
        while (mIcons[index] != v) {
            index++;
        }
        // Tapping the tab already shown does not switch. Only the task tab (index 3) reacts, by
        // reloading its data.
        if (index == mIndex) {
            if (index == 3) {
                mTaskFragment.getData();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIndex >= 0) {
            transaction.hide(mFragments[mIndex]);
        }
        // Each fragment is added on its first visit and afterwards only shown or hidden, so tabs
        // keep their state between switches.
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.fl_content, mFragments[index]);
        }
        // commitNow applies the change synchronously, so isAdded is already true if the user
        // switches back right away.
        transaction.commitNow();
        // For example, moving from home (mIndex 0) to game (index 2) gives icon 2 its selected
        // image and the main text colour. The other three get their normal image and the hint
        // colour.
        for (int i = 0; i < mIcons.length; i++) {
            mIcons[i].setImageResource(i == index ? ICONS_SELECTED[i] : ICONS[i]);
            mLabels[i].setTextColor(getResources().getColor(i == index ? R.color.main_text_color : R.color.hint_text_color2));
        }
        mIndex = index;
    }

    /**
     * 登录后刷新首页
     */
    @Subscribe
    public void onEvent(LoginInfo info) {
        // Runs when a LoginInfo event is posted to the default EventBus while this activity is
        // registered.
        mMainFragment.LoadingData();
    }

    /**
     * 检查新版本（回复的字段是大写开头，不走 OkGoUtil 的 code/msg）
     */
    private void checkVersion() {
        // Only onSuccess is overridden, so a failed request shows no prompt.
        OkGo.get(WebSite.GET_VERSION).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                VersionInfo2 info = new Gson().fromJson(s, VersionInfo2.class);
                // Prompts only when the server number is strictly greater. Server 12 against
                // installed 11 shows the dialog; 11 against 11 does not.
                if (info != null && info.getData() != null && info.getData().getNumber() > getVersionCode()) {
                    showUpdateDialog(info.getData());
                }
            }
        });
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to 0 makes any positive server number count as newer.
            return 0;
        }
    }

    private void showUpdateDialog(final VersionInfo2.VersionData2 data) {
        final Dialog dialog = new Dialog(this, R.style.DialgStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_model, null);
        ((TextView) view.findViewById(R.id.tv_message)).setText(data.getDesc());
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the download URL in the browser but does not dismiss the dialog.
                AppUtils.openBrowser(MainActivity.this, data.getUrl());
            }
        });
        // A forced update hides the cancel button and turns off back-press and outside-tap
        // dismissal, leaving only confirm.
        if (data.isForce()) {
            view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
