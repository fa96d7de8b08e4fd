/*
 * Sends HTTP requests through OkGo and turns each reply into a single IHttpRequestCallBack call
 * with a code, a message and data text. The GET, form POST, JSON POST, PUT and DELETE helpers
 * attach the caller's tag, which OkGo can use to cancel by tag. Every helper except
 * onPostRequest_JsonObject also adds a token header read from MyApplication when the request is
 * built. Transport errors map to Result_ERROR with the response message or "服务器异常". Bodies go to
 * handleReponseData, which reads the server envelope of code, msg and data. A code of 402 skips
 * the callback and sends the user back to the login screen.
 */
package com.dalralia.recordcommon.okgo;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.ui.LoginActivity;
import com.dalralia.recordcommon.utils.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OkGoHttpRequestHandle {

    /**
     * get_请求
     *
     * @param url
     * @param httpRequestCallBack
     */
    public static void onGetRequest(String url, Object tag, CacheMode cacheMode, final IHttpRequestCallBack httpRequestCallBack) {

        // The caller picks the cache mode. With a mode that serves cached data, onCacheSuccess
        // fires as well, so the callback can run for the cached copy and again for the network
        // reply.
        OkGo.<String>get(url).tag(tag)
                .headers("Content-Type", "application/json")
                .headers("token",MyApplication.getInstance().getTempToken()).cacheMode(cacheMode).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                handleReponseData(response, httpRequestCallBack);

            }

            @Override
            public void onError(Response<String> response) {
                // Runs the base class's own error handling first, then maps the error for the
                // caller.
                super.onError(response);

                // A null response or an empty message falls back to the fixed "服务器异常" text; either
                // way the data is "" and the code is Result_ERROR.
                if (response == null || TextUtils.isEmpty(response.message())) {
                    if (httpRequestCallBack != null) {
                        httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, "服务器异常", "");
                    }
                } else {
                    if (httpRequestCallBack != null) {
                        httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, response.message(), "");
                    }
                }

            }

            // Cached bodies go through the same envelope parsing as network bodies, so callers
            // cannot tell the two apart.
            @Override
            public void onCacheSuccess(Response<String> response) {

                handleReponseData(response, httpRequestCallBack);

            }
        });
    }


    /**
     * post_请求(请求格式 Json_Object)
     */
    public static void onPostRequest_JsonObject(String url, Object tag, JSONObject jsonObject, final IHttpRequestCallBack httpRequestCallBack) {

        // Sends the JSONObject as the request body instead of form fields.
        OkGo.<String>post(url).tag(tag).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                handleReponseData(response, httpRequestCallBack);


            }

            // Same error mapping as the other requests. This request sends no token header.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                if (httpRequestCallBack != null) {
                    httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, response == null || TextUtils.isEmpty(response.message()) ? "服务器异常" : response.message(), "");
                }
            }
        });
    }

    /**
     * post_请求（请求格式：params）
     */
    public static void onPostRequest_Param(String url, Object tag, HttpParams httpParams, final IHttpRequestCallBack httpRequestCallBack) {

        // Used by all three handle classes; the token is read at the moment each request is built,
        // so a token cleared after a 402 is not sent again.
        OkGo.<String>post(url).tag(tag).headers("token",MyApplication.getInstance().getTempToken()).params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                handleReponseData(response, httpRequestCallBack);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                if (response == null || TextUtils.isEmpty(response.message())) {
                    if (httpRequestCallBack != null) {
                        httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, "服务器异常", "");
                    }
                } else {
                    if (httpRequestCallBack != null) {
                        httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, response.message(), "");
                    }
                }


            }

        });
    }

    /**
     * post_请求（请求格式：Json）
     */
    public static void onPostRequest_Json(String url, Object tag, JSONObject jsonObject, final IHttpRequestCallBack httpRequestCallBack) {

        // Same JSON body as onPostRequest_JsonObject, but with the token header.
        OkGo.<String>post(url).tag(tag).headers("token", MyApplication.getInstance().getTempToken()).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                handleReponseData(response, httpRequestCallBack);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                if (response == null || TextUtils.isEmpty(response.message())) {
                    if (httpRequestCallBack != null) {
                        httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, "服务器异常", "");
                    }
                } else {
                    if (httpRequestCallBack != null) {
                        httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, response.message(), "");
                    }
                }

            }
        });

    }

    /**
     * put_请求
     */
    public static void onPutRequest(String url, Object tag, HttpParams httpParams, final IHttpRequestCallBack httpRequestCallBack) {

        // Sends the parameters with a PUT; errors map the same way as in the POST helpers.
        OkGo.<String>put(url).params(httpParams).headers("token",MyApplication.getInstance().getTempToken()).tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        handleReponseData(response, httpRequestCallBack);


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response == null || TextUtils.isEmpty(response.message())) {
                            if (httpRequestCallBack != null) {
                                httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, "服务器异常", "");
                            }
                        } else {
                            if (httpRequestCallBack != null) {
                                httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, response.message(), "");
                            }
                        }
                    }
                });
    }

    /**
     * delete_请求
     */
    public static void onDeleteRequest(String url, Object tag, final IHttpRequestCallBack httpRequestCallBack) {

        // Takes no parameters, so everything the server needs must already be in the URL.
        OkGo.<String>delete(url).headers("token",MyApplication.getInstance().getTempToken()).tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        handleReponseData(response, httpRequestCallBack);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        if (response == null || TextUtils.isEmpty(response.message())) {
                            if (httpRequestCallBack != null) {
                                httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, "服务器异常", "");
                            }
                        } else {
                            if (httpRequestCallBack != null) {
                                httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, response.message(), "");
                            }
                        }

                    }
                });

    }



    /**
     * 处理响应数据
     *
     * @param response
     * @param httpRequestCallBack
     */
    private static void handleReponseData(
            Response<String> response, IHttpRequestCallBack httpRequestCallBack) {

        // A null response or empty body makes no callback at all, so the caller hears nothing
        // back. Otherwise the callback must be non-null, since it is called here without a check.
        if (response != null && !TextUtils.isEmpty(response.body())) {

            try {

                // Logs the whole body at error level before parsing.
                Log.e("meetingrecord_response：",response.body());
                JSONObject jsonObject = new JSONObject(response.body());

                // A reply without "code" keeps 0 here and so takes the failure branch.
                int Code = 0;
                if (jsonObject.has("code")) {
                    Code = jsonObject.optInt("code");
                }
                String Msg = "";
                if (jsonObject.has("msg")) {
                    Msg = jsonObject.optString("msg");
                }


                // Only 200 counts as success. For example, {"code":500,"msg":"x"} reaches the
                // callback as (1, "x", ""), so the server's own code is replaced by Result_ERROR.
                if (Code == HttpResponseCode.Result_OK) {

                    //代表成功
                    JSONTokener tokener = new JSONTokener(jsonObject.optString("data"));
                    // Re-parsing data turns it into a JSON value, so an array such as [{"a":1}]
                    // reaches the callback as its JSON text, ready for JSON.parseArray. An absent
                    // or empty data reaches it as "".
                    Object data = tokener.more() ? tokener.nextValue() : null;

                    // The server code passed here equals Result_OK, so success always reports 200.
                    httpRequestCallBack.onResult(Code, Msg, "" + (data != null ? data : ""));

                } else if(Code == 402) {//登录过期
                    // On 402 the open activities are closed and the login screen is started.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
                    // application context, not an Activity. The cached user info is then cleared
                    // and a toast is shown. The request's callback is never called.
                    ActivityManager.getInstances().ClearAllActivity();
                    Intent intent = new Intent(MyApplication.context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.context.startActivity(intent);
                    MyApplication.getInstance().clearCacheUserInfo();
                    Toast.makeText(MyApplication.context, "登录过期，请重新登录", Toast.LENGTH_LONG).show();
                }
                else {
                    //代表失败
                    httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, Msg, "");
                }


            } catch (JSONException e) {
                // A body that is not valid JSON is a failure, shown as "服务器异常".
                e.printStackTrace();
                httpRequestCallBack.onResult(HttpResponseCode.Result_ERROR, "服务器异常", "");
            }


        }


    }

}
