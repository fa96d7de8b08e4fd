/*
 * Logs in with a mobile number and a password. When the reply holds a user, it caches the token,
 * the id and the entered mobile number in MyApplication, sets the display name, and then reports
 * the code and message to the caller.
 */
package com.dalralia.recordcommon.handle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.entiy.UserEntity;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.IHttpRequestCallBack;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;

public class LoginHandle {
    private LoginHandle(){}//外面不能new我，我要单例。
    public static LoginHandle getInstance()
    {
        return LoginHandleBinder.mLoginHandle;
    }

    private static class LoginHandleBinder
    {
        public static LoginHandle mLoginHandle = new LoginHandle();
    }


    public void login(final String name,final String pwd,Object tag, final ICommonListener iBack)
    {
        HttpParams params = new HttpParams();
        params.put("mobile", name);//name必须上传
        params.put("password", pwd);
        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.loginApi,tag,params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {
                //解析数据
                if(!TextUtils.isEmpty(result))
                {
                    UserEntity entity= JSON.parseObject(result, UserEntity.class);
                    if(entity!=null)
                    {
                        MyApplication.getInstance().cacheUserInfo(entity.token,entity.id+"",name);
                        MyApplication.getInstance().setUserName(entity.name);
                    }
                }

                //返回结果
                iBack.onResult(code,msg);
            }
        });
    }
}
