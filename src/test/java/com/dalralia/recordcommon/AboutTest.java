package com.dalralia.recordcommon;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalralia.recordcommon.ui.AboutUsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

    private static String newest(AboutUsActivity about) {
        return ((TextView) about.findViewById(R.id.new_version_tv)).getText().toString();
    }

    @Test
    public void showsTheNewestVersionWithoutUpdateWhenInstalled() {
        AboutUsActivity about = open(AboutUsActivity.class);
        waitUntil(() -> newest(about).equals("最新版本：1.0"));
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        assertFalse(about.findViewById(R.id.update_btn).isShown());
    }

    @Test
    public void offersTheNewestApkToAnOlderInstall() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        AboutUsActivity about = open(AboutUsActivity.class);
        waitUntil(() -> about.findViewById(R.id.update_btn).isShown());
        about.findViewById(R.id.update_btn).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/recordcommon.apk", view.getDataString());
    }
}
