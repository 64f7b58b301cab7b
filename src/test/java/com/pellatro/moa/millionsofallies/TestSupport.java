package com.pellatro.moa.millionsofallies;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellatro.moa.millionsofallies.appconfig.SpConfig;
import com.pellatro.moa.millionsofallies.entity.LoginData;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared set-up: the stand-in servers, an empty reply set, and waiting for replies in real time. */
public abstract class TestSupport {

    @Before
    public void startServers() throws Exception {
        // Reset after start so replies set by an earlier test do not carry over.
        StandInServer.start();
        StandInServer.reset();
    }

    /** Runs the main looper until the condition holds (the network answers in real time). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs the main-thread work where network callbacks land. The sleep gives the
            // background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Stores a logged-in user, as a login does. */
    public static LoginData login(String token) {
        LoginData user = new LoginData();
        user.setToken(token);
        user.setUserid("7");
        user.setUtoken("ut-" + token);
        SpConfig.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(user);
        return user;
    }
}
