/*
 * Robolectric tests for AboutUsActivity comparing the installed version name with the newest
 * version that the screen loads in the background. When the installed version is 1.0 both labels
 * show 1.0 and the update button stays hidden. When the installed version is 0.9 the button
 * appears, and clicking it starts an ACTION_VIEW intent for the apk download address.
 */
package com.dalralia.recordcommon;

import android.app.Application;
import android.content.Intent;

import com.dalralia.recordcommon.ui.AboutUsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

    @Test
    public void showsTheNewestVersionWithoutUpdateWhenInstalled() {
        AboutUsActivity about = open(AboutUsActivity.class);
        // The newest version arrives in the background, so the test waits on the label before
        // checking the other views.
        waitUntil(() -> text(about, R.id.new_version_tv).equals("最新版本：1.0"));
        assertEquals("当前版本：1.0", text(about, R.id.version_tv));
        assertFalse(about.findViewById(R.id.update_btn).isShown());
    }

    @Test
    public void offersTheNewestApkToAnOlderInstall() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionName is changed through the shadow PackageManager before the screen
        // opens, so the screen reads 0.9 as the current version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        AboutUsActivity about = open(AboutUsActivity.class);
        waitUntil(() -> about.findViewById(R.id.update_btn).isShown());
        about.findViewById(R.id.update_btn).performClick();
        // nextStarted returns the intent the button click started, which is checked instead of any
        // real navigation.
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/recordcommon.apk", view.getDataString());
    }
}
