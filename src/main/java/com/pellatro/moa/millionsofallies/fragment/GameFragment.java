/*
 * Shows the game list tab. ListTabFragment supplies the layout and the login gate, while this
 * class fetches games over HTTP, parses them with Gson into GameListInfo and refreshes the
 * adapter. mData is shared with GameAdapter, so a row position is an index into mData.
 */
package com.pellatro.moa.millionsofallies.fragment;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.activity.GameDetailsActivity;
import com.pellatro.moa.millionsofallies.adapter.GameAdapter;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.GameListInfo;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 游戏：自有游戏列表
 */
public class GameFragment extends ListTabFragment {
    private ArrayList<GameListInfo.GameListData> mData = new ArrayList<>();
    private GameAdapter mAdapter;

    @Override
    protected String getTitle() {
        return "游戏";
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is kept so the request callback can notify it; ListTabFragment calls this
        // before getData, so mAdapter is set by the time a response arrives.
        mAdapter = new GameAdapter(mContext, mData);
        return mAdapter;
    }

    @Override
    protected void open(int position) {
        Intent intent = new Intent(mContext, GameDetailsActivity.class);
        intent.putExtra("id", mData.get(position).getId());
        intent.putExtra("title", mData.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    protected void getData() {
        HashMap<String, String> map = OkGoUtil.getMap();
        // Only the first page of 20 is requested; no further pages are loaded.
        map.put("page", "1");
        map.put("size", "20");
        OkGoUtil.get(mContext, WebSite.GET_GAME, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                GameListInfo info = new Gson().fromJson(data, GameListInfo.class);
                // Clearing first makes a reload replace the rows instead of appending; a response
                // without data leaves the list empty.
                mData.clear();
                if (info.getData() != null) {
                    mData.addAll(info.getData());
                }
                mAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, so the list keeps whatever rows it already had.
            @Override
            public void onException(String ex) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
