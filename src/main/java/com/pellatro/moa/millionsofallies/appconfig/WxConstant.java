/*
 * Holds the WeChat app ID that MyApplication registers, plus a login switch that code can change.
 */
package com.pellatro.moa.millionsofallies.appconfig;

public class WxConstant {

    // 微信开放平台的 AppID（占位，上线前换成申请到的）
    public static String APP_ID = "YOUR_WX_APP_ID";

    // 是否显示微信登录
    public static boolean withWxLogin = true;
}
