/*
 * One Robolectric test drives the launch. It seeds an android id and builds the launcher activity
 * through setup. It then polls for up to six seconds, running the main looper every 20 ms, until
 * the splash starts another activity. It builds that activity the same way and walks its visible
 * view tree, printing non-empty texts and each WebView's last loaded url. Nothing is asserted; the
 * printed output is the result.
 */
package com.android.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user would (build/start.sh runs it): LocalApplication, then the launcher
 * activity from the manifest; waits for the handshake and prints the screen it lands on. Its name
 * keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // A device has an android id; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "robolectric-device");
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity in the manifest. It
        // returns null if there is none, and start would then fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        Intent next = null;
        // The real sleeps let the handshake's background thread finish, while idle() runs what it
        // posts back to the main thread.
        for (long end = System.currentTimeMillis() + 6000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        // isFinishing shows whether the splash closed itself after starting the next screen.
        System.out.println("== Started " + splash.getClass().getSimpleName() + ", finished: " + splash.isFinishing());
        if (next == null) {
            System.out.println("== It opened no screen");
            return;
        }
        Activity screen = start(next);
        System.out.println("== Landed on " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the component's class by name; asSubclass throws ClassCastException if it is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the decor view that print
        // walks exists.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view) {
        // isShown also needs every ancestor visible, and the early return skips a hidden view's
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("   page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
