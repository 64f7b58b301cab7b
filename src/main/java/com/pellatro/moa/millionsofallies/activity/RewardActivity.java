/*
 * Lists the user's participation records. The list is bound to an empty adapter first, then one
 * request fills it. On success the parsed records are appended and the adapter is refreshed;
 * failures only close the loading dialog.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.adapter.RewardAdapter;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.RewardInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.DialogUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 参与记录
 */
public class RewardActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ListView mListView;
    /**
     * The adapter reads this same list, so records are added in place rather than by swapping the
     * reference.
     */
    private ArrayList<RewardInfo.RewardData> mData;
    private RewardAdapter mAdapter;
    private DialogUtil loadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public void init() {
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mListView = findViewById(R.id.lv);
        ((TextView) findViewById(R.id.tv_title)).setText("参与记录");
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.white);
    }

    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new RewardAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);
        getData();
    }

    private void initListener() {
        findViewById(R.id.left_back).setOnClickListener(this);
    }

    private void getData() {
        loadDialog = new DialogUtil(mContext);
        // Posts the base parameters from OkGoUtil.getMap to the participation log endpoint.
        OkGoUtil.post(mContext, WebSite.GET_PARTAKE_LOG, OkGoUtil.getMap(), true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadDialog.dismiss();
                RewardInfo info = new Gson().fromJson(s, RewardInfo.class);
                // Both the parsed object and its data are null-checked, so an empty body or a
                // missing data field leaves the list empty.
                if (info != null && info.getData() != null) {
                    mData.addAll(info.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onException(String s) {
                loadDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loadDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back is the only click this screen handles.
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }
}
