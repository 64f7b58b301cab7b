/*
 * Shows a screen of task tabs whose labels come from a category request: a leading "全部任务" tab,
 * then one tab per returned category, each backed by its own TaskTabFragment page in a ViewPager.
 * When the view is created, initView, initData and initListener run in that order. initData starts
 * the request, and its success callback builds the pages, the adapter and the tab strip through
 * initTab. Selecting a tab passes that page's category id and type to its fragment, and getData
 * sends the screen back to the first tab and reloads it.
 */
package com.pellatro.moa.millionsofallies.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.TaskPagerAdapter;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.TabInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 任务
 */

public class TaskFragment extends Fragment {

    /**
     * One page per tab, rebuilt by initTab; entry i here belongs to tab i and to label i in tabs.
     */
    private ArrayList<Fragment> fragments ;
    private DialogUtil loadDialog;
    private Context mContext;
    /**
     * Replaced with the real tab count in initTab; the starting value is not read before that.
     */
    private int tabCount=5;
    public static final int MOVABLE_COUNT = 4; //可滚动的tab数
    private ArrayList<String> tabs;
    /**
     * Categories from the last response that had data. Tab i (i ≥ 1) maps to entry i-1 because tab
     * 0 is the added "all tasks" tab. Stays null until such a response arrives.
     */
    private ArrayList<TabInfo.TabData.Tab> cate;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView tvTitle;

    public static TaskFragment newInstance() {
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        initView(view);
        initData(view);
        initListener(view);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.vp_content);
        view.findViewById(R.id.left_back).setVisibility(View.GONE);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top),R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, lets the layout draw under the status bar and switches the
            // status bar icons to their dark variant.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initData(View view) {

        tvTitle.setText("综合任务");
        tabs=new ArrayList<>();
        getTabData();
    }

    private void initListener(View view) {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 has no category, so it loads with an empty id and type 0. Any other tab
                // reads cate at position-1; for example, tab 2 uses the second category's id and
                // type.
                if(tab.getPosition()!=0){
                    ((TaskTabFragment)fragments.get(tab.getPosition())).setTagId(""+ cate.get(tab.getPosition()-1).getId(),cate.get(tab.getPosition()-1).getType());
                }else {
                    ((TaskTabFragment)fragments.get(tab.getPosition())).setTagId("",0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 获取标签分类数据
     */
    public void getTabData(){
        // The first call only creates the dialog and does not call show on it; later calls reuse
        // the dialog and show it.
        if (loadDialog == null) {
            loadDialog = new DialogUtil(mContext);
        } else {
            loadDialog.show();
        }
        HashMap<String, String> map = OkGoUtil.getMap();
        OkGoUtil.get(mContext, WebSite.GET_TASK_CATE, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                // Cleared so that a repeated call rebuilds the labels instead of appending to the
                // earlier set.
                tabs.clear();
                TabInfo info = new Gson().fromJson(result, TabInfo.class);
                tabs.add("全部任务");
                // With no data the list holds only the "all tasks" label, so a single tab is built
                // and cate keeps its earlier value.
                if (info.getData()!=null){
                    cate=info.getData().getCate();
                    for (int i = 0; i < cate.size(); i++) {
                        tabs.add(cate.get(i).getName());
                    }
                }
                initTab(tabs);
            }

            @Override
            public void onException(String result) {
                // On failure initTab is not called, so the pager keeps what it had before, which
                // is nothing on the first load.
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
     * 初始化tab布局
     */
    private void initTab(ArrayList<String> tabList) {
        // A new list replaces the old pages on each call, and the index passed to newInstance is
        // the tab position.
        fragments = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            fragments.add(TaskTabFragment.newInstance(i));
        }
        TaskPagerAdapter adapter = new TaskPagerAdapter(getChildFragmentManager(),fragments,tabList);
        mViewPager.setAdapter(adapter);
        // More than MOVABLE_COUNT tabs scroll; fewer share the width.
        tabCount = tabList.size();
        // For example, four categories give five tabs; five exceeds four, so the strip scrolls.
        mTabLayout.setTabMode(tabCount > MOVABLE_COUNT ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.text_color_black));
        mTabLayout.setSelectedTabIndicatorHeight((int) getResources().getDimension(R.dimen.indicatorHeight));
        // Linking the strip to the pager creates its tabs, so the custom views below can only be
        // attached after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i=0;i<tabList.size();i++){
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Each tab gets a custom view whose title is the label at the same index.
            View v = View.inflate(mContext, R.layout.item_task_tab, null);
            ((TextView)v.findViewById(R.id.tv_title)).setText(tabList.get(i));
            tab.setCustomView(v);
        }
    }

    public void getData() {
        // The pager is already on the first page, so no selection event would fire; the first page
        // is reloaded directly.
        if (mViewPager.getCurrentItem()==0){

            ((TaskTabFragment)fragments.get(0)).setTagId("",0);
        }else {
            // Moving the pager to page 0 selects tab 0 through the link made by
            // setupWithViewPager, and the tab listener then reloads that page.
            mViewPager.setCurrentItem(0);
        }

    }
}
