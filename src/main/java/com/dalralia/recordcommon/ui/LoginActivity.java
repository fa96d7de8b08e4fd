/*
 * Checks that both fields are filled, then passes them to LoginHandle while a loading indicator
 * shows. The callback hides the indicator on every result. On Result_OK it replaces this screen
 * with ChooseProjectActivity; otherwise it shows the message in the error dialog. No request is
 * sent while either field is empty.
 */
package com.dalralia.recordcommon.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.handle.LoginHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.ui.project.ChooseProjectActivity;
import com.dalralia.recordcommon.utils.LoadingUtils;

/**
 * Login with mobile number and password. LoginHandle caches the returned user, so on success this
 * screen only opens ChooseProjectActivity and closes itself.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.login_btn)
    Button loginBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initViews() {
        // The back button from the title bar is hidden on this screen.
        titleTv.setText("登录");
        // Nothing to go back to: MainActivity and the 402 handler both leave no screen behind.
        findViewById(R.id.back_layout).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobile_et.getText().toString();
                String password = password_et.getText().toString();
                // The mobile number is checked first, so a tap with both fields empty shows only
                // "请输入手机号".
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                login(mobile, password);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void login(String mobile, String password) {
        // The same indicator is hidden at the start of the callback, whatever the result.
        LoadingUtils.getInstance(this).showLoading("登录中");
        LoginHandle.getInstance().login(mobile, password, this, new ICommonListener() {
            @Override
            public void onResult(int code, String msg) {
                LoadingUtils.getInstance(LoginActivity.this).hideLoading();
                if (code == HttpResponseCode.Result_OK) {
                    startActivity(new Intent(LoginActivity.this, ChooseProjectActivity.class));
                    // Finishing here means going back from project choice does not return to the
                    // login form.
                    finish();
                } else {
                    // msg comes from LoginHandle and is shown as it is.
                    showErrorDialog(msg);
                }
            }
        });
    }
}
