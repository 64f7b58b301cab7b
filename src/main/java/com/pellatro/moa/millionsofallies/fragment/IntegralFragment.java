/*
 * Shows the offer-wall tab. It asks DiyOfferWallManager for a list of AppSummaryObject entries,
 * copies them into mData behind MainIntegralAdapter, and opens IntegralDetailsActivity with the
 * tapped entry. Login gating and layout come from ListTabFragment.
 */
package com.pellatro.moa.millionsofallies.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.pellatro.moa.millionsofallies.activity.IntegralDetailsActivity;
import com.pellatro.moa.millionsofallies.adapter.MainIntegralAdapter;

import fdg.ewa.wda.os.df.AppSummaryDataInterface;
import fdg.ewa.wda.os.df.AppSummaryObject;
import fdg.ewa.wda.os.df.AppSummaryObjectList;
import fdg.ewa.wda.os.df.DiyOfferWallManager;

import java.util.ArrayList;

/**
 * 积分墙：有米的广告列表
 */
public class IntegralFragment extends ListTabFragment {
    private ArrayList<AppSummaryObject> mData = new ArrayList<>();
    private MainIntegralAdapter mAdapter;

    @Override
    protected String getTitle() {
        return "积分墙";
    }

    @Override
    protected BaseAdapter createAdapter() {
        mAdapter = new MainIntegralAdapter(mContext, mData);
        return mAdapter;
    }

    @Override
    protected void open(int position) {
        Intent intent = new Intent(mContext, IntegralDetailsActivity.class);
        // The whole AppSummaryObject is passed as the "data" extra, not just an id.
        intent.putExtra("data", mData.get(position));
        startActivity(intent);
    }

    @Override
    protected void getData() {
        // createAdapter runs before getData, so mAdapter is already set when this callback fires.
        DiyOfferWallManager.getInstance(mContext).loadOfferWallAdList(1, 1, 20, new AppSummaryDataInterface() {
            @Override
            public void onLoadAppSumDataFailed() {
            }

            @Override
            public void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList data) {
                // Clearing first makes each successful load replace the rows rather than append.
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }

            // Both failure callbacks do nothing, so the previous rows stay shown.
            @Override
            public void onLoadAppSumDataFailedWithErrorCode(int errorCode) {
            }
        });
    }
}
