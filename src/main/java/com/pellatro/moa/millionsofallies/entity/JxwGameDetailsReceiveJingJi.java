/*
 * Holds a rank_id and a title, both Strings, with rank_id kept as text rather than a number;
 * jingji lists are made of these.
 */
package com.pellatro.moa.millionsofallies.entity;

public class JxwGameDetailsReceiveJingJi {

    private String rank_id;
    private String title;

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
