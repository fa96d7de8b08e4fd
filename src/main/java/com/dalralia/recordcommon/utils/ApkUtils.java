/*
 * Returns the app's own package name from the given context.
 */
package com.dalralia.recordcommon.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class ApkUtils {

    /**
     * 本应用的包名，作为 applicationId 上传
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
