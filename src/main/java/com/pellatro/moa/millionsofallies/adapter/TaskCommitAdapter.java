package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.TaskCommitBean;

import java.util.ArrayList;

/**
 * 提交数据的输入项：名称 + 输入框（et）
 */
public class TaskCommitAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TaskCommitBean> mData;

    public TaskCommitAdapter(Context context, ArrayList<TaskCommitBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_task_commit, null);
        }
        ((TextView) view.findViewById(R.id.tv_key)).setText(mData.get(position).getKey());
        return view;
    }
}
