/*
 * One prize row with title, prize and status, all Strings; JxwGameDetailsReceiveBean uses this
 * type for both its shiwan and charge lists, so a change here affects both.
 */
package com.pellatro.moa.millionsofallies.entity;

public class JxwGameDetailsReceiveShiWan {

    private String title;
    private String prize;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
