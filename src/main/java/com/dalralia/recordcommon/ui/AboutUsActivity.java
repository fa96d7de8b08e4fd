/*
 * Reads the installed version name from the package manager and asks ApkHandle for the server's
 * newest version of this package. The reply decides whether the update button shows and which
 * apkUrl it opens. initData fills apkUrl, and the click listener set in initListener reads it.
 */
package com.dalralia.recordcommon.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dalralia.recordcommon.R;
import com.dalralia.recordcommon.base.BaseActivity;
import com.dalralia.recordcommon.entiy.VersionDataEntity;
import com.dalralia.recordcommon.handle.ApkHandle;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.utils.ApkUtils;

/**
 * 关于: app name, installed version and the newest version from the server. When the newest
 * version differs from the installed one, the update button opens its apkUrl in the browser.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title_textview)
    TextView titleTv;
    @BindView(R.id.app_name_tv)
    TextView app_name_tv;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.new_version_tv)
    TextView new_version_tv;
    @BindView(R.id.update_btn)
    Button updateBtn;

    /**
     * Starts as "" so that a failed package lookup still leaves a non-null value for the text and
     * for the comparison in initData.
     */
    private String versionName = "";
    private String apkUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us_layout;
    }

    @Override
    protected void initViews() {
        titleTv.setText("关于");
        app_name_tv.setText(getString(R.string.app_name));
        try {
            // A NameNotFoundException leaves versionName at "", so the text reads "当前版本：" with
            // nothing after it.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version_tv.setText("当前版本：" + versionName);
    }

    @Override
    protected void initListener() {
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apkUrl is set only in the branch of initData that makes this button visible.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
            }
        });
    }

    @Override
    protected void initData() {
        ApkHandle.getInstances().getNewVersion(this, ApkUtils.getPackageName(this), new ApkHandle.IBackListener() {
            @Override
            public void onResult(int code, String error, VersionDataEntity entity) {
                // On any code other than Result_OK, only the error dialog shows; the newest
                // version text and the button stay as they were.
                if (code != HttpResponseCode.Result_OK) {
                    showErrorDialog(error);
                    return;
                }
                new_version_tv.setText("最新版本：" + entity.version);
                // The button shows only when the server names a version other than the installed one.
                if (!TextUtils.isEmpty(entity.version) && !entity.version.equals(versionName)) {
                    apkUrl = entity.apkUrl;
                    updateBtn.setVisibility(View.VISIBLE);
                } else {
                    updateBtn.setVisibility(View.GONE);
                }
            }
        });
    }
}
