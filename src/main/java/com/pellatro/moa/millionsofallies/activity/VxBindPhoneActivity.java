/*
 * Binds a phone number for the account named by the intent's "token" extra. It reuses the
 * phone-code form without a password and adds the token to both requests. On success it returns
 * RESULT_OK before closing.
 */
package com.pellatro.moa.millionsofallies.activity;

import android.view.View;

import com.pellatro.moa.millionsofallies.appconfig.WebSite;

/**
 * 微信登录后绑定手机：成功后返回 RESULT_OK，LoginActivity 再保存用户
 */
public class VxBindPhoneActivity extends PhoneCodeActivity {

    @Override
    public void init() {
        setUp("绑定手机", WebSite.SMS_SEND, WebSite.MOBILE_BIND, "绑定成功");
        etPassword.setVisibility(View.GONE);
        mParams.put("token", getIntent().getStringExtra("token"));
    }

    @Override
    protected void onDone() {
        setResult(RESULT_OK);
        finish();
    }
}
