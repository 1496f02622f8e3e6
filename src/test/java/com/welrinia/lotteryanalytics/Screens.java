/*
 * Test helper that turns intents into running activities. launch uses the package's launcher
 * intent, follow takes the intent the given screen started most recently, and start creates the
 * class named by the intent's component and runs it through setup.
 */
package com.welrinia.lotteryanalytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens the way the app does: from the launcher, or from the intent a screen started. */
final class Screens {

    private Screens() {
    }

    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the screen that from asked for last. */
    static Activity follow(Activity from) {
        // getNextStartedActivity uses up the intent it returns, so a second follow on the same
        // screen gets the next one, or null; start then throws NullPointerException on null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(next);
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }
}
