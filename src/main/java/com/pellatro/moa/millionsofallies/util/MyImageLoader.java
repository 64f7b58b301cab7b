/*
 * Lazily builds one shared Universal Image Loader display-options object that caches images both
 * in memory and on disk.
 */
package com.pellatro.moa.millionsofallies.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * UIL 的显示选项
 */
public class MyImageLoader {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MyImageLoader instance;
    private DisplayImageOptions mOption;

    private MyImageLoader() {
        mOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static MyImageLoader getInstance() {
        if (instance == null) {
            instance = new MyImageLoader();
        }
        return instance;
    }

    public DisplayImageOptions getOption() {
        return mOption;
    }
}
