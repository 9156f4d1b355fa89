/*
 * Runs the app by hand rather than asserting anything. It follows screens from the launch intent
 * and types the username and password system properties into the login screen. It then advances
 * time until another screen starts or an alert appears. It prints each screen, any alert, and the
 * account saved in the current slot.
 */
package com.cyvato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.cyvato.utils.Constants;
import com.cyvato.webservices.URLs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

/**
 * Starts the app with Robolectric as its host, against the stand-in server from stubs/:
 * mvn -q test -Dtest=StartApp -Dusername=alice -Dpassword=alice123
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        URLs.mainurl = server.url("/cyvato/index.php");
        URLs.ipAdressUrl = server.url("/ip");
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Each pass builds the screen the previous one started, and the loop ends when a pass
        // starts nothing.
        while (next != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            // Properties that are not set give empty fields, which the login screen is expected to
            // answer with an alert.
            if (activity instanceof LoginActivity) {
                ((EditText) activity.findViewById(R.id.username)).setText(System.getProperty("username", ""));
                ((EditText) activity.findViewById(R.id.password)).setText(System.getProperty("password", ""));
                activity.findViewById(R.id.login_btn).performClick();
            }
            next = null;
            // lets the app's time pass until it opens another screen or shows an alert.
            for (int tick = 0; tick < 100 && next == null && !(activity instanceof MainActivity); tick++) {
                // The executor is not overridden here, so AsyncTask work runs on real threads and
                // needs real time to finish. 100 ticks of 20 ms real and 100 ms looper time cap a
                // screen at about 2 s real and 10 s of app time.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                // ProgressDialog extends AlertDialog, so without this check a progress spinner
                // would count as an alert. A real alert breaks out with next still null, which
                // also ends the outer loop.
                if (alert != null && alert.isShowing() && !(alert instanceof ProgressDialog)) {
                    System.out.println("Alert [" + shadowOf(alert).getTitle() + "] " + shadowOf(alert).getMessage());
                    break;
                }
            }
        }
        // Slot n is read at index n-1. A slot outside 1 to 4 would throw
        // ArrayIndexOutOfBoundsException.
        String[] slots = {"MyPrefsFile", "MyPrefsFile1", "MyPrefsFile2", "MyPrefsFile3"};
        SharedPreferences saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences(slots[Constants.CHECK_LOGIN_AC - 1], 0);
        System.out.println("Saved account: user name " + saved.getString("username", "none")
                + ", full name " + saved.getString("fullName", "none") + ", pk " + saved.getString("pk", "none"));
        server.stop();
    }
}
