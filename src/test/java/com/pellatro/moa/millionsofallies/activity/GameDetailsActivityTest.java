/*
 * Covers GameDetailsActivity, which loads a game by an int "id" from getGameDetail and shows its
 * texts, task and recharge reward tabs, and a ranking entry. On play it asks getGameLink for a
 * link, sending the device IMEI, and logs the play through savePartakeLog. start passes id 5 and a
 * fallback title, then waits until either the title view or the message view has text. That wait
 * covers both accepted and refused replies. play prepares a getGameLink reply, clicks play, and
 * returns the started intent, or null when the link was only toasted.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsActivityTest extends TestSupport {

    private GameDetailsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class)
                .putExtra("id", 5).putExtra("title", "传入的标题");
        GameDetailsActivity activity = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
        // The sum is above zero once either view has text; a refused reply fills only tv_msg, so
        // waiting on the title alone would time out.
        waitFor(() -> text(activity, R.id.tv_game_title).length() + text(activity, R.id.tv_msg).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadFillsTextsRewardsAndReloadsAfterRanking() {
        login("tk");
        GameDetailsActivity activity = start();
        assertEquals("5", StandInServer.lastParams("app-server.example/api/getGameDetail").get("id"));
        assertEquals("仙侠传", text(activity, R.id.tv_title));
        // Each data line ends with a newline, including the last one.
        assertEquals("等级：5\n累计充值：6元\n", text(activity, R.id.tv_game_data));
        assertEquals("冲级榜", text(activity, R.id.tv_ranking_title));
        ListView rewards = activity.findViewById(R.id.lv_Reward);
        // The task tab shows two reward rows, and switching to the recharge tab leaves one row in
        // the same adapter.
        assertEquals(2, rewards.getAdapter().getCount());
        assertEquals("首个30级", ((TextView) rewards.getAdapter().getView(0, null, rewards).findViewById(R.id.tv_name)).getText());

        activity.findViewById(R.id.al_recharge).performClick();
        assertEquals(1, rewards.getAdapter().getCount());

        // A long press copies the stored utoken, "ut-tk" after login("tk"), to the clipboard.
        activity.findViewById(R.id.al_long).performLongClick();
        assertEquals("ut-tk", activity.getSystemService(ClipboardManager.class).getText().toString());

        activity.findViewById(R.id.tv_reward).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitiveRankingActivity2.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("bean"));
        // The reply is swapped before the ranking screen reports RESULT_OK, so the reload it
        // triggers can be seen as the title changing to "新".
        StandInServer.reply("app-server.example/api/getGameDetail", "{\"code\":1,\"data\":{\"game\":{\"title\":\"新\"}}}");
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> text(activity, R.id.tv_title).equals("新"));
    }

    @Test
    public void refusedReplyShowsTheMessage() {
        // A reply with code 0 shows the no-data panel with the server message, and the title falls
        // back to the one passed in the intent.
        StandInServer.reply("app-server.example/api/getGameDetail", "{\"code\":0,\"msg\":\"游戏已下架\"}");
        GameDetailsActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.al_no_have_date).getVisibility());
        assertEquals("游戏已下架", text(activity, R.id.tv_msg));
        assertEquals("传入的标题", text(activity, R.id.tv_title));
    }

    @Test
    public void tabsAndPlayWorkBeforeTheDetailsLoad() {
        // With getGameDetail unreachable, the tabs must still switch to an empty list. Play must
        // still log a partake with task_id "5", taken from the intent id.
        StandInServer.reply("app-server.example/api/getGameDetail", StandInServer.UNREACHABLE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity.class).putExtra("id", 5);
        GameDetailsActivity activity = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
        activity.findViewById(R.id.al_task).performClick();
        activity.findViewById(R.id.al_recharge).performClick();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_Reward)).getAdapter().getCount());
        activity.findViewById(R.id.tv_play).performClick();
        waitFor(() -> StandInServer.lastParams("app-server.example/api/savePartakeLog") != null);
        assertEquals("5", StandInServer.lastParams("app-server.example/api/savePartakeLog").get("task_id"));
    }

    private Intent play(GameDetailsActivity activity, String link) {
        // The server reset makes lastParams reflect only this click, and the toast reset lets the
        // caller tell whether this click toasted.
        StandInServer.reset();
        StandInServer.reply("app-server.example/api/getGameLink", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"link\":\"" + link + "\"}}");
        ShadowToast.reset();
        activity.findViewById(R.id.tv_play).performClick();
        // The wait needs both the partake log and an outcome, either a started activity or a
        // toast, because they arrive independently.
        waitFor(() -> StandInServer.lastParams("app-server.example/api/savePartakeLog") != null
                && (shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null));
        // The IMEI comes from the TelephonyManager set up by the test, which also grants
        // READ_PHONE_STATE so it can be read.
        assertEquals("imei-1", StandInServer.lastParams("app-server.example/api/getGameLink").get("imei"));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void playOpensApkInChooserHttpDirectlyAndToastsOtherLinks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("imei-1");
        String apk = "http://dl.example/game.apk";
        // The resolve info makes an ACTION_VIEW of the apk URL resolvable. The apk link then opens
        // in a chooser whose EXTRA_INTENT views that URL.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(apk)), browser);
        GameDetailsActivity activity = start();

        Intent chooser = play(activity, apk);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(apk, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // A plain http link is viewed directly, without a chooser.
        assertEquals("http://game.example/play", play(activity, "http://game.example/play").getDataString());

        // A link that is not a URL is shown as a toast, and no activity starts.
        assertNull(play(activity, "请先完成实名认证"));
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
    }
}
