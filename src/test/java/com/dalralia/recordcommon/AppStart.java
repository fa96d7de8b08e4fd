/*
 * Starts the app the way a device would and prints the screen it lands on. A TeamServer is started
 * on the port given by the "port" system property, and its API base is published as a system
 * property before MainActivity is built. The main looper then runs two seconds of delayed work,
 * and any permission request is granted. Finally the activity the app started next is built from
 * its intent, and its visible texts are printed.
 */
package com.dalralia.recordcommon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import teamserver.TeamServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it: the server stand-in on 127.0.0.1, MyApplication made from the
 * manifest, MainActivity launched, its permission request granted; prints the screen reached.
 * Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads a JVM system property, so -Dport=... picks the port; without
        // it, 0 lets the server take any free port.
        TeamServer server = TeamServer.start(Integer.getInteger("port", 0));
        System.setProperty("recordcommon.api", server.getApiBase());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor advances the looper's clock, so tasks posted with delays of up to two seconds
        // run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // Every requested permission gets PERMISSION_GRANTED at the same position, as
            // onRequestPermissionsResult pairs the two arrays by index.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Granting in the shadow application too makes later permission checks pass, not only
            // this callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        System.out.println("Screen reached: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void printTexts(View view) {
        // isShown is false for descendants of hidden views too, so a hidden view's whole subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView falls back to its hint, so empty input fields still print their
            // prompt.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
