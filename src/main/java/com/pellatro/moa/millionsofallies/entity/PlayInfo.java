/*
 * Wraps a single link String under data; getData() is null until set, and the link itself is not
 * validated.
 */
package com.pellatro.moa.millionsofallies.entity;

public class PlayInfo {

    private PlayData data;

    public PlayData getData() {
        return data;
    }

    public void setData(PlayData data) {
        this.data = data;
    }

    public static class PlayData {

        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
