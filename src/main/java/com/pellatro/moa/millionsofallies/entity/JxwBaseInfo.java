/*
 * Holds only an int code, which reads 0 when never set.
 */
package com.pellatro.moa.millionsofallies.entity;

public class JxwBaseInfo {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
