/*
 * Base for a home-screen tab made of a title bar and one list. onViewCreated sets the context,
 * title and header, attaches the subclass's adapter, routes taps through a login check, and
 * finally calls getData; subclasses supply those four hooks.
 */
package com.pellatro.moa.millionsofallies.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.activity.LoginActivity;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.util.BaseUtil;

/**
 * 主页里只有一个列表的标签页：标题栏 + 列表，点击需要登录
 */
public abstract class ListTabFragment extends Fragment {
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout params are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_tab_list, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set first because the subclass hooks called below use mContext.
        mContext = getActivity();
        ((TextView) view.findViewById(R.id.tv_title)).setText(getTitle());
        view.findViewById(R.id.left_back).setVisibility(View.GONE);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.white);
        ListView listView = view.findViewById(R.id.listview);
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the row only when stored user info exists with a non-null, non-empty
                // token; otherwise it starts LoginActivity, and the tap is not replayed after
                // login.
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    open(position);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        // Called last so the adapter is already attached when data arrives; it runs again each
        // time the view is recreated.
        getData();
    }

    protected abstract String getTitle();

    protected abstract BaseAdapter createAdapter();

    // 已登录时打开第 position 项
    protected abstract void open(int position);

    protected abstract void getData();
}
