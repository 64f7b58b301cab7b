/*
 * Shows a list of reward records as rows with a title, a formatted update time, a divider and a go
 * button. getView reuses rows through a ViewHolder kept in the row's tag. It attaches a click
 * handler that picks a target screen from the record's business type and starts it with that
 * record's identifiers as extras.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.activity.GameDetailsActivity;
import com.pellatro.moa.millionsofallies.activity.GameDetailsActivity2;
import com.pellatro.moa.millionsofallies.activity.PCDDWebActivity;
import com.pellatro.moa.millionsofallies.activity.TaskDetailsActivity;
import com.pellatro.moa.millionsofallies.entity.RewardInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 奖励列表Adapter
 */
public class RewardAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Package-private and shared by reference with the caller and with the click handlers built in
     * getView.
     */
    ArrayList<RewardInfo.RewardData> mData;

    public RewardAdapter(Context context, ArrayList<RewardInfo.RewardData> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            // Inflation and view lookup happen only for new rows; recycled rows return their
            // cached holder from the tag.
            view = View.inflate(mContext, R.layout.item_reward, null);

            vh.tvTitle = view.findViewById(R.id.tv_title);
            vh.tvTime = view.findViewById(R.id.tv_time);
            vh.tvGo = view.findViewById(R.id.tv_go);
            vh.line = view.findViewById(R.id.line);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        RewardInfo.RewardData item = mData.get(position);
        vh.tvTitle.setText(item.getTask_name());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Update time is in seconds. Multiplying by the long 1000L keeps the product in long
        // arithmetic, so 1600000000 s becomes 1600000000000 ms.
        long lt = item.getUpdate_time() * 1000L;
        Date date = new Date(lt);
        vh.tvTime.setText(simpleDateFormat.format(date));

        // Only the last row hides its divider. The else branch is needed because a recycled row
        // may have been the last one before.
        if (position == mData.size() - 1) {
            vh.line.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }

        // Each bind sets a fresh listener, replacing the one left on a recycled row. The handler
        // captures position and reads mData when clicked, so it acts on whatever record sits at
        // that index at click time.
        vh.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mData.get(position).getBusiness_type()) {
                    // Type 1 needs task_id to be a decimal integer string, since Integer.parseInt
                    // throws NumberFormatException otherwise; the task name goes along as the
                    // title.
                    case 1://游戏
                        Intent intent = new Intent(mContext, GameDetailsActivity.class);
                        intent.putExtra("title", mData.get(position).getTask_name());
                        intent.putExtra("id", Integer.parseInt(mData.get(position).getTask_id()));
                        mContext.startActivity(intent);
                        break;
                    // Types 2 and 7 open the same details screen with the task id as a string,
                    // told apart only by the extra "type" value, 2 or 4.
                    case 2:
                        Intent intent2 = new Intent(mContext, TaskDetailsActivity.class);
                        intent2.putExtra("id", "" + mData.get(position).getTask_id());
                        intent2.putExtra("type", 2);
                        mContext.startActivity(intent2);
                        break;
                    // Type 4 passes the record's remark as the page address to load.
                    case 4:
                        Intent intent4 = new Intent(mContext, PCDDWebActivity.class);
                        intent4.putExtra("url", mData.get(position).getRemark());
                        mContext.startActivity(intent4);
                        break;
                    // Type 5 passes the task id unchanged under the "ad_id" key.
                    case 5:
                        Intent intent5 = new Intent(mContext, GameDetailsActivity2.class);
                        intent5.putExtra("ad_id", mData.get(position).getTask_id());
                        mContext.startActivity(intent5);

                        break;
                    case 7:
                        Intent intent7 = new Intent(mContext, TaskDetailsActivity.class);
                        intent7.putExtra("id", "" + mData.get(position).getTask_id());
                        intent7.putExtra("type", 4);
                        mContext.startActivity(intent7);
                        break;

                    // Any other business type, such as 3 or 6, ignores the click.
                    default:
                        break;
                }

            }
        });

        return view;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvGo;
        View line;
    }
}
