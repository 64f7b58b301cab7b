/*
 * Holds a single active_id integer, which reads 0 until set.
 */
package com.pellatro.moa.millionsofallies.entity;

public class ActiveAccount {

    private int active_id;

    public int getActive_id() {
        return active_id;
    }

    public void setActive_id(int active_id) {
        this.active_id = active_id;
    }
}
