/*
 * Groups three prize lists: shiwan and charge both hold JxwGameDetailsReceiveShiWan rows, while
 * jingji holds JxwGameDetailsReceiveJingJi rows.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class JxwGameDetailsReceiveBean {

    /**
     * Each list is null, not empty, when never set, and the getters hand back the same list
     * object, so a caller's changes to it show up here.
     */
    private ArrayList<JxwGameDetailsReceiveShiWan> shiwan;
    private ArrayList<JxwGameDetailsReceiveShiWan> charge;
    private ArrayList<JxwGameDetailsReceiveJingJi> jingji;

    public ArrayList<JxwGameDetailsReceiveShiWan> getShiwan() {
        return shiwan;
    }

    public void setShiwan(ArrayList<JxwGameDetailsReceiveShiWan> shiwan) {
        this.shiwan = shiwan;
    }

    public ArrayList<JxwGameDetailsReceiveShiWan> getCharge() {
        return charge;
    }

    public void setCharge(ArrayList<JxwGameDetailsReceiveShiWan> charge) {
        this.charge = charge;
    }

    public ArrayList<JxwGameDetailsReceiveJingJi> getJingji() {
        return jingji;
    }

    public void setJingji(ArrayList<JxwGameDetailsReceiveJingJi> jingji) {
        this.jingji = jingji;
    }
}
