/*
 * Drives LoginActivity under Robolectric for three cases. A good login finishes the screen, starts
 * ChooseProjectActivity and stores a non-empty user token. Logging in as a second account gives it
 * a fresh MyApplication.cacheConfig and leaves the first account's store untouched. Empty fields
 * are refused with a toast before any request goes out, and a wrong password shows the server's
 * message in a dialog, keeping the screen open and the token empty.
 */
package com.dalralia.recordcommon;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.dalralia.recordcommon.config.StorageData;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.ui.LoginActivity;
import com.dalralia.recordcommon.ui.project.ChooseProjectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInAndOpensProjectChoice() {
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password_et)).setText("123456");
        activity.findViewById(R.id.login_btn).performClick();
        // Login answers asynchronously, so the test polls until the activity finishes; asking
        // nextStarted any earlier would find no started activity yet.
        waitUntil(activity::isFinishing);
        nextStarted(ChooseProjectActivity.class);
        assertFalse(MyApplication.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void eachAccountKeepsItsOwnStore() {
        loginAsAdmin();
        StorageData admins = MyApplication.cacheConfig;
        loginAndPick("13800000001", -1, "", -1, -1);
        // The admin's store still holds project 1 while the new account's store reads -1, so a
        // login swaps in a separate store instead of overwriting the shared one.
        assertEquals(1, admins.getInt(StorageKey.selectedProjectId));
        assertEquals(-1, MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
    }

    @Test
    public void emptyFieldsToastAndWrongPasswordShowsError() {
        LoginActivity activity = open(LoginActivity.class);
        EditText mobile = activity.findViewById(R.id.mobile_et);
        EditText password = activity.findViewById(R.id.password_et);
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("13800000000");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // With no alert dialog at all, no progress dialog was opened either, which shows the
        // invalid input never reached the request step.
        assertNull("nothing may be sent", ShadowAlertDialog.getLatestAlertDialog());

        password.setText("654321");
        activity.findViewById(R.id.login_btn).performClick();
        // ProgressDialog is itself an AlertDialog, so the test waits until the latest dialog is
        // something other than the progress one, namely the error dialog.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("密码错误", dialogMessage());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(MyApplication.getInstance().getUserToken().isEmpty());
    }
}
