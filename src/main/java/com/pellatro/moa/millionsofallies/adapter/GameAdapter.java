/*
 * A TaskAdapter with type fixed at 0, so game rows are inflated and bound exactly like task rows.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;

import com.pellatro.moa.millionsofallies.entity.GameListInfo;

import java.util.ArrayList;

/**
 * 游戏列表（自家游戏和第三方游戏合并），行与任务列表相同
 */
public class GameAdapter extends TaskAdapter {

    public GameAdapter(Context mContext, ArrayList<GameListInfo.GameListData> data) {
        super(mContext, data, 0);
    }
}
