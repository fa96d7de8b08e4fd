/*
 * Splash screen that shows a full-screen layout and waits two seconds. It then requests the
 * camera, storage and install-package permissions, routes to the next screen based on stored login
 * and project state, and closes itself. The delayed step and the routing both run through the
 * handler field, which onDestroy clears.
 */
package com.dalralia.recordcommon;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.ui.LoginActivity;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.project.ChooseProjectActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class MainActivity extends AppCompatActivity {
    /**
     * Created on the main thread, so the posted runnable runs on the UI thread, where the
     * permission request and startActivity are made.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_main);
        // The two-second delay is the splash time; permission prompts appear only after it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash time drops the pending permission request and routing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void checkPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // An empty stored user id means no one is logged in, so login comes first.
                        // Otherwise a selectedProjectId of -1 in cacheConfig means no project has
                        // been picked yet.
                        if (TextUtils.isEmpty(MyApplication.getInstance().getStoredUserId())) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        } else {
                            if (MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId) == -1) {
                                startActivity(new Intent(MainActivity.this, ChooseProjectActivity.class));
                            } else {
                                // Reached only with a logged-in user and a selected project; the
                                // tab menu opens with an "index" extra of 2.
                                Intent intent = new Intent(MainActivity.this, TabMenuActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("index",2);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        // Finishing removes the splash from the back stack, so Back from the next
                        // screen does not return here.
                        finish();
                    }
                });
    }
}
