/*
 * Wraps a single LoginData under data, which stays null until set; SpConfig saves the LoginData
 * itself, not this wrapper.
 */
package com.pellatro.moa.millionsofallies.appconfig;

import com.pellatro.moa.millionsofallies.entity.LoginData;

/**
 * 登录接口的回复，也是登录成功的事件
 */
public class LoginInfo {
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}
