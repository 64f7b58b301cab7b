/*
 * Covers the two phone-plus-code forms, RegisterActivity and VxBindPhoneActivity. Registration
 * checks the mobile number before sending a code through sendPhoneCode. At submit it checks the
 * code and then the password before posting phoneRegister and finishing. Binding posts the
 * intent's token with mobile and code to mobileBind, sends no password, and ends with RESULT_OK,
 * the result LoginActivity waits for before saving a WeChat user.
 */
package com.pellatro.moa.millionsofallies.activity;

import static com.pellatro.moa.millionsofallies.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneCodeActivityTest extends TestSupport {

    @Test
    public void registrationSendsCodeAndFieldsAndClosesOnSuccess() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Sending a code with an empty mobile field only toasts the prompt.
        a.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_mobile, "13800000000");
        a.findViewById(R.id.tv_send_code).performClick();
        // sendPhoneCode replies asynchronously, so the test waits for its success toast before
        // reading the sent parameters.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", StandInServer.lastParams("app-server.example/api/sendPhoneCode").get("mobile"));
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_code, "1234");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_password, "pw");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(a::isFinishing);
        Map<String, String> sent = StandInServer.lastParams("app-server.example/api/phoneRegister");
        // The three values are joined with "|" so a single assertion shows all of them on failure.
        assertEquals("13800000000|1234|pw", sent.get("mobile") + "|" + sent.get("code") + "|" + sent.get("password"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneBindingSendsTheTokenWithoutPasswordAndReturnsOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VxBindPhoneActivity.class).putExtra("token", "tk-wx");
        VxBindPhoneActivity a = Robolectric.buildActivity(VxBindPhoneActivity.class, intent).setup().get();
        type(a, R.id.et_mobile, "13800000000");
        // The binding form is submitted without a send-code click, so the typed code goes straight
        // to mobileBind.
        type(a, R.id.et_code, "1234");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(a::isFinishing);
        Map<String, String> sent = StandInServer.lastParams("app-server.example/api/mobileBind");
        assertEquals("tk-wx|13800000000|1234", sent.get("token") + "|" + sent.get("mobile") + "|" + sent.get("code"));
        assertFalse(sent.containsKey("password"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
