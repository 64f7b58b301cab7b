/*
 * Robolectric tests of CashWithdrawalActivity and AlipayActivity, using a logged-in token and a
 * cached user record written through saveUserInfo2. The withdrawal test checks that clicks on the
 * Alipay row toggle a tick, that nothing is sent while the row is unticked, and that a ticked
 * submit sends putMoney, finishes with a success toast and posts one MineRefreshInfo event. The
 * binding tests check that the account is validated before the name. They also check that an
 * accepted setAlipay updates alipay and realname in the cache while keeping gold and opens the
 * withdrawal screen, and that a refused one leaves the cache and the screen unchanged.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;
import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.entity.MineRefreshInfo;
import com.pellatro.moa.millionsofallies.entity.MineUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Withdrawal and the Alipay binding that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class CashWithdrawalActivityTest extends TestSupport {
    /**
     * Counts MineRefreshInfo events received while this test object is registered.
     */
    private int refreshed;

    @Subscribe
    public void onEvent(MineRefreshInfo info) {
        refreshed++;
    }

    private static SpConfig sp() {
        return SpConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * A blank alipay also gets a blank realname, so the cached user looks unbound.
     */
    private static void cacheUser(String alipay, String gold) {
        MineUserInfo.MineUserData.User user = new MineUserInfo.MineUserData.User();
        user.setAlipay(alipay);
        user.setRealname(alipay.isEmpty() ? "" : "张三");
        user.setGold(gold);
        sp().saveUserInfo2(user);
    }

    @Test
    public void withdrawalNeedsTheAlipayTickThenPostsAndRefreshesMine() {
        login("tk");
        cacheUser("a@b.com", "2500");
        CashWithdrawalActivity a = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        assertEquals("a@b.com", ((TextView) a.findViewById(R.id.tv_ali_username)).getText().toString());
        // Gold of 2500 is shown as 2 in the money field.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());

        a.findViewById(R.id.al_pay).performClick();
        a.findViewById(R.id.al_pay).performClick(); // ticked, then unticked again
        // After two clicks the row is unticked again, so this submit should be refused.
        a.findViewById(R.id.tv_tixian).performClick();
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());
        // No putMoney request was sent while the row was unticked.
        assertNull(StandInServer.lastParams("app-server.example/api/putMoney"));

        // Registered only around the successful submit, so only its refresh is counted; finally
        // unregisters even if the wait fails, keeping later tests unaffected.
        EventBus.getDefault().register(this);
        try {
            a.findViewById(R.id.al_pay).performClick();
            a.findViewById(R.id.tv_tixian).performClick();
            // The request is answered in real time, so the test polls until the activity finishes.
            waitFor(a::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The token comes from the login stored at the start of the test.
        assertEquals("tk", StandInServer.lastParams("app-server.example/api/putMoney").get("token"));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // Exactly one refresh event was posted for one withdrawal.
        assertEquals(1, refreshed);
    }

    @Test
    public void bindingAlipayFromBindUpdatesTheCachedUserAndOpensWithdrawal() {
        login("tk");
        // An empty alipay and 1000 gold start the user as unbound.
        cacheUser("", "1000");
        AlipayActivity a = Robolectric.buildActivity(AlipayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlipayActivity.class).putExtra("from", "bind")).setup().get();
        // With both fields empty, the account is reported first.
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_account)).setText("a@b.com");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // No request is sent while validation fails.
        assertNull(StandInServer.lastParams("app-server.example/api/setAlipay"));

        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        a.findViewById(R.id.tv_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals("a@b.com", StandInServer.lastParams("app-server.example/api/setAlipay").get("alipay"));
        assertEquals("张三", sp().getUserInfo2().getRealname());
        assertEquals("a@b.com", sp().getUserInfo2().getAlipay());
        // Gold is kept from the cached user, not replaced by the binding.
        assertEquals("1000", sp().getUserInfo2().getGold());
        // Because the activity was opened with from set to bind, finishing also starts the
        // withdrawal screen.
        assertEquals(CashWithdrawalActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedBindingKeepsTheCachedUserAndTheScreen() {
        login("tk");
        cacheUser("", "0");
        // A reply with code 0 sends OkGoUtil down its onException path, which shows the msg as a
        // toast.
        StandInServer.reply("app-server.example/api/setAlipay", "{\"code\":0,\"msg\":\"姓名与账号不符\"}");
        // Built without a from extra.
        AlipayActivity a = Robolectric.buildActivity(AlipayActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText("a@b.com");
        ((EditText) a.findViewById(R.id.et_name)).setText("李四");
        a.findViewById(R.id.tv_confirm).performClick();
        // The toast is the server's msg, so the test waits for exactly that text.
        waitFor(() -> "姓名与账号不符".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", sp().getUserInfo2().getAlipay());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The refused request still carried a realname parameter.
        assertTrue(StandInServer.lastParams("app-server.example/api/setAlipay").containsKey("realname"));
    }
}
