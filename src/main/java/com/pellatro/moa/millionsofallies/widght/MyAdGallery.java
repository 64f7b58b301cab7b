/*
 * A Gallery that rotates banner images automatically and can show a row of dot indicators. start()
 * stores the list, the interval and the dot images, and installs an adapter that builds a
 * center-cropped ImageView for each entry, filled by Universal Image Loader. It adds one dot per
 * entry when haveDot was set earlier, repaints the dots on each selection and forwards clicks to
 * the optional listener. The mNext runnable advances the selection by one, wrapping at the end,
 * and posts itself again while there are at least two entries. haveDot must be called before start
 * for dots to appear.
 */
package com.pellatro.moa.millionsofallies.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellatro.moa.millionsofallies.entity.GetUrlList;

import java.util.ArrayList;

/**
 * 广告轮播：自动切换图片，下方圆点标出当前页
 */
public class MyAdGallery extends Gallery {
    /**
     * Read only inside start, so changing it later has no effect until start runs again.
     */
    private boolean mHaveDot;
    private ArrayList<GetUrlList> mList;
    private LinearLayout mDotLayout;
    /**
     * Drawable resource ids for the current page's dot and every other dot.
     */
    private int mDotFocused, mDotNormal;
    private int mSwitchTime;
    /**
     * May be null, in which case clicks are ignored.
     */
    private MyOnItemClickListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With zero or one entries the runnable returns without posting again, so rotation
            // stops.
            if (mList != null && mList.size() > 1) {
                // Example: with 3 entries at position 2, (2+1)%3 gives 0. setSelection also fires
                // onItemSelected, which repaints the dots.
                setSelection((getSelectedItemPosition() + 1) % mList.size());
                // The next step is scheduled only after this one runs, so one chain of callbacks
                // drives the rotation.
                postDelayed(this, mSwitchTime);
            }
        }
    };

    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    public MyAdGallery(Context context) {
        super(context);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void haveDot(boolean haveDot) {
        mHaveDot = haveDot;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * @param switchTime 切换间隔（毫秒）
     * @param dotLayout  放圆点的布局
     * @param dotFocused 当前页圆点图片
     * @param dotNormal  其他页圆点图片
     * @param dotMargin  圆点间距（dp）
     */
    public void start(Context context, final ArrayList<GetUrlList> list, int switchTime, LinearLayout dotLayout,
                      int dotFocused, int dotNormal, int dotMargin) {
        mList = list;
        mSwitchTime = switchTime;
        mDotLayout = dotLayout;
        mDotFocused = dotFocused;
        mDotNormal = dotNormal;
        // The adapter reads the list parameter, which is the same reference stored in mList, so
        // changes made to that list show up here.
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new ImageView is made on every call and convertView is ignored.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
                ImageLoader.getInstance().displayImage(list.get(position).getPicName(), imageView);
                return imageView;
            }
        });
        // Old dots are cleared even when haveDot is false, so calling start again never leaves
        // stale dots behind.
        mDotLayout.removeAllViews();
        if (mHaveDot) {
            // Converts dp to pixels, truncating. Example: dotMargin 2 at density 2 gives a margin
            // of 4px, so each dot is 16px square with 4px on each side.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dotMargin, getResources().getDisplayMetrics());
            for (int i = 0; i < list.size(); i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin * 4, margin * 4);
                params.setMargins(margin, 0, margin, 0);
                // Dots are added with no image; they get their images only when onItemSelected
                // first runs.
                mDotLayout.addView(dot, params);
            }
        }
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the dots directly, so the dot count must equal the list
                // size; with no dots this loop does nothing.
                for (int i = 0; i < mDotLayout.getChildCount(); i++) {
                    ((ImageView) mDotLayout.getChildAt(i)).setImageResource(i == position ? mDotFocused : mDotNormal);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        // Removing any pending callback first keeps a repeated start from running two rotation
        // chains at once.
        removeCallbacks(mNext);
        postDelayed(mNext, mSwitchTime);
    }
}
