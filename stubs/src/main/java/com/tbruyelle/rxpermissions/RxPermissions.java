/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions:rxpermissions, RxJava 1 flavour).
 * request(permissions...) gives an Observable<Boolean> that emits once, true when all of them
 * are granted. Those not granted yet are asked for with the platform's runtime permission
 * request, sent through a headless support-library fragment (RxPermissionsFragment) whose
 * onRequestPermissionsResult delivers the answer.
 */
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The check and, if needed, the request happen when the Observable is subscribed to.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return Observable.just(true);
                }
                return getFragment().requestPermissions(missing.toArray(new String[missing.size()]));
            }
        });
    }

    private boolean isGranted(String permission) {
        // Before Android 6 permissions are granted at install time.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            // Attached at once, since a fragment can only ask once it is attached.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
