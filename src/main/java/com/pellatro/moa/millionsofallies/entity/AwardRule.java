/*
 * Groups a GameRankInfo with a list of AwardSet entries. Because it is Serializable, it can only
 * be written out when both field types are serializable too, and AwardSet is.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AwardRule implements Serializable {

    private GameRankInfo gameRankInfo;
    private ArrayList<AwardSet> awardSet;

    public GameRankInfo getGameRankInfo() {
        return gameRankInfo;
    }

    public void setGameRankInfo(GameRankInfo gameRankInfo) {
        this.gameRankInfo = gameRankInfo;
    }

    public ArrayList<AwardSet> getAwardSet() {
        return awardSet;
    }

    public void setAwardSet(ArrayList<AwardSet> awardSet) {
        this.awardSet = awardSet;
    }
}
