/*
 * Wraps a single image string in a data object, so reading it takes getData().getImg(), and
 * getData() is null when no data was set.
 */
package com.pellatro.moa.millionsofallies.entity;

public class ImgInfo {

    private ImgData data;

    public ImgData getData() {
        return data;
    }

    public void setData(ImgData data) {
        this.data = data;
    }

    public static class ImgData {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
