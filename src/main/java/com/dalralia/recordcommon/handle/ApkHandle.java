/*
 * Asks the server for the newest app package for an applicationId and turns the reply into a
 * VersionDataEntity holding the version string and the download url. getNewVersion posts the id
 * through OkGoHttpRequestHandle and returns the entity to IBackListener from the request callback.
 */
package com.dalralia.recordcommon.handle;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.model.HttpParams;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.entiy.VersionDataEntity;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.okgo.IHttpRequestCallBack;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkHandle {
    public static ApkHandle getInstances()
    {
        return ApkHandleBinder.mApkHandle;
    }

    private static class ApkHandleBinder
    {
        public static ApkHandle mApkHandle = new ApkHandle();
    }


    /**
     * The entity passed here is never null. Its fields keep their VersionDataEntity defaults when
     * the request fails or the body cannot be parsed.
     */
    public interface IBackListener{
        void onResult(int code,String error,VersionDataEntity entity);//error是错误，entity是返回的版本信息。
    }

    /**
     * 获取apk包的url和版本
     * @param tag 用于是否是接口的标记
     * @param applicationId 本地的applicationId
     * @param iBackListener 返回回调
     */
    public void getNewVersion(final Object tag, final String applicationId, final IBackListener iBackListener)
    {
        HttpParams params = new HttpParams();
        params.put("applicationId", applicationId);
        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.newVersionApi,
                tag,
                params,
                new IHttpRequestCallBack() {
                    @Override
                    public void onResult(int code, String msg, String result) {

                        //请求返回：
                        Log.e("请求返回：",result);

                        //解析字符串
                        VersionDataEntity dataEntity=new VersionDataEntity();
                        // The body is parsed only for Result_OK with a non-empty body. optString
                        // yields "" for a missing key, so a reply without "apkUrl" gives an apkUrl
                        // of "" rather than null.
                        if(code== HttpResponseCode.Result_OK
                                &&!TextUtils.isEmpty(result)
                                )
                        {
                            //解析
                            try {
                                JSONObject jData=new JSONObject(result);
                                dataEntity.version=jData.optString("version");
                                dataEntity.apkUrl=jData.optString("apkUrl");
                            }
                            catch ( JSONException e)
                            {
                                // Here a JSONException can only come from the JSONObject
                                // constructor, so a malformed body leaves both fields untouched.
                                // The listener is still called with the original code and message.
                                e.printStackTrace();
                            }
                        }


                        //返回结果
                        iBackListener.onResult(code,msg,dataEntity);
                    }
                });
    }
}
