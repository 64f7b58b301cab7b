/*
 * Reuses the phone-code form with the find-password endpoint. The password field stays visible and
 * is hinted as the new password.
 */
package com.pellatro.moa.millionsofallies.activity;

import com.pellatro.moa.millionsofallies.appconfig.WebSite;

/**
 * 忘记密码：手机验证码设置新密码
 */
public class ForgetPasswordActivity extends PhoneCodeActivity {

    @Override
    public void init() {
        setUp("找回密码", WebSite.SEND_PHONE_CODE, WebSite.FIND_PASSWORD, "密码已重置");
        etPassword.setHint("请输入新密码");
    }
}
