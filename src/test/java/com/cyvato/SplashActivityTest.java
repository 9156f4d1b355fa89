/*
 * Tests the timed hand-off of the splash screen. It must start nothing before 3000 ms of
 * main-looper time, then open login or home depending on the pk saved in MyPrefsFile. The IP it
 * looks up from the stub must reach the login POST as the proxy field.
 */
package com.cyvato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvato.webservices.URLs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        URLs.mainurl = server.url("/cyvato/index.php");
        URLs.ipAdressUrl = server.url("/ip");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Intent screenAfterSplash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // 2900 ms here plus the later 100 ms put the hand-off at the 3000 ms mark: nothing may
        // start by 2900, and something must by 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // peek leaves the intent queued, so the get at the end still finds it.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Runs whatever is already due without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void noSavedAccountOpensLoginThatPostsTheIp() {
        Intent next = screenAfterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("alice");
        ((EditText) login.findViewById(R.id.password)).setText("alice123");
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("127.0.0.1", server.received.get(1).get("proxy"));
    }

    @Test
    public void savedAccountOpensHomeEvenWhenTheLookupFails() {
        // With the server stopped the IP lookup fails, so the choice of screen is expected to rest
        // on the saved pk alone. "0" counts as no account and opens login, while "1001" opens
        // home.
        server.stop();
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("pk", "0").commit();
        assertEquals(LoginActivity.class.getName(), screenAfterSplash().getComponent().getClassName());
        prefs.edit().putString("pk", "1001").commit();
        assertEquals(MainActivity.class.getName(), screenAfterSplash().getComponent().getClassName());
    }
}
