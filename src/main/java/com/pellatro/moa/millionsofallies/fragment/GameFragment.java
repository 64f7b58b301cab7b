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

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.activity.GameDetailsActivity;
import com.pellatro.moa.millionsofallies.activity.LoginActivity;
import com.pellatro.moa.millionsofallies.adapter.GameAdapter;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;
import com.pellatro.moa.millionsofallies.entity.GameListInfo;
import com.pellatro.moa.millionsofallies.util.BaseUtil;
import com.pellatro.moa.millionsofallies.util.OkGoInterface;
import com.pellatro.moa.millionsofallies.util.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 游戏：自有游戏列表
 */
public class GameFragment extends Fragment {
    private Context mContext;
    private ArrayList<GameListInfo.GameListData> mData = new ArrayList<>();
    private GameAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_list, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        ((TextView) view.findViewById(R.id.tv_title)).setText("游戏");
        view.findViewById(R.id.left_back).setVisibility(View.GONE);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.white);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new GameAdapter(mContext, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SpConfig.getInstance(mContext).getUserInfo() != null &&
                        SpConfig.getInstance(mContext).getUserInfo().getToken() != null &&
                        !SpConfig.getInstance(mContext).getUserInfo().getToken().equals("")) {
                    Intent intent = new Intent(mContext, GameDetailsActivity.class);
                    intent.putExtra("id", mData.get(position).getId());
                    intent.putExtra("title", mData.get(position).getTitle());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        getData();
    }

    private void getData() {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("page", "1");
        map.put("size", "20");
        OkGoUtil.get(mContext, WebSite.GET_GAME, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                GameListInfo info = new Gson().fromJson(data, GameListInfo.class);
                mData.clear();
                if (info.getData() != null) {
                    mData.addAll(info.getData());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(String ex) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
