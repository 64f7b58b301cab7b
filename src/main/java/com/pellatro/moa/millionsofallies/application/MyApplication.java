/*
 * At process start, creates the shared WeChat API object, registers it under WxConstant.APP_ID and
 * sets up the universal image loader with its defaults. Other code can use mWxApi and ImageLoader
 * once onCreate has run.
 */
package com.pellatro.moa.millionsofallies.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pellatro.moa.millionsofallies.appconfig.WxConstant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mWxApi = WXAPIFactory.createWXAPI(this, WxConstant.APP_ID, false);
        mWxApi.registerApp(WxConstant.APP_ID);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
