/*
 * Reuses the phone-code form with the register endpoints. The password field stays visible, so a
 * password is required.
 */
package com.pellatro.moa.millionsofallies.activity;

import com.pellatro.moa.millionsofallies.appconfig.WebSite;

/**
 * 手机注册
 */
public class RegisterActivity extends PhoneCodeActivity {

    @Override
    public void init() {
        setUp("注册", WebSite.SEND_PHONE_CODE, WebSite.PHONE_REGISTER, "注册成功");
    }
}
