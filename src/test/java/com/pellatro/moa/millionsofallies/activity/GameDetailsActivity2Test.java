/*
 * Exercises GameDetailsActivity2, which loads a game from ad_info, fills its reward and ranking
 * lists from the following replies, and wires the tab, refresh, ranking-row and play actions.
 * setUp logs in and reads the canned ad_info reply from disk. Tests patch single fields of that
 * reply with String.replace and pass the result to StandInServer.reply before starting the screen.
 * start builds the activity with ad_id "88" and can wait for the reward list, which fills only
 * once the asynchronous replies are handled. The tests cover a normal load, no stored user,
 * replies without data, play button states and the old-user activation dialog.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;
import com.pellatro.moa.millionsofallies.util.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsActivity2Test extends TestSupport {
    /**
     * This key both locates the reply file on disk and names the endpoint in StandInServer.
     */
    private static final String AD_INFO = "api.juxiangwan.com/ad_info";
    /**
     * Holds the raw ad_info reply text, reread before each test. Each replace call needs its
     * search text to appear literally, spacing included, or the patch silently changes nothing.
     */
    private String adInfo;

    @Before
    public void setUp() throws Exception {
        login("tk");
        // The bytes are decoded as UTF-8 so the Chinese text stays intact. The path is relative,
        // so it resolves against the working directory of the test run.
        adInfo = new String(Files.readAllBytes(Paths.get("stubs/server/replies/" + AD_INFO + ".json")), "UTF-8");
    }

    /**
     * Callers pass false where the reward list is expected to stay empty, such as an empty ad_info
     * reply or an unconfirmed activation dialog, because waiting would then time out.
     */
    private GameDetailsActivity2 start(boolean waitForLists) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailsActivity2.class).putExtra("ad_id", "88");
        GameDetailsActivity2 activity = Robolectric.buildActivity(GameDetailsActivity2.class, intent).setup().get();
        if (waitForLists) {
            waitFor(() -> ((ListView) activity.findViewById(R.id.lv_reward)).getAdapter().getCount() > 0);
        }
        return activity;
    }

    private static String text(GameDetailsActivity2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadFillsTextsAndListsRankingRowOpensRankingPlayOpensH5() {
        GameDetailsActivity2 activity = start(true);
        assertEquals("仙侠传", text(activity, R.id.tv_title));
        assertEquals("+250.00 万金币", text(activity, R.id.tv_top_gold));
        // The device code label shows the stored utoken; after the config preferences are cleared
        // in the next test, it is empty.
        assertEquals("设备码：ut-tk", text(activity, R.id.tv_id));
        // Only the prefix is compared because the refresh time that follows is not fixed.
        assertTrue(text(activity, R.id.tv_game_data).startsWith("等级：5\n刷新时间："));
        assertTrue(text(activity, R.id.tv_tieshi).contains("2、角色10级：1元"));
        // One click on al_zk switches the tips label to "收起".
        activity.findViewById(R.id.al_zk).performClick();
        assertEquals("收起", text(activity, R.id.tv_zk));
        ListView ranking = activity.findViewById(R.id.lv_ranking);
        // The first ranking row must start CompetitiveRankingActivity with that row's rank_id and
        // the ad_id this screen was opened with.
        ranking.getAdapter().getView(0, null, ranking).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitiveRankingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("rank_id"));
        assertEquals("88", next.getStringExtra("ad_id"));

        activity.findViewById(R.id.tv_play).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JxwGameH5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h5.example/reg", next.getStringExtra("url"));
        // savePartakeLog is sent asynchronously after the H5 page starts, so the test waits for
        // the request before checking that business_type is "5".
        waitFor(() -> StandInServer.lastParams("app-server.example/api/savePartakeLog") != null);
        assertEquals("5", StandInServer.lastParams("app-server.example/api/savePartakeLog").get("business_type"));
    }

    @Test
    public void withoutUserInfoTheDetailsLoadWithThePlainSign() {
        // Clearing the "config" preferences removes the user stored by setUp. The ad_info sign
        // then becomes the MD5 of "YOUR_MEDIA_ID", and ad_prize carries no utoken.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        GameDetailsActivity2 activity = start(true);
        assertEquals("设备码：", text(activity, R.id.tv_id));
        assertEquals(MD5Utils.string2MD5("YOUR_MEDIA_ID"), StandInServer.lastParams(AD_INFO).get("sign"));
        assertFalse(StandInServer.lastParams("api.juxiangwan.com/ad_prize").containsKey("utoken"));
    }

    @Test
    public void repliesWithoutDataLeaveTheScreenUsable() {
        String fail = RuntimeEnvironment.getApplication().getString(R.string.get_message_fail);
        // An ad_info reply of "{}" has no data. The screen toasts get_message_fail, and the clicks
        // that follow must not fail with no game loaded; play toasts "不可参与".
        StandInServer.reply(AD_INFO, "{}");
        GameDetailsActivity2 activity = start(false);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.al_task).performClick();
        activity.findViewById(R.id.al_recharge).performClick();
        activity.findViewById(R.id.tv_play).performClick();
        assertEquals("不可参与", ShadowToast.getTextOfLatestToast());

        // The reset drops the empty reply so the second start receives the normal replies.
        StandInServer.reset();
        activity = start(true);
        ListView rewards = activity.findViewById(R.id.lv_reward);
        int shown = rewards.getAdapter().getCount();
        // After a good load, an empty ad_prize reply to a refresh must leave the rows already
        // shown: the count before equals the count after.
        StandInServer.reply("api.juxiangwan.com/ad_prize", "{}");
        // The toast state is reset so the wait below cannot match the failure toast left over from
        // the first half.
        ShadowToast.reset();
        activity.findViewById(R.id.al_refresh).performClick();
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, rewards.getAdapter().getCount());
    }

    @Test
    public void playButtonFollowsStatusAndInstall() {
        // Status "0" must show "游戏已下线" and disable the play button.
        StandInServer.reply(AD_INFO, adInfo.replace("\"status\":\"1\"", "\"status\":\"0\""));
        GameDetailsActivity2 activity = start(true);
        assertEquals("游戏已下线", text(activity, R.id.tv_play));
        assertFalse(activity.findViewById(R.id.tv_play).isEnabled());

        // Each patch starts from the original text, so status is "1" again here. Field 1 gives
        // "立即下载", and a click views the apk URL.
        StandInServer.reply(AD_INFO, adInfo.replace("\"field\":4", "\"field\":1"));
        activity = start(true);
        assertEquals("立即下载", text(activity, R.id.tv_play));
        activity.findViewById(R.id.tv_play).performClick();
        assertEquals("http://dl.example/xianxia.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // Registering a launcher activity for the game's package makes the package resolvable. The
        // play button then reads "立即试玩" and starts that exact component.
        ComponentName game = new ComponentName("com.example.xianxia", "com.example.xianxia.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, launcher);
        activity = start(true);
        assertEquals("立即试玩", text(activity, R.id.tv_play));
        activity.findViewById(R.id.tv_play).performClick();
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void oldUserConfirmsActivationBeforeTheListsLoad() {
        // The patch marks the user as needing activation, with active_id 9, so the lists are not
        // loaded before the dialog is confirmed.
        StandInServer.reply(AD_INFO, adInfo.replace("\"active\":\"0\",\"active_type\":\"0\",\"active_account\":[]",
                "\"active\":\"1\",\"active_type\":\"1\",\"active_account\":[{\"active_id\":9}]"));
        GameDetailsActivity2 activity = start(false);
        // The wait polls until the latest dialog contains tv_message, which is the activation
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("体验新一期的游戏，老用户需要激活", ((TextView) dialog.findViewById(R.id.tv_message)).getText());
        // Confirming must send active with active_id "9", after which the reward list fills.
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> ((ListView) activity.findViewById(R.id.lv_reward)).getAdapter().getCount() > 0);
        assertEquals("9", StandInServer.lastParams("api.juxiangwan.com/active").get("active_id"));
    }
}
