/*
 * Keeps one shared instance bound to a Context, with a non-cancellable ProgressDialog created on
 * the first show. Calling getInstance with a different Context replaces the instance and its
 * dialog, so hideLoading has to go through the same Context that showed the dialog. Repeated shows
 * only update the message.
 */
package com.dalralia.recordcommon.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 模态的加载框。同一个界面多次 getInstance 拿到的是同一个对象，所以 show 和 hide 对应同一个框。
 */
public class LoadingUtils {
    private static LoadingUtils instance;
    private Context context;
    private ProgressDialog progressDialog;

    private LoadingUtils(Context context) {
        this.context = context;
    }

    public static LoadingUtils getInstance(Context context) {
        // Contexts are compared by identity, so a new instance is created only when a different
        // object is passed.
        if (instance == null || instance.context != context) {
            instance = new LoadingUtils(context);
        }
        return instance;
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String message) {
        // Created once per instance; neither back nor a tap outside can close it, so only
        // hideLoading removes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        // Guards against calling show on a dialog that is already visible when the message is only
        // being changed.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        // Safe to call before any show, since a null or hidden dialog is left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
