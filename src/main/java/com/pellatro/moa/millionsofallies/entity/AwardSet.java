/*
 * A Serializable record of one award with username, awardtime and downgold. All three are plain
 * strings with no parsing or checks, and each stays null until set.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.io.Serializable;

public class AwardSet implements Serializable {

    private String username;
    private String awardtime;
    private String downgold;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAwardtime() {
        return awardtime;
    }

    public void setAwardtime(String awardtime) {
        this.awardtime = awardtime;
    }

    public String getDowngold() {
        return downgold;
    }

    public void setDowngold(String downgold) {
        this.downgold = downgold;
    }
}
