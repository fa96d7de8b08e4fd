/*
 * Wraps one private SharedPreferences file with typed put and get pairs. Writes use apply, so the
 * in-memory value changes at once while the disk write happens in the background. Getters return a
 * fixed default for a missing key: -1 for int and long, "" for String and false for boolean. A
 * stored -1, "" or false therefore cannot be told apart from a missing key.
 */
package com.dalralia.recordcommon.config;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageData {

    private SharedPreferences mSharedPreferences;

    /**
     * @param  key 存储文件名的后缀
     * */
    public StorageData(Context context, String key) {
        // The file name is "meetingRecord_" plus the key, so two instances built with the same key
        // read and write the same file.
        mSharedPreferences = context.getSharedPreferences("meetingRecord_"+key, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
       mSharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, -1);
    }

    public void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return mSharedPreferences.getLong(key, -1);
    }

    /**
     * Clears only this instance's file. Other files with a different key suffix are left
     * untouched.
     */
    public void clearAll() {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.clear();
        edit.apply();
    }
}
