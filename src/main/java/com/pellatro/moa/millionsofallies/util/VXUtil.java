/*
 * Reports whether the WeChat app's package is installed, by asking AppUtils about its package
 * name.
 */
package com.pellatro.moa.millionsofallies.util;

import android.content.Context;

public class VXUtil {

    /**
     * 是否安装了微信客户端
     */
    public static boolean isWeixinAvilible(Context context) {
        return AppUtils.isInstallApp(context, "com.tencent.mm");
    }
}
