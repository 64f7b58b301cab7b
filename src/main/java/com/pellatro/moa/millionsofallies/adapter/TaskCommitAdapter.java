/*
 * Builds one item_task_commit row per TaskCommitBean but writes only the bean's key into tv_key.
 * Any other view in the row keeps whatever the layout or a recycled row left in it.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.TaskCommitBean;

import java.util.ArrayList;

/**
 * 提交数据的输入项：名称 + 输入框（et）
 */
public class TaskCommitAdapter extends DataAdapter<TaskCommitBean> {

    public TaskCommitAdapter(Context context, ArrayList<TaskCommitBean> data) {
        super(context, data);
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
