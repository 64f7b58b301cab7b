/*
 * Checks under Robolectric that RewardActivity, once a token is stored, fetches the participation
 * log, shows one row per record, and that each row's go button starts the screen that matches that
 * record's business type, with the extra that screen needs. The private go helper clicks one row's
 * button, asserts which activity was started next and returns that intent so the caller can check
 * its extras.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest extends TestSupport {

    // getPartakeLog (stand-in file): business types 1, 2, 4, 5, 7 in that order
    @Test
    public void recordsListAndEachGoReopensItsScreen() {
        login("tk");
        RewardActivity a = Robolectric.buildActivity(RewardActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // The list fills only after the server reply arrives, so the test polls until all five
        // rows exist before reading any of them.
        waitFor(() -> lv.getChildCount() == 5);
        assertEquals("tk", StandInServer.lastParams("app-server.example/api/getPartakeLog").get("token"));
        assertEquals("参与记录", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        View row = lv.getChildAt(0);
        assertEquals("开心消消乐", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The expected time is the same millisecond value formatted with the default time zone, so
        // the check holds wherever the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1735689600000L)),
                ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // The last row, index 4, hides its divider line.
        assertEquals(View.GONE, lv.getChildAt(4).findViewById(R.id.line).getVisibility());

        Intent game = go(a, lv, 0, GameDetailsActivity.class);
        assertEquals(12, game.getIntExtra("id", 0));
        assertEquals("9", go(a, lv, 1, TaskDetailsActivity.class).getStringExtra("id"));
        assertEquals("http://app-server.example/pcdd", go(a, lv, 2, PCDDWebActivity.class).getStringExtra("url"));
        assertEquals("88", go(a, lv, 3, GameDetailsActivity2.class).getStringExtra("ad_id"));
        assertEquals(4, go(a, lv, 4, TaskDetailsActivity.class).getIntExtra("type", 0));
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so each call sees only
     * the screen started by this click.
     */
    private static Intent go(RewardActivity a, ListView lv, int row, Class<?> screen) {
        lv.getChildAt(row).findViewById(R.id.tv_go).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
