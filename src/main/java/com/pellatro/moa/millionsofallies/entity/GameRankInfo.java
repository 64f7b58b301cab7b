/*
 * Plain holder for a ranking's title, brief, start and end times and two int flags, with no logic
 * beyond getters and setters.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put whole into a Bundle or Intent; every field is
 * a String or a primitive, which keeps that working.
 */
public class GameRankInfo implements Serializable {

    private String ranktitle;
    private String rankbrief;
    /**
     * Start and end are longs whose unit is not fixed here; both default to 0.
     */
    private long rankstarttime;
    private long rankendtime;
    private int isAward;
    private int hasArard;

    public String getRanktitle() {
        return ranktitle;
    }

    public void setRanktitle(String ranktitle) {
        this.ranktitle = ranktitle;
    }

    public String getRankbrief() {
        return rankbrief;
    }

    public void setRankbrief(String rankbrief) {
        this.rankbrief = rankbrief;
    }

    public long getRankstarttime() {
        return rankstarttime;
    }

    public void setRankstarttime(long rankstarttime) {
        this.rankstarttime = rankstarttime;
    }

    public long getRankendtime() {
        return rankendtime;
    }

    public void setRankendtime(long rankendtime) {
        this.rankendtime = rankendtime;
    }

    public int getIsAward() {
        return isAward;
    }

    public void setIsAward(int isAward) {
        this.isAward = isAward;
    }

    public int getHasArard() {
        return hasArard;
    }

    public void setHasArard(int hasArard) {
        this.hasArard = hasArard;
    }
}
