/*
 * Holds login results: token, utoken, userid, buyuserid and an int bindmobile.
 */
package com.pellatro.moa.millionsofallies.entity;

public class LoginData {

    /**
     * token and utoken are separate fields; each is null when absent, and nothing here checks that
     * either is non-empty.
     */
    private String token;
    private String utoken;
    private String userid;
    private String buyuserid;
    /**
     * An int that defaults to 0 when not set.
     */
    private int bindmobile;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBuyuserid() {
        return buyuserid;
    }

    public void setBuyuserid(String buyuserid) {
        this.buyuserid = buyuserid;
    }

    public int getBindmobile() {
        return bindmobile;
    }

    public void setBindmobile(int bindmobile) {
        this.bindmobile = bindmobile;
    }
}
