/*
 * Holds one shared list of open activities. BaseActivity adds and removes entries, and
 * ClearAllActivity finishes everything still listed. The single instance is created lazily on
 * first use.
 */
package com.dalralia.recordcommon.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的界面（BaseActivity 创建时加入，销毁时移除），登录过期时一次关闭全部
 */
public class ActivityManager {
    private static ActivityManager instance;
    private List<Activity> activityList = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstances() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps the same screen from being listed twice.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有打开的界面
     */
    public void ClearAllActivity() {
        // Works on a copy and empties the list first, so removeActivity calls from finishing
        // screens cannot change the list being looped over.
        List<Activity> list = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : list) {
            // Screens already finishing are skipped rather than finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
