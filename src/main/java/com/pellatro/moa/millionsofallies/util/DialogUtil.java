/*
 * Wraps a loading Dialog that shows as soon as it is constructed; callers dismiss it and can show
 * it again through the same object.
 */
package com.pellatro.moa.millionsofallies.util;

import android.app.Dialog;
import android.content.Context;

import com.pellatro.moa.millionsofallies.R;

/**
 * 加载框：创建时即显示
 */
public class DialogUtil {
    private Dialog mDialog;

    public DialogUtil(Context context) {
        mDialog = new Dialog(context, R.style.DialgStyle);
        mDialog.setContentView(R.layout.dialog_loading);
        // Touches outside the dialog leave it open.
        mDialog.setCanceledOnTouchOutside(false);
        show();
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
