/*
 * Holds process-wide state: a static context and instance, the StorageData in cacheConfig, and
 * static refresh flags and share-date selections. Account values (token, user id, mobile, name)
 * live in the "account_config" SharedPreferences file. Role and founder are read from cacheConfig
 * and memoized in fields until cleared. onCreate must run before any accessor, because every
 * preference method reads the static context it sets, and cacheConfig is opened there too.
 */
package com.dalralia.recordcommon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.dalralia.recordcommon.config.StorageData;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.utils.DateUtil;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    public static Context context;
    private static MyApplication mApplication;

    // App的状态
    public static int status = 1;
    // 缓存状态
    public static StorageData cacheConfig;

    /**
     * Returns the instance registered in onCreate. The preference methods go through the static
     * context field, so they work only once onCreate has set it.
     */
    public static MyApplication getInstance() {
        if (mApplication == null) {
            mApplication = new MyApplication();
        }
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mApplication = this;
        // cacheConfig is built from the stored mobile number, which is the empty default on a
        // first launch. cacheUserInfo rebuilds it when a new mobile is stored.
        cacheConfig = new StorageData(context, getUserMobile());
        initOkGo();
    }

    /**
     * Called with a session's values: it persists the three account values, then rebuilds
     * cacheConfig with the new mobile. Later reads of role, founder and selected project then go
     * through the StorageData built for that number.
     */
    public void cacheUserInfo(String token, String userId, String mobile) {
        setUserId(userId);
        setUserToken(token);
        setUserMobile(mobile);
        cacheConfig = new StorageData(context, mobile);
    }

    /**
     * Empties the stored account values and resets every memoized field, so the next getter calls
     * read storage again. MainActivity then sees an empty user id and routes to login.
     */
    public void clearCacheUserInfo() {
        setUserId("");
        setUserToken("");
        setUserMobile("");
        tempToken = "";
        tempUserId = "";
        tempRole = -1;
        tempFounder = -1;
    }

    /**
     * -1 means "not loaded yet", so a stored value of -1 is read from cacheConfig again on every
     * call.
     */
    private int tempRole = -1;
    private int tempFounder = -1;

    /**
     * Call after role or founder changes in cacheConfig, so the next getRole or getFounder reloads
     * instead of returning the memoized value.
     */
    public void clearRole() {
        tempRole = -1;
        tempFounder = -1;
    }

    public int getRole() {
        if (tempRole == -1) {
            tempRole = cacheConfig.getInt(StorageKey.role);
        }
        return tempRole;
    }

    public int getFounder() {
        if (tempFounder == -1) {
            tempFounder = cacheConfig.getInt(StorageKey.founder);
        }
        return tempFounder;
    }

    private String tempToken, tempUserId;

    /**
     * Memoizes the stored token. An empty value counts as not loaded, so while nothing is stored
     * each call reads SharedPreferences again.
     */
    public String getTempToken() {
        if (TextUtils.isEmpty(tempToken)) {
            tempToken = getUserToken();
        }
        return tempToken;
    }

    public String getTempUserId() {
        if (TextUtils.isEmpty(tempUserId)) {
            tempUserId = getStoredUserId();
        }
        return tempUserId;
    }

    /**
     * 获取用户的Token
     */
    public String getUserToken() {
        return context.getSharedPreferences("account_config", Context.MODE_PRIVATE)
                .getString("user_token", "");
    }

    /**
     * 设置用户Token
     */
    public void setUserToken(String userToken) {
        SharedPreferences.Editor editor = context.getSharedPreferences("account_config",
                Context.MODE_PRIVATE).edit();
        editor.putString("user_token", userToken);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after already sees the new value.
        editor.apply();
    }

    /**
     * 获取用户手机号
     */
    public String getUserMobile() {
        return context.getSharedPreferences("account_config", Context.MODE_PRIVATE)
                .getString("user_mobile", "");
    }

    /**
     * 设置用户手机号
     */
    public void setUserMobile(String userMobile) {
        SharedPreferences.Editor editor = context.getSharedPreferences("account_config",
                Context.MODE_PRIVATE).edit();
        editor.putString("user_mobile", userMobile);
        editor.apply();
    }

    /**
     * 获取用户Id
     */
    public String getStoredUserId() {
        // Returns "" when no id is stored; MainActivity treats that empty value as logged out and
        // opens login.
        return context.getSharedPreferences("account_config", Context.MODE_PRIVATE)
                .getString("user_id", "");
    }

    /**
     * 设置用户Id
     */
    public void setUserId(String userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("account_config",
                Context.MODE_PRIVATE).edit();
        editor.putString("user_id", userId);
        editor.apply();
    }

    /**
     * 获取用户名称
     */
    public String getUserName() {
        return context.getSharedPreferences("account_config", Context.MODE_PRIVATE)
                .getString("user_name", "");
    }

    /**
     * 设置用户名称
     */
    public void setUserName(String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences("account_config",
                Context.MODE_PRIVATE).edit();
        editor.putString("user_name", name);
        editor.apply();
    }

    //刷新会议列表
    public static int refreshMeetingList = 1;
    //刷新会议详情
    public static int refreshMeetingEdit = 1;
    //排序时间
    public static int sortTime = 1;
    //刷新待办事项
    public static int refreshMatterList = 1;
    //编辑待办事项
    public static int refreshMatterEdit = 1;
    //分享会议开始日期
    public static String shareMeetingStartDate;
    //分享会议结束日期
    public static String shareMeetingEndDate;
    //分享待办开始日期
    public static String shareMatterStartDate;
    //分享待办结束日期
    public static String shareMatterEndDate;

    //选择会议的年份
    public static int shareMeetingSelectYear = DateUtil.getNowYear();
    //选择会议的周
    public static int shareMeetingSelectWeek = DateUtil.getNowWeek();

    //选择待办的年份
    public static int shareMatterSelectYear;
    //选择待办的周
    public static int shareMatterSelectWeek;

    /**
     * Configures the OkGo singleton once at startup with full-body logging of requests and
     * responses, 60-second read, write and connect timeouts, and a shared header. It also turns
     * response caching off and allows up to three retries.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        //全局的读取超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

        //全局公共头
        HttpHeaders headers = new HttpHeaders();
        // Connection: close asks the server to end the connection after each response instead of
        // keeping it open for reuse.
        headers.put("Connection", "close");
        OkGo.getInstance().init(this)
                .addCommonHeaders(headers)//全局公共头
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);
    }
}
