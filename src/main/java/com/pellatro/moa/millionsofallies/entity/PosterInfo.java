/*
 * Same shape as ImgInfo: one img String under data, reached through getData().getImg(), with data
 * null until set.
 */
package com.pellatro.moa.millionsofallies.entity;

public class PosterInfo {

    private PosterData data;

    public PosterData getData() {
        return data;
    }

    public void setData(PosterData data) {
        this.data = data;
    }

    public static class PosterData {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
