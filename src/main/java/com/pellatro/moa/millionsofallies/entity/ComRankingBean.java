/*
 * One ranking row with username, score and prize as strings. RankingDetailsAdapter shows them as
 * they are and adds " 元" after the prize.
 */
package com.pellatro.moa.millionsofallies.entity;

public class ComRankingBean {

    private String username;
    private String score;
    private String prize;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
