package com.dalralia.recordcommon;

import android.widget.EditText;

import com.dalralia.recordcommon.ui.LoginActivity;
import com.dalralia.recordcommon.ui.project.ChooseProjectActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInAndOpensProjectChoice() {
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.mobile_et)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password_et)).setText("123456");
        activity.findViewById(R.id.login_btn).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(ChooseProjectActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(MyApplication.getInstance().getUserToken().isEmpty());
    }
}
