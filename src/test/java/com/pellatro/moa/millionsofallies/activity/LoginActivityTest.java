/*
 * Covers LoginActivity's phone, name and WeChat login flows. start grants READ_PHONE_STATE, sets
 * the device id "dev-1" and registers the test on the default EventBus to count LoginInfo posts.
 * It keeps the controller so stop can unregister and destroy after each test. A successful phone
 * login calls phoneLogin and then loginJxw with the device id and token. It stores the user with
 * token and utoken in SpConfig, posts LoginInfo once and finishes. Other tests check what is
 * stored, and whether the screen closes, for refusals, empty fields, a denied permission and
 * WeChat phone binding.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;
import com.pellatro.moa.millionsofallies.appconfig.LoginInfo;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.entity.LoginData;
import com.pellatro.moa.millionsofallies.entity.VXInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends TestSupport {
    /**
     * This prefix is shared by every endpoint key used here.
     */
    private static final String API = "app-server.example/api/";
    private ActivityController<LoginActivity> controller;
    /**
     * Counts LoginInfo events received through onLogin. JUnit makes a new instance for each test,
     * so the count starts at zero each time.
     */
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginInfo info) {
        loginEvents++;
    }

    private LoginActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("dev-1");
        // Registration happens before the activity is built, so no post made during setup is
        // missed.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    @After
    public void stop() {
        // The default EventBus outlives the test, so without unregistering this instance would
        // keep receiving later tests' events.
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    /**
     * Package-private and static so PhoneCodeActivityTest can import it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns null when no user has been stored, which the refused-login and WeChat tests check.
     */
    private static LoginData user() {
        return SpConfig.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    @Test
    public void phoneLoginStoresUserWithUtokenPostsLoginInfoAndCloses() {
        LoginActivity a = start();
        type(a, R.id.et_username, "13800000000");
        type(a, R.id.et_password, "pw");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertEquals("13800000000", StandInServer.lastParams(API + "phoneLogin").get("mobile"));
        Map<String, String> jxw = StandInServer.lastParams(API + "loginJxw");
        assertEquals("dev-1", jxw.get("device"));
        assertEquals("tk-phone", jxw.get("token"));
        // The token comes from the phoneLogin reply and the utoken from the loginJxw reply, and
        // both must end up in the stored user.
        assertEquals("tk-phone", user().getToken());
        assertEquals("ut-1", user().getUtoken());
        assertEquals(1, loginEvents);
        assertTrue(ShadowToast.showedToast("登录成功"));
    }

    @Test
    public void refusedPhoneStatePermissionEndsTheLoginWithoutUtoken() {
        LoginActivity a = start();
        // The permission is denied after start so the login click has to request it. The test then
        // delivers the denial itself with request code 123. The login still finishes, keeping the
        // token but storing no utoken.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        type(a, R.id.et_username, "13800000000");
        type(a, R.id.et_password, "pw");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        a.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertEquals("tk-phone", user().getToken());
        assertNull(user().getUtoken());
    }

    @Test
    public void emptyFieldsPromptAndMissingWeChatClientToasts() {
        LoginActivity a = start();
        // The default mode asks for a phone number first, and clicking al_username switches to
        // name mode with its own prompt. The password is checked only after the name is filled in.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.al_username).performClick();
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_username, "zhang");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Robolectric has no WeChat client installed, so the WeChat button only toasts.
        a.findViewById(R.id.iv_wx).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedNameLoginStoresNobodyAndStaysOpen() {
        // A code 0 reply must toast its msg, store no user, post no LoginInfo and keep the screen
        // open.
        StandInServer.reply(API + "login", "{\"code\":0,\"msg\":\"密码错误\"}");
        LoginActivity a = start();
        a.findViewById(R.id.al_username).performClick();
        type(a, R.id.et_username, "zhang");
        type(a, R.id.et_password, "bad");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("zhang", StandInServer.lastParams(API + "login").get("username"));
        assertNull(user());
        assertEquals(0, loginEvents);
        assertFalse(a.isFinishing());
    }

    @Test
    public void weChatUserWhoMustBindAPhoneIsSavedOnlyAfterBinding() {
        LoginActivity a = start();
        // Posting VXInfo plays the WeChat auth result back to the screen. The wechatLogin reply
        // sends the user to VxBindPhoneActivity with token "tk-wx", and nothing is saved until
        // RESULT_OK comes back from that screen.
        EventBus.getDefault().post(new VXInfo("wx-code"));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("wx-code", StandInServer.lastParams(API + "wechatLogin").get("code"));
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(VxBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("tk-wx", bind.getStringExtra("token"));
        assertNull(user());
        shadowOf(a).receiveResult(bind, Activity.RESULT_OK, null);
        waitFor(a::isFinishing);
        assertEquals("tk-wx", user().getToken());
        assertEquals("ut-1", user().getUtoken());
    }
}
