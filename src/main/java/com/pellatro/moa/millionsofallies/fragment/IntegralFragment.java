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
import android.widget.ListView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.activity.IntegralDetailsActivity;
import com.pellatro.moa.millionsofallies.activity.LoginActivity;
import com.pellatro.moa.millionsofallies.adapter.MainIntegralAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.util.BaseUtil;

import fdg.ewa.wda.os.df.AppSummaryDataInterface;
import fdg.ewa.wda.os.df.AppSummaryObject;
import fdg.ewa.wda.os.df.AppSummaryObjectList;
import fdg.ewa.wda.os.df.DiyOfferWallManager;

import java.util.ArrayList;

/**
 * 积分墙：有米的广告列表
 */
public class IntegralFragment extends Fragment {
    private Context mContext;
    private ArrayList<AppSummaryObject> mData = new ArrayList<>();
    private MainIntegralAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_list, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        ((TextView) view.findViewById(R.id.tv_title)).setText("积分墙");
        view.findViewById(R.id.left_back).setVisibility(View.GONE);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.white);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new MainIntegralAdapter(mContext, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    Intent intent = new Intent(mContext, IntegralDetailsActivity.class);
                    intent.putExtra("data", mData.get(position));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        getData();
    }

    private void getData() {
        DiyOfferWallManager.getInstance(mContext).loadOfferWallAdList(1, 1, 20, new AppSummaryDataInterface() {
            @Override
            public void onLoadAppSumDataFailed() {
            }

            @Override
            public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList data) {
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
            }
        });
    }
}
