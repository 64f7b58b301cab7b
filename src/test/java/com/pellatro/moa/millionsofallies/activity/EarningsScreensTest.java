/*
 * Runs three independent Robolectric checks on earnings screens: the ranking list built from
 * getTop, the invite screen's code and copy link, and offer details built from an AppSummaryObject
 * extra. The ranking and invite tests call login("tk") first because those screens fetch data from
 * StandInServer. The ranking test relies on that login for the token it sends. The offer details
 * screen is filled entirely from the intent, and its open button hands the offer link to an
 * ACTION_VIEW intent.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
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

import fdg.ewa.wda.os.df.AppSummaryObject;
import standin.StandInServer;

/** Earnings ranking, invite and offer details. */
@RunWith(RobolectricTestRunner.class)
public class EarningsScreensTest extends TestSupport {

    @Test
    public void rankingRowsFromGetTopBadgeTheTopThree() {
        login("tk");
        RankingListActivity a = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // The wait requires exactly four rows, so a getTop reply with a different row count fails
        // here rather than in the later assertions.
        waitFor(() -> lv.getAdapter().getCount() == 4);
        // The token sent is the one given to login, so this check depends on the login call above.
        assertEquals("tk", StandInServer.lastParams("app-server.example/api/getTop").get("token"));
        int[] badges = {R.mipmap.ranking_1, R.mipmap.ranking_2, R.mipmap.ranking_3, R.mipmap.ranking_4};
        int white = a.getResources().getColor(R.color.white);
        int orange = a.getResources().getColor(R.color.main_text_color);
        // Rows 0 to 2 show white position text, and row 3 uses main_text_color. For example, i = 3
        // expects the text "4", the orange colour and the ranking_4 badge.
        for (int i = 0; i < 4; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            TextView position = (TextView) row.findViewById(R.id.tv_position);
            assertEquals(String.valueOf(i + 1), position.getText().toString());
            assertEquals(i < 3 ? white : orange, position.getCurrentTextColor());
            // getCreatedFromResId on the shadow drawable gives the resource the background came
            // from, which is how the badge choice is compared.
            assertEquals(badges[i], shadowOf(row.findViewById(R.id.al_position_bg).getBackground()).getCreatedFromResId());
        }
        View last = lv.getAdapter().getView(3, null, lv);
        // The last row shows "---" in the number column and the reward as the amount followed by "
        // 金币".
        assertEquals("---", ((TextView) last.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("1000 金币", ((TextView) last.findViewById(R.id.tv_reward)).getText().toString());
    }

    @Test
    public void inviteShowsTheCodeAndCopiesTheLink() {
        login("tk");
        InviteActivity2 a = Robolectric.buildActivity(InviteActivity2.class).setup().get();
        TextView code = (TextView) a.findViewById(R.id.tv_code);
        // The check uses contains rather than equals, so the code view may carry other text around
        // "A7B9".
        waitFor(() -> code.getText().toString().contains("A7B9"));
        assertEquals("已邀请 3 人，获得 3000 金币", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
        a.findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // The copied text is read back from the clipboard's primary clip. It must be the invite
        // URL with the code as its query value.
        assertEquals("http://app-server.example/invite?code=A7B9", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerDetailsOpenTheOfferThroughTheOfferWall() {
        AppSummaryObject offer = new AppSummaryObject("消消乐", "http://icon.example/x.png", "试玩3分钟", 120,
                "http://offer.example/app");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailsActivity.class).putExtra("data", offer);
        IntegralDetailsActivity a = Robolectric.buildActivity(IntegralDetailsActivity.class, in).setup().get();
        assertEquals("消消乐", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        // The points value 120 from the constructor is shown as "+120 金币".
        assertEquals("+120 金币", ((TextView) a.findViewById(R.id.tv_points)).getText().toString());
        a.findViewById(R.id.tv_open).performClick();
        // Opening the offer starts an ACTION_VIEW intent whose data is the offer link; this is
        // checked instead of a package launch.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://offer.example/app"), started.getData());
    }
}
