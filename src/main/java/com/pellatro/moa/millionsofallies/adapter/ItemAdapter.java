/*
 * Inflates item_task rows for its subclasses and caches the four views in a ViewHolder stored as
 * the row's tag. It then calls bind with the item at that position, so a subclass only sets the
 * image and texts.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;

import java.util.ArrayList;

/**
 * 列表行（图标、标题、说明、奖励）的公共部分，子类只填内容
 */
public abstract class ItemAdapter<T> extends DataAdapter<T> {

    public ItemAdapter(Context mContext, ArrayList<T> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null view means a fresh row. A non-null view must have come from this adapter, because
        // its tag is cast straight to ViewHolder.
        if (view == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_task, null);
            vh.ivLogo = view.findViewById(R.id.iv_logo);
            vh.tvTitle = view.findViewById(R.id.tv_title);
            vh.tvMessage = view.findViewById(R.id.tv_message);
            vh.tvGold = view.findViewById(R.id.tv_gold);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        bind(mData.get(position), vh.ivLogo, vh.tvTitle, vh.tvMessage, vh.tvGold);
        return view;
    }

    /**
     * Called on every getView, for new and recycled rows alike, so an implementation must set all
     * four views each time.
     */
    protected abstract void bind(T item, ImageView ivLogo, TextView tvTitle, TextView tvMessage, TextView tvGold);

    class ViewHolder {
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvMessage;
        TextView tvGold;
    }
}
