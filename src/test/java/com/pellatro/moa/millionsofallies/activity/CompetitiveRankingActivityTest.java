/*
 * Drives the two ranking screens under Robolectric against StandInServer and checks both the
 * request parameters they send and the views they fill from the replies.
 * CompetitiveRankingActivity loads its ranking from rank_detail using the "rank_id" extra and
 * claims through one_key_prize using "ad_id". CompetitiveRankingActivity2 is handed an AwardRule
 * through the "bean" extra and claims through getGameRankAward with the "id" extra. Each test
 * starts the activity, uses waitFor for the asynchronous replies, then clicks the claim view and
 * checks the toast and the resulting screen state.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;
import com.pellatro.moa.millionsofallies.entity.AwardRule;
import com.pellatro.moa.millionsofallies.util.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CompetitiveRankingActivityTest extends TestSupport {

    /**
     * Reads a view's text as a String; a cast failure here means the id does not belong to a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void jxwRankingLoadsAndClaims() {
        login("tk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitiveRankingActivity.class)
                .putExtra("rank_id", "31").putExtra("ad_id", "88");
        CompetitiveRankingActivity activity = Robolectric.buildActivity(CompetitiveRankingActivity.class, intent).setup().get();
        // The status label is filled only after the rank_detail reply has been handled, so
        // asserting before this wait would see empty text.
        waitFor(() -> text(activity, R.id.tv_type).length() > 0);
        assertEquals("31", StandInServer.lastParams("api.juxiangwan.com/rank_detail").get("rank_id"));
        assertEquals("冲级榜", text(activity, R.id.tv_rank_title));
        assertEquals("未领奖", text(activity, R.id.tv_type));
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount());

        // The reply is swapped before the click so that the reload after a successful claim
        // returns user status "1", which the screen shows as "已领奖". Without the swap the reload
        // repeats the first reply, and the following wait is never satisfied.
        StandInServer.reply("api.juxiangwan.com/rank_detail", "{\"data\":{\"title\":\"冲级榜\",\"list\":[],\"user\":[{\"status\":\"1\"}]}}");
        activity.findViewById(R.id.tv_lingjiang).performClick();
        waitFor(() -> text(activity, R.id.tv_type).equals("已领奖"));
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("88", StandInServer.lastParams("api.juxiangwan.com/one_key_prize").get("ad_id"));
    }

    @Test
    public void withoutUserInfoTheRankingLoadsWithThePlainSign() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitiveRankingActivity.class)
                .putExtra("rank_id", "31").putExtra("ad_id", "88");
        CompetitiveRankingActivity activity = Robolectric.buildActivity(CompetitiveRankingActivity.class, intent).setup().get();
        // No login call precedes this test, so nothing about a user can be sent.
        waitFor(() -> text(activity, R.id.tv_type).length() > 0);
        Map<String, String> sent = StandInServer.lastParams("api.juxiangwan.com/rank_detail");
        // With no user stored, the request must carry a sign that is the MD5 of "338" and no
        // utoken key at all.
        assertEquals(MD5Utils.string2MD5("338"), sent.get("sign"));
        assertFalse(sent.containsKey("utoken"));
    }

    @Test
    public void awardRuleRankingClaimsAndSetsResultOk() {
        // The entity is built through Gson from JSON, so the field names must match what AwardRule
        // maps, including "hasArard" as spelled. isAward 1 and hasArard 1 with one awardSet entry
        // are expected to give the "已上榜" status and a one-row list.
        AwardRule rule = new Gson().fromJson("{\"gameRankInfo\":{\"ranktitle\":\"冲级榜\",\"isAward\":1,\"hasArard\":1},"
                + "\"awardSet\":[{\"username\":\"小明\",\"awardtime\":\"\",\"downgold\":\"1000\"}]}", AwardRule.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitiveRankingActivity2.class)
                .putExtra("bean", rule).putExtra("id", "5");
        CompetitiveRankingActivity2 activity = Robolectric.buildActivity(CompetitiveRankingActivity2.class, intent).setup().get();
        assertEquals("冲级榜", text(activity, R.id.tv_rank_title));
        assertEquals("已上榜", text(activity, R.id.tv_type));
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount());

        activity.findViewById(R.id.tv_lingjiang).performClick();
        // The result code is set only after the getGameRankAward reply arrives, so the test waits
        // on it. After that wait, the claim container al_lingjiang must be hidden.
        waitFor(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertEquals("5", StandInServer.lastParams("app-server.example/api/getGameRankAward").get("id"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.al_lingjiang).getVisibility());
    }
}
