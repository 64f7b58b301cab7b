/*
 * Shows the earnings ranking in a list. initData binds an adapter to an empty AwardSet list and
 * fetches the ranking once. On success the returned entries are appended to that same list and the
 * adapter is notified. Failures only close the loading dialog, leaving the list empty.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.RankingDetailsAdapter2;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.AwardSet;
import com.pellatro.moa.millionsofallies.entity.TopInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收益排行榜
 */
public class RankingListActivity extends BaseActivity {
    private Context mContext;
    private TextView tvTitle;
    private ListView mListView;
    /**
     * Shared with mAdapter. Entries must be added to this instance, not swapped for a new list,
     * for notifyDataSetChanged to show them.
     */
    private ArrayList<AwardSet> mData;
    private RankingDetailsAdapter2 mAdapter;
    private DialogUtil loadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_list;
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
        mListView = findViewById(R.id.lv);
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
    }

    private void initData() {
        tvTitle.setText("收益排行榜");
        mData = new ArrayList<>();
        // The adapter is attached before the request, so the list starts empty and fills when data
        // arrives.
        mAdapter = new RankingDetailsAdapter2(mContext, mData);
        mListView.setAdapter(mAdapter);
        getData();
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        loadDialog = new DialogUtil(mContext);
        // The request carries only the base parameters from OkGoUtil.getMap.
        OkGoUtil.post(mContext, WebSite.GET_TOP, OkGoUtil.getMap(), true, new OkGoInterface() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (loadDialog.isShow()) {
                    loadDialog.dismiss();
                }
                TopInfo info = new Gson().fromJson(json, TopInfo.class);
                if (info.getData() != null) {
                    // addAll appends to what is already there. Since getData runs only from
                    // initData, the list is filled once per screen.
                    mData.addAll(info.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onException(String msg) {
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
}
