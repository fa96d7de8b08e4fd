/*
 * Stateless helpers reached through a lazily created shared instance: alert dialogs with a fixed
 * title and Chinese buttons, and display-metric conversions. The two-button dialog reports the
 * choice through IClickListener after it closes itself. dp2px and the screen size methods read the
 * DisplayMetrics of the given Context on every call.
 */
package com.dalralia.recordcommon.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框和尺寸换算
 */
public class UIUtil {
    private static UIUtil instance;

    /**
     * 确认框的按钮回调：确定为 1，取消为 0
     */
    public interface IClickListener {
        void onClick(int which);
    }

    private UIUtil() {
    }

    /**
     * Created on first use and then reused; the instance holds no fields, so every call behaves
     * the same.
     */
    public static UIUtil getInstances() {
        if (instance == null) {
            instance = new UIUtil();
        }
        return instance;
    }

    /**
     * 只有一个“确定”按钮的提示框
     */
    public void showDialog(Activity activity, String message) {
        // The single button only closes the dialog, and nothing is reported back.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 带“取消”和“确定”的确认框，确定回调 onClick(1)，取消回调 onClick(0)
     */
    public void showDialog(Activity activity, String message, final IClickListener listener) {
        // listener must be non-null, as each button calls it after dismissing. Closing the dialog
        // with back or a tap outside calls neither button, so the listener is not called at all.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onClick(0);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onClick(1);
                    }
                })
                .show();
    }

    public int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: at
        // density 1.5, 15 dp gives 22.5 + 0.5 = 23 px, where plain truncation would give 22.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
