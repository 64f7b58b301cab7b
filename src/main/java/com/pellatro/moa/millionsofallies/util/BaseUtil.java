/*
 * Makes the activity's status bar transparent on Lollipop and later, then pads a header view down
 * by the status bar height and sets its background, so the header's color shows behind the status
 * bar.
 */
package com.pellatro.moa.millionsofallies.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseUtil {

    /**
     * 透明状态栏，标题栏下移状态栏的高度，并设置标题栏背景色
     */
    public static void setHeadTop(Activity activity, View head, int colorRes) {
        // Below Lollipop the window flags are left alone, but the padding and background below are
        // still applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw under the status bar, which is why the header
            // needs the extra top padding.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        int statusBarHeight = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimension is not found, resId is 0 and the height stays 0, so the padding
        // is unchanged.
        if (resId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        }
        // The height is added to the current top padding, so calling this twice on the same view
        // pads it twice.
        head.setPadding(head.getPaddingLeft(), head.getPaddingTop() + statusBarHeight, head.getPaddingRight(), head.getPaddingBottom());
        head.setBackgroundResource(colorRes);
    }
}
