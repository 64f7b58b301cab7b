// Stand-in for the CYFlowLayout library (com.cy.cyflowlayoutlibrary): the adapter that fills a FlowLayoutScrollView
// with one inflated item view per list entry. Written for this project from its callers.
package com.cy.cyflowlayoutlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {

    private final List<T> mList;
    // the view showing this adapter, set by FlowLayoutScrollView.setAdapter
    FlowLayoutScrollView mScrollView;

    public FlowLayoutAdapter(List<T> list) {
        mList = list;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract void onItemClick(int position, T bean);

    public abstract int getItemLayoutID(int position, T bean);

    /** Reads the list again and rebuilds the item views. */
    public void notifyDataSetChanged() {
        if (mScrollView != null) {
            mScrollView.refresh();
        }
    }

    /** Inflates, binds and adds one item view per entry to the given layout. */
    void addItemViews(ViewGroup parent) {
        if (mList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        for (int i = 0; i < mList.size(); i++) {
            final int position = i;
            final T bean = mList.get(i);
            View itemView = inflater.inflate(getItemLayoutID(position, bean), parent, false);
            bindDataToView(new ViewHolder(itemView), position, bean);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, bean);
                }
            });
            parent.addView(itemView);
        }
    }

    public static class ViewHolder {

        private final View mItemView;

        ViewHolder(View itemView) {
            mItemView = itemView;
        }

        public View getView(int viewId) {
            return mItemView.findViewById(viewId);
        }

        public void setText(int viewId, String text) {
            ((TextView) getView(viewId)).setText(text);
        }

        public void setViewVisible(int viewId) {
            getView(viewId).setVisibility(View.VISIBLE);
        }

        public void setViewGone(int viewId) {
            getView(viewId).setVisibility(View.GONE);
        }
    }
}
