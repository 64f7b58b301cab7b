// Stand-in for the CYFlowLayout library (com.cy.cyflowlayoutlibrary): a ScrollView holding one flow layout that
// wraps its item views into rows. Written for this project from its callers.
package com.cy.cyflowlayoutlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class FlowLayoutScrollView extends ScrollView {

    private FlowLayout mFlowLayout;
    private FlowLayoutAdapter<?> mAdapter;

    public FlowLayoutScrollView(Context context) {
        super(context);
        init(context);
    }

    public FlowLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mFlowLayout = new FlowLayout(context);
        addView(mFlowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(FlowLayoutAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mScrollView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mScrollView = this;
        }
        refresh();
    }

    /** Rebuilds the item views from the adapter. */
    void refresh() {
        mFlowLayout.removeAllViews();
        if (mAdapter != null) {
            mAdapter.addItemViews(mFlowLayout);
        }
    }

    /** Lays its children out left to right, starting a new row when the next child does not fit. */
    private static class FlowLayout extends ViewGroup {

        private static final MarginLayoutParams NO_MARGINS = new MarginLayoutParams(0, 0);

        FlowLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int padH = getPaddingLeft() + getPaddingRight();
            int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - padH;
            int lineWidth = 0;
            int lineHeight = 0;
            int totalHeight = 0;
            int widest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                } else {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                }
                MarginLayoutParams m = margins(child);
                int childWidth = child.getMeasuredWidth() + m.leftMargin + m.rightMargin;
                int childHeight = child.getMeasuredHeight() + m.topMargin + m.bottomMargin;
                if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                    widest = Math.max(widest, lineWidth);
                    totalHeight += lineHeight;
                    lineWidth = 0;
                    lineHeight = 0;
                }
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            widest = Math.max(widest, lineWidth);
            totalHeight += lineHeight;
            setMeasuredDimension(resolveSize(widest + padH, widthMeasureSpec),
                    resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
            int lineWidth = 0;
            int lineHeight = 0;
            int lineTop = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                MarginLayoutParams m = margins(child);
                int childWidth = width + m.leftMargin + m.rightMargin;
                int childHeight = height + m.topMargin + m.bottomMargin;
                if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                    lineTop += lineHeight;
                    lineWidth = 0;
                    lineHeight = 0;
                }
                int left = getPaddingLeft() + lineWidth + m.leftMargin;
                int top = lineTop + m.topMargin;
                child.layout(left, top, left + width, top + height);
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        /** The child's margins, or none when its params carry no margins. */
        private static MarginLayoutParams margins(View child) {
            LayoutParams lp = child.getLayoutParams();
            return lp instanceof MarginLayoutParams ? (MarginLayoutParams) lp : NO_MARGINS;
        }
    }
}
