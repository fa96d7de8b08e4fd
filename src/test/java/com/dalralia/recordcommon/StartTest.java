/*
 * Robolectric tests of the splash MainActivity, run on the main looper's clock. startApp builds
 * the splash and advances time to just before and then just after 2000 ms. It answers the
 * permission request if one was made, then returns the Intent of the screen the splash routes to.
 * The first test moves through the three login states in order, which are no login, login without
 * a project, and a chosen project. The second checks that leaving early cancels the route.
 */
package com.dalralia.recordcommon;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.dalralia.recordcommon.ui.LoginActivity;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.project.ChooseProjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /** Launches the splash, lets its 2000 ms pass, answers a permission request, returns the next screen. */
    private static Intent startApp(int answer) {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing 1900 ms and then 100 ms more fixes the delay. The request must come after 1900
        // ms and no later than 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull("asked before the splash time", shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.PermissionsRequest r = shadowOf(splash).getLastRequestedPermission();
        // The routing is checked whether or not a permission request was made.
        if (r != null) {
            int[] grants = new int[r.requestedPermissions.length];
            Arrays.fill(grants, answer);
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // For a grant, the shadow application is also given the permissions, so later
                // permission checks match the result passed to the Activity.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
            }
            splash.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, grants);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return nextStarted();
    }

    @Test
    public void routesToLoginThenProjectChoiceThenTabs() {
        // Nobody logged in: login, whether the permissions are granted or denied.
        assertEquals(LoginActivity.class.getName(), startApp(PackageManager.PERMISSION_DENIED).getComponent().getClassName());

        // Logged in through the login screen, no project chosen yet: the project choice.
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mobile_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        // Takes the Intent started by the login screen, so the next startApp reads the splash's
        // own Intent.
        nextStarted();
        assertEquals(ChooseProjectActivity.class.getName(), startApp(PackageManager.PERMISSION_GRANTED).getComponent().getClassName());

        // A project chosen: the tabs, at the home page.
        loginAsAdmin();
        Intent tabs = startApp(PackageManager.PERMISSION_GRANTED);
        assertEquals(TabMenuActivity.class.getName(), tabs.getComponent().getClassName());
        // Index 2 is the home page among the tabs.
        assertEquals(2, tabs.getIntExtra("index", -1));
    }

    @Test
    public void leavingDuringTheSplashRoutesNowhere() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.get().finish();
        splash.pause().stop().destroy();
        // The splash was finished and destroyed at 1000 ms. Running past the 2000 ms mark must
        // then produce neither a permission request nor a started Activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
