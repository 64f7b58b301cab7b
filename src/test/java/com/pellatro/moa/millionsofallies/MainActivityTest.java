/*
 * Robolectric tests of the home screen. launch() starts MainActivity from the launcher intent with
 * the phone-state permission granted, then waits until both home lists have two rows and a version
 * check has been recorded. Each test then uses clicks, LoginInfo posts on the EventBus or
 * changeView to act on the screen. It checks which fragment is visible, which activity was started
 * and which requests StandInServer recorded. Replies are StandInServer's defaults unless a test
 * sets one with reply. reset clears the recorded requests, and the offer-wall list is set per test
 * and cleared after each one.
 */
package com.pellatro.moa.millionsofallies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pellatro.moa.millionsofallies.activity.AlipayActivity;
import com.pellatro.moa.millionsofallies.activity.CashWithdrawalActivity;
import com.pellatro.moa.millionsofallies.activity.GameDetailsActivity;
import com.pellatro.moa.millionsofallies.activity.LoginActivity;
import com.pellatro.moa.millionsofallies.appconfig.LoginInfo;
import com.pellatro.moa.millionsofallies.fragment.GameFragment;
import com.pellatro.moa.millionsofallies.fragment.IntegralFragment;
import com.pellatro.moa.millionsofallies.fragment.TaskFragment;
import com.pellatro.moa.millionsofallies.widght.MyAdGallery;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import fdg.ewa.wda.os.df.AppSummaryObject;
import fdg.ewa.wda.os.df.DiyOfferWallManager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {
    /**
     * Key for the version-check request; launch waits for it, and one test replaces its reply.
     */
    private static final String VERSION = "app-server.example/api/getVersion";
    /**
     * Set by launch; each call builds a new activity.
     */
    private MainActivity main;

    @After
    public void noOffers() {
        // Clearing the offers after each test keeps one test's offers from reaching the next.
        DiyOfferWallManager.setOffers(null);
    }

    /** Starts the app as the launcher does and waits for the home screen's last list. */
    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so it already holds the permission at startup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Replies arrive on other threads in real time, so this polls instead of idling the looper
        // only once.
        waitFor(() -> rows(R.id.task_listview) == 2 && rows(R.id.game_listview) == 2
                && StandInServer.lastParams(VERSION) != null);
    }

    private int rows(int id) {
        return ((ListView) main.findViewById(id)).getAdapter().getCount();
    }

    private Fragment shown() {
        // Returns the first visible fragment in the manager's list, or null when none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private Intent started() {
        // Waits because a click may start an activity only after a reply arrives; peek leaves the
        // intent in the queue and get removes it, so the next call sees the next start.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void launcherStartFillsEveryHomeSectionAndALoginRefreshesIt() {
        // One offer is set before launch, so the integral section shows one row.
        DiyOfferWallManager.setOffers(Collections.singletonList(new AppSummaryObject("签到", "", "每日签到", 10, "http://x/1")));
        launch();
        MyAdGallery gallery = main.findViewById(R.id.gallery_ad);
        waitFor(() -> gallery.getAdapter() != null);
        // Two banner entries, and two dots in linear_ad to match them.
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.linear_ad)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.al_integral).getVisibility());
        assertEquals(1, rows(R.id.lv_integral));

        // Clearing the recorded requests means the wait below only passes on a new task-list
        // request caused by the LoginInfo event.
        StandInServer.reset();
        EventBus.getDefault().post(new LoginInfo());
        waitFor(() -> StandInServer.lastParams("app-server.example/api/getTaskList") != null);
    }

    @Test
    public void offersArrivingAfterTheHomeIsGoneAreDropped() {
        launch();
        // Offers set after launch are picked up only by the reload that the LoginInfo below
        // triggers.
        DiyOfferWallManager.setOffers(Collections.singletonList(new AppSummaryObject("签到", "", "每日签到", 10, "http://x/1")));
        EventBus.getDefault().post(new LoginInfo());
        // The visible fragment is removed before the looper runs the reload's callbacks.
        main.getSupportFragmentManager().beginTransaction().remove(shown()).commitNow();
        // Runs the pending callbacks against the removed fragment; the test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawBindsAlipayFirstThenOpensTheWithdrawal() {
        // The token is stored before launch so the home screen starts logged in.
        login("tk");
        launch();
        main.findViewById(R.id.al_tixian).performClick();
        // With the default user reply, the withdraw click opens AlipayActivity with from set to
        // bind.
        Intent bind = started();
        assertEquals(AlipayActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bind", bind.getStringExtra("from"));

        // A reply with alipay and realname filled in makes the next click open the withdrawal
        // screen instead.
        StandInServer.reply("app-server.example/api/getUserMessage",
                "{\"code\":1,\"msg\":\"ok\",\"data\":{\"user\":{\"alipay\":\"a@b.cn\",\"realname\":\"王五\",\"gold\":\"3000\"}}}");
        main.findViewById(R.id.al_tixian).performClick();
        assertEquals(CashWithdrawalActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void loggedOutGatesToLoginAndShortcutsSwitchTabs() {
        launch();
        // Logged out, the integral section is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.al_integral).getVisibility());
        main.findViewById(R.id.al_reward).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // Each home shortcut switches the visible fragment to its tab.
        main.findViewById(R.id.al_all_game).performClick();
        assertTrue(shown() instanceof GameFragment);
        main.findViewById(R.id.al_integral_more).performClick();
        assertTrue(shown() instanceof IntegralFragment);
        main.findViewById(R.id.al_simple_task).performClick();
        assertTrue(shown() instanceof TaskFragment);
        waitFor(() -> ((TabLayout) shown().getView().findViewById(R.id.tab_layout)).getTabCount() > 0
                && StandInServer.lastParams("app-server.example/api/getTaskList") != null);
        // Clearing the recorded requests shows that switching to ivFour requests the task list
        // again.
        StandInServer.reset();
        main.changeView(main.ivFour);
        waitFor(() -> StandInServer.lastParams("app-server.example/api/getTaskList") != null);
    }

    @Test
    public void gamesTabOpensGameDetailsWithTheIntId() {
        login("tk");
        launch();
        main.changeView(main.ivThird);
        ListView games = shown().getView().findViewById(R.id.listview);
        waitFor(() -> games.getAdapter().getCount() == 2);
        // Clicks row 0 with no view, as the list does on a tap.
        games.performItemClick(null, 0, 0);
        Intent details = started();
        assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The id travels as an int extra, so getIntExtra reads 21 rather than the 0 default.
        assertEquals(21, details.getIntExtra("id", 0));
        assertEquals("百万盟三国", details.getStringExtra("title"));
    }

    @Test
    public void updateDialogOnlyForAHigherNumberAndForceRemovesCancel() {
        launch();
        // With the default version reply, the latest dialog has no tv_confirm, so no update dialog
        // was shown.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        // Number 2 with Force true should produce an update dialog with no cancel button.
        StandInServer.reply(VERSION, "{\"Code\":1,\"Data\":{\"Number\":2,\"Url\":\"http://app-server.example/app.apk\","
                + "\"Desc\":\"新版本\",\"Force\":true}}");
        // A second launch builds a new activity, which reads the new reply.
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        // A forced update can be dismissed neither by the back key nor by the cancel button.
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.tv_confirm).performClick();
        // Confirming starts an activity whose data is the reply's Url.
        assertEquals("http://app-server.example/app.apk", started().getDataString());
    }
}
