/*
 * Holds one code String, set either through the one-argument constructor or setCode; the
 * no-argument constructor leaves it null.
 */
package com.pellatro.moa.millionsofallies.entity;

public class VXInfo {

    private String code;

    public VXInfo() {
    }

    public VXInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
