/*
 * Static helpers over PackageManager and intents: check whether a package is installed, launch it,
 * open a URL, or ask to uninstall it.
 */
package com.pellatro.moa.millionsofallies.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

    /**
     * 是否已安装该包名的应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查旧版本应用是否还在
     */
    public static boolean checkApplication(Context context, String packageName) {
        return isInstallApp(context, packageName);
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity; then nothing happens.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void uninstall(Context context, String packageName) {
        // For example "com.example.app" becomes "package:com.example.app"; ACTION_DELETE shows the
        // system uninstall prompt rather than removing the app silently.
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }
}
