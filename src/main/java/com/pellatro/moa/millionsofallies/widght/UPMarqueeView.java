/*
 * A ViewFlipper that replaces its children with the given views and moves through them with fade
 * transitions every three seconds.
 */
package com.pellatro.moa.millionsofallies.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 公告栏：上下翻动显示的一组 View
 */
public class UPMarqueeView extends ViewFlipper {

    public UPMarqueeView(Context context) {
        super(context);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<View> views) {
        // Replaces any earlier set of views rather than adding to it.
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        // The interval is in milliseconds.
        setFlipInterval(3000);
        // With zero or one views, flipping is not started here.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
