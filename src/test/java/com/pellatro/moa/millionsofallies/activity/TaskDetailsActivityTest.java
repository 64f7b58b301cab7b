/*
 * Tests TaskDetailsActivity under Robolectric against StandInServer replies. open stores a token
 * and sets the task-detail reply with the given num. It then starts the activity with task id 9
 * and the given type and waits until the title is filled, so every test begins from a loaded
 * screen. The tests cover the commit button, the dialog shown when num is 0, and the go button. Go
 * fetches the task link, opens it with a view intent and records participation through
 * savePartakeLog.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailsActivityTest extends TestSupport {
    /**
     * Path of the participation log request. A null lastParams for it means nothing was logged.
     */
    private static final String LOG = "app-server.example/api/savePartakeLog";

    private TaskDetailsActivity open(String num, int type) {
        login("tk");
        // Only num changes between tests. The gold, check time and audit values asserted later all
        // come from this fixed reply.
        StandInServer.reply("app-server.example/api/getTaskDetail", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"task\":"
                + "{\"title\":\"注册\",\"checktime\":\"1天\",\"gold\":\"500\",\"endtime\":0,\"pic\":\"\",\"audit\":1,"
                + "\"notice\":\"\",\"explain\":\"x\",\"num\":\"" + num + "\"}}}");
        Intent it = new Intent().putExtra("id", "9").putExtra("type", type);
        TaskDetailsActivity a = Robolectric.buildActivity(TaskDetailsActivity.class, it).setup().get();
        // The detail request runs asynchronously, and a filled title shows the reply has been
        // applied.
        waitFor(() -> "注册".equals(text(a, R.id.tv_title)));
        return a;
    }

    private static String text(TaskDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsLoadAndCommitOpensSubmission() {
        TaskDetailsActivity a = open("不限", 0);
        assertEquals("500", text(a, R.id.tv_gold));
        // audit 1 in the reply selects this type label.
        assertEquals("自动审核", text(a, R.id.tv_type));
        assertEquals("审核时间：1天", text(a, R.id.tv_time));
        assertEquals("ID：7", text(a, R.id.tv_id));
        assertEquals("不限", text(a, R.id.tv_num));
        assertEquals("9", StandInServer.lastParams("app-server.example/api/getTaskDetail").get("id"));
        a.findViewById(R.id.tv_commit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailsCommitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("注册", next.getStringExtra("name"));
        // The submission screen receives the task title as name and the same id string.
        assertEquals("9", next.getStringExtra("id"));
    }

    @Test
    public void noneLeftShowsTheNumDialogAndGoDoesNothing() {
        TaskDetailsActivity a = open("0", 0);
        assertEquals("0", text(a, R.id.tv_num));
        // With num 0, the screen opens this dialog by itself while loading.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.iv_dissmss).performClick();
        assertFalse(d.isShowing());
        // After the dialog is dismissed, go shows it again and sends no log request.
        a.findViewById(R.id.tv_go).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(StandInServer.lastParams(LOG));
    }

    @Test
    public void goOpensTheLinkAndLogsParticipation() {
        TaskDetailsActivity a = open("3", 0);
        a.findViewById(R.id.tv_go).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it. The log request is awaited too, because it arrives separately
        // from the link.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && StandInServer.lastParams(LOG) != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app-server.example/task/go", view.getDataString());
        Map<String, String> log = StandInServer.lastParams(LOG);
        // Opened with type 0, the task is logged as business type 2.
        assertEquals("2", log.get("business_type"));
        assertEquals("9", log.get("task_id"));
        assertEquals("tk", log.get("token"));
    }

    @Test
    public void emptyQuotaSetsNoLimitOnGo() {
        // An empty num is not treated as zero: go still requests the link for task 9.
        TaskDetailsActivity a = open("", 0);
        a.findViewById(R.id.tv_go).performClick();
        waitFor(() -> StandInServer.lastParams("app-server.example/api/getTaskLink") != null);
        assertEquals("9", StandInServer.lastParams("app-server.example/api/getTaskLink").get("id"));
    }

    @Test
    public void goWithoutLinkToastsAndType4LogsSeven() {
        // This link reply carries an empty value, so go shows a toast instead of opening anything.
        StandInServer.reply("app-server.example/api/getTaskLink", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"m\":\"\"}}");
        TaskDetailsActivity a = open("3", 4);
        a.findViewById(R.id.tv_go).performClick();
        waitFor(() -> "暂无直达链接".equals(ShadowToast.getTextOfLatestToast()) && StandInServer.lastParams(LOG) != null);
        assertNull(shadowOf(a).getNextStartedActivity());
        // With type 4, the log carries business type 7 instead of 2.
        assertEquals("7", StandInServer.lastParams(LOG).get("business_type"));
    }
}
