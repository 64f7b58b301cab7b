/*
 * Holds a list of BannerData entries, each pairing an androidpic string with a url string; the
 * list and both strings stay null until their setters run.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class BannerInfo {

    private ArrayList<BannerData> data;

    public ArrayList<BannerData> getData() {
        return data;
    }

    public void setData(ArrayList<BannerData> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a BannerInfo instance.
     */
    public static class BannerData {

        private String androidpic;
        private String url;

        public String getAndroidpic() {
            return androidpic;
        }

        public void setAndroidpic(String androidpic) {
            this.androidpic = androidpic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
