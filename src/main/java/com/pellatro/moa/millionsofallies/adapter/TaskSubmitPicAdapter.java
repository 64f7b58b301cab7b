/*
 * Holds a fixed number of picture slots as a Bitmap array, and empty slots show add_pic. Tapping a
 * slot calls TaskDetailsCommitActivity.choosePic with its index, and setBitmap fills a slot and
 * refreshes the grid.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.activity.TaskDetailsCommitActivity;

/**
 * 截图位：点击选图，选好的图显示在对应的位置
 */
public class TaskSubmitPicAdapter extends BaseAdapter {

    private Context mContext;
    private Bitmap[] mBitmaps;

    public TaskSubmitPicAdapter(Context context, int count) {
        this.mContext = context;
        // A negative count is clamped to zero slots; for example, -2 gives an empty adapter
        // instead of a NegativeArraySizeException.
        this.mBitmaps = new Bitmap[Math.max(count, 0)];
    }

    public void setBitmap(int position, Bitmap bitmap) {
        // The position must be below the slot count or the array store throws. Passing null
        // empties the slot, so it shows add_pic again.
        mBitmaps[position] = bitmap;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBitmaps.length;
    }

    @Override
    public Object getItem(int position) {
        return mBitmaps[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_task_pic, viewGroup, false);
        }
        // The root of item_task_pic must be an ImageView for this cast to succeed.
        ImageView iv = (ImageView) view;
        if (mBitmaps[position] != null) {
            iv.setImageBitmap(mBitmaps[position]);
        } else {
            iv.setImageResource(R.mipmap.add_pic);
        }
        // The listener is replaced on each bind and captures this slot's index. It requires the
        // context to be a TaskDetailsCommitActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TaskDetailsCommitActivity) mContext).choosePic(position);
            }
        });
        return view;
    }
}
