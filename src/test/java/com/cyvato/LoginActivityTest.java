/*
 * Robolectric tests of the login screen against the in-process StubServer. Each test points URLs
 * at the stub, makes AsyncTask work run inline, and drives the screen by typing into its fields
 * and clicking login. They check the fields posted, what is stored in shared preferences for each
 * account slot, and the alert shown on failure. They also check that success starts MainActivity
 * and finishes the login screen.
 */
package com.cyvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.cyvato.utils.Constants;
import com.cyvato.webservices.URLs;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    StubServer server;
    LoginActivity login;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        URLs.mainurl = server.url("/cyvato/index.php");
        URLs.ipAdressUrl = server.url("/ip");
        // Background work of an AsyncTask runs directly on the calling thread instead of a pool,
        // so the network call of a submit is done before the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // CHECK_LOGIN_AC is static and outlives a test, so it is reset both here and in tearDown.
        // Without that, a test that picks slot 3 would change where later tests save.
        Constants.CHECK_LOGIN_AC = 1;
        // The currentIp extra is what the first test expects back as the proxy field.
        login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("currentIp", "10.1.2.3"))
                .setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        Constants.CHECK_LOGIN_AC = 1;
    }

    private void submit(String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // Runs all queued main-thread work, such as the result step of the login task, so the
        // assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String alert() {
        // If no alert was ever shown this gives null and the next line fails with
        // NullPointerException rather than an assertion. The result is "Title: message".
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    private SharedPreferences prefs(String name) {
        return login.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void goodAccountIsSavedAndOpensHome() {
        submit("alice", "alice123");
        Map<String, String> fields = server.received.get(0);
        assertEquals("login_first", fields.get("mode"));
        assertEquals("10.1.2.3", fields.get("proxy"));
        assertEquals("alice", fields.get("login"));
        assertEquals("alice123", fields.get("password"));
        // Slot 1 saves to MyPrefsFile. The pk and full name are those of alice in the stub's
        // accounts, and the password is stored as typed.
        assertEquals("1001", prefs("MyPrefsFile").getString("pk", ""));
        assertEquals("Alice Martin", prefs("MyPrefsFile").getString("fullName", ""));
        assertEquals("alice123", prefs("MyPrefsFile").getString("LoginPassword", ""));
        // The per-slot login flag and the current slot number go to the common file that all slots
        // share.
        assertEquals("true", prefs("MyPrefsFileCommon").getString("check_ac_login_1", ""));
        assertEquals("1", prefs("MyPrefsFileCommon").getString("account_number", ""));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Building MainActivity from the started intent checks that the home screen starts with
        // it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void otherSlotSavesToItsOwnPrefs() {
        // Slot 3 is expected in MyPrefsFile2, and slot 1 in MyPrefsFile with no suffix, so slot n
        // uses suffix n-1 from slot 2 on. The slot 1 file must stay untouched.
        Constants.CHECK_LOGIN_AC = 3;
        // A fresh login screen is built after the slot is changed, this time without the currentIp
        // extra.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit("bob", "bob456");
        assertEquals("1002", prefs("MyPrefsFile2").getString("pk", ""));
        assertEquals("", prefs("MyPrefsFile").getString("pk", ""));
        assertEquals("true", prefs("MyPrefsFileCommon").getString("check_ac_login_3", ""));
        assertEquals("3", prefs("MyPrefsFileCommon").getString("account_number", ""));
    }

    @Test
    public void userWithoutHdPictureIsStillSaved() {
        server.hdProfilePictures = false;
        submit("alice", "alice123");
        assertEquals("1001", prefs("MyPrefsFile").getString("pk", ""));
        // The default "none" tells a missing key from a stored empty string. The key is expected
        // to be saved as empty when the answer has no hd_profile_pic_url_info.
        assertEquals("", prefs("MyPrefsFile").getString("hd_profile_pic_url", "none"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoginShowsWhyAndStays() {
        submit("alice", "wrong");
        assertEquals("Alert: Invalid username or password.", alert());
        // Stopping the server makes the POST fail. That is expected to show the server-down alert,
        // not the invalid-login one, and to save and open nothing.
        server.stop();
        submit("alice", "alice123");
        assertEquals("Alert: Server is down.Please try agin later.", alert());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs("MyPrefsFile").getString("pk", ""));
    }

    @Test
    public void missingInputOrNetworkPostsNothing() {
        // A user name of only spaces counts as empty. None of the three submits may reach the
        // server, so input and network checks must come before any request.
        submit("  ", "alice123");
        assertTrue(alert().endsWith("Please enter Username."));
        submit("alice", "");
        assertTrue(alert().endsWith("Please enter password."));
        // Clearing the active network info makes Constants.isConnected report offline.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit("alice", "alice123");
        assertEquals("Warning: Oops! seems like the internet connection is down, please try again later.", alert());
        assertTrue(server.received.isEmpty());
    }
}
