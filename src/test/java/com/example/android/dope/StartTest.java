/*
 * Resolves the app's launch intent and checks that it targets SplashActivity inside a
 * DopeApplication. It then runs the splash through its start-up lifecycle and lets two simulated
 * seconds of main-looper work pass. Finally it reads which activity the splash started.
 */
package com.example.android.dope;

import android.content.Intent;
import android.os.Looper;

import com.example.android.dope.activity.ChoseLoginWayActivity;
import com.example.android.dope.activity.SplashActivity;
import com.example.android.dope.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The manifest's launcher, started with no cached login, routes to the login choice and closes. */
    @Test
    public void launcherWithoutLoginOpensLoginChoice() {
        Util.signOut(); // another test's cached login
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof DopeApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs the tasks posted to the main looper within the next two simulated seconds, so a
        // delayed hand-off from the splash can happen before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Robolectric gives null here if nothing was started, so the next line would then fail
        // with a NullPointerException rather than an assertion message.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChoseLoginWayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
