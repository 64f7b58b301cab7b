/*
 * Pairs a picture name with a URL; both stay null until set, and nothing here checks the URL.
 */
package com.pellatro.moa.millionsofallies.entity;

public class GetUrlList {

    private String picName;
    private String url;

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
