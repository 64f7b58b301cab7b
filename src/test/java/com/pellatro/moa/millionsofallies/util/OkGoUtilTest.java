/*
 * Checks how OkGoUtil's post and get hand a reply to an OkGoInterface. recorder returns a callback
 * that appends one line per call to seen, so each test polls until seen has an entry and then
 * reads the first one. A code 1 reply reaches onSuccess on the main thread with the raw body. A
 * code 0 reply shows msg as a toast and passes msg to onException. An unreachable server reaches
 * onError and shows the get_message_fail toast. The boolean argument true added the stored token,
 * and false left it out.
 */
package com.pellatro.moa.millionsofallies.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pellatro.moa.millionsofallies.TestSupport;
import com.pellatro.moa.millionsofallies.appconfig.WebSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OkGoUtilTest extends TestSupport {
    /**
     * Entries are kept in the order the callbacks ran.
     */
    private final List<String> seen = new ArrayList<>();

    private OkGoInterface recorder() {
        return new OkGoInterface() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // If this assertion fails, the add below never runs, so seen stays empty and the
                // wait does not succeed.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                seen.add("success " + data);
            }

            @Override
            public void onException(String ex) {
                seen.add("exception " + ex);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                seen.add("error");
            }
        };
    }

    @Test
    public void codeOneReachesOnSuccessOnTheMainThreadWithTheToken() {
        login("tk1");
        StandInServer.reply("app-server.example/api/tokenCheck", "{\"code\":1,\"msg\":\"ok\"}");
        OkGoUtil.post(RuntimeEnvironment.getApplication(), WebSite.TOKEN_CHECK, OkGoUtil.getMap(), true, recorder());
        waitFor(() -> !seen.isEmpty());
        assertEquals("success {\"code\":1,\"msg\":\"ok\"}", seen.get(0));
        assertEquals("tk1", StandInServer.lastParams("app-server.example/api/tokenCheck").get("token"));
        // StandInServer reports the tokenCheck request as secure.
        assertTrue(StandInServer.lastSecure("app-server.example/api/tokenCheck"));
    }

    @Test
    public void otherCodeToastsMsgAndReachesOnExceptionWithoutToken() {
        login("tk1");
        StandInServer.reply("app-server.example/api/getBanner", "{\"code\":0,\"msg\":\"没有数据\"}");
        OkGoUtil.get(RuntimeEnvironment.getApplication(), WebSite.GET_BANNER, OkGoUtil.getMap(), false, recorder());
        waitFor(() -> !seen.isEmpty());
        assertEquals("exception 没有数据", seen.get(0));
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = StandInServer.lastParams("app-server.example/api/getBanner");
        assertNotNull(sent);
        // With false, no token key is sent even though a token is stored.
        assertFalse(sent.containsKey("token"));
    }

    @Test
    public void unreachableServerReachesOnError() {
        // With UNREACHABLE no reply body arrives, so the error path runs.
        StandInServer.reply("app-server.example/api/getBanner", StandInServer.UNREACHABLE);
        OkGoUtil.get(RuntimeEnvironment.getApplication(), WebSite.GET_BANNER, OkGoUtil.getMap(), false, recorder());
        waitFor(() -> !seen.isEmpty());
        assertEquals("error", seen.get(0));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.pellatro.moa.millionsofallies.R.string.get_message_fail),
                ShadowToast.getTextOfLatestToast());
    }
}
