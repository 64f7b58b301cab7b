/*
 * Holds one status String, null until set, so compare it with equals.
 */
package com.pellatro.moa.millionsofallies.entity;

public class RankingUser {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
