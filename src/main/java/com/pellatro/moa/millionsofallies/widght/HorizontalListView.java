/*
 * An AdapterView that lays out all of its adapter's items side by side in one row, with no
 * scrolling or view recycling. A DataSetObserver rebuilds the children whenever the data changes
 * or a new adapter is set, asking the adapter for a new view for each item. onMeasure adds up the
 * children's natural widths plus horizontal padding and takes the tallest child as the height.
 * onLayout then places the children left to right from the left padding, all aligned to the top
 * padding. Selection is not supported.
 */
package com.pellatro.moa.millionsofallies.widght;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横着的listview：把适配器的条目排成一行
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;

    /**
     * One observer object is registered with whichever adapter is current, so setAdapter can
     * unregister exactly this object from the old adapter.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter from rebuilding this view after it is replaced.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Runs even when adapter is null, which clears all children.
        fillViews();
    }

    // 数据变了：重新取出全部条目
    private void fillViews() {
        removeAllViewsInLayout();
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            // convertView is null, so each rebuild creates new views and none are reused.
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Passing preventRequestLayout true skips a layout pass for each child; one
            // requestLayout after the loop covers them all. Index -1 appends the child.
            addViewInLayout(child, -1, params == null ? generateDefaultLayoutParams() : params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED width lets each child take its natural width. Example: children 100, 120
            // and 80 wide with 10px padding on each side give a width of 320.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize caps the total at an EXACTLY or AT_MOST parent size, so children past that
        // edge are clipped.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are not centered vertically; a shorter child sits at the top.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
