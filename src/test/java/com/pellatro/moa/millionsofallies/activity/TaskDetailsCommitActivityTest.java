/*
 * Drives TaskDetailsCommitActivity, where the task's fields are filled and screenshots attached
 * before submitting. open starts it for task 9 with type 2 and waits until two field rows and one
 * screenshot slot have been built from the server reply. type writes into one field row, and
 * submit clicks the button and returns the latest toast. Fields are checked before the screenshot.
 * A complete submission uploads the image first and then sends the field data.
 */
package com.pellatro.moa.millionsofallies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailsCommitActivityTest extends TestSupport {
    /**
     * Assigned by open; list and the other helpers read their views from it.
     */
    private TaskDetailsCommitActivity a;

    // getSubType (stand-in file): fields 手机号 (id 3) and 昵称 (id 5), one screenshot
    private void open() {
        login("tk");
        Intent it = new Intent().putExtra("id", "9").putExtra("name", "注册").putExtra("type", 2);
        a = Robolectric.buildActivity(TaskDetailsCommitActivity.class, it).setup().get();
        // The rows appear only after the sub-type reply is applied, so the wait also covers that
        // request.
        waitFor(() -> list(R.id.lv).getChildCount() == 2 && list(R.id.lv_pic).getChildCount() == 1);
    }

    private ListView list(int id) {
        return (ListView) a.findViewById(id);
    }

    private void type(int row, String s) {
        ((EditText) list(R.id.lv).getChildAt(row).findViewById(R.id.et)).setText(s);
    }

    private String submit() {
        a.findViewById(R.id.btn_submit).performClick();
        // Returns the newest toast, which can be an older one if the click showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFieldIsNamedAndBackAsksFirst() {
        open();
        type(0, "138");
        // Only row 0 is filled, so the message names the second field, even though the screenshot
        // is also missing.
        assertEquals("请输入昵称", submit());
        // Back does not finish at once. It opens a dialog, and only its confirm button finishes
        // the activity.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && !a.isFinishing());
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingScreenshotIsRefused() {
        open();
        type(0, "138");
        type(1, "bob");
        assertEquals("请选择截图", submit());
        // Nothing is uploaded when validation fails.
        assertNull(StandInServer.lastParams("app-server.example/api/subTaskImg"));
    }

    @Test
    public void fullSubmissionUploadsThenSendsData() throws Exception {
        open();
        type(0, "138");
        type(1, "bob");
        // A real 8 by 8 PNG on disk gives the pick result a file the screen can decode.
        File png = File.createTempFile("shot", ".png");
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        list(R.id.lv_pic).getChildAt(0).performClick();
        // Tapping the slot starts a pick intent for a result. receiveResult then returns the file
        // URI as if it had been chosen.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Decoding runs asynchronously, so the test waits until the slot holds a bitmap drawable.
        waitFor(() -> ((ImageView) list(R.id.lv_pic).getChildAt(0)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        a.findViewById(R.id.btn_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        // The upload sends img as a JSON array string.
        assertTrue(StandInServer.lastParams("app-server.example/api/subTaskImg").get("img").startsWith("[\""));
        Map<String, String> sent = StandInServer.lastParams("app-server.example/api/subData");
        assertNotNull(sent);
        // subData's img is a server path, not the local file URI.
        assertEquals("/uploads/task/1.jpg", sent.get("img"));
        // Field values go as a JSON array of one-key objects keyed by field id, in row order: 3,
        // then 5.
        assertEquals("[{\"3\":\"138\"},{\"5\":\"bob\"}]", sent.get("data"));
        assertEquals("9", sent.get("id"));
        assertEquals("2", sent.get("type"));
        assertEquals("tk", sent.get("token"));
    }
}
