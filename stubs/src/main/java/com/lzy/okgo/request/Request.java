/*
 * Stand-in for OkGo's request base class (com.lzy.okgo.request.base.Request in the library).
 * Holds what the builders set - tag, headers, form fields, cache mode - and execute() sends it
 * with OkHttp's async enqueue, adding OkGo's common headers, retrying a request that could not
 * reach the server as often as OkGo.setRetryCount says, and calling the StringCallback back on
 * the main thread. Every builder returns R, the concrete request type.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<R extends Request<R>> {

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected CacheMode cacheMode;

    public Request(String url) {
        this.url = url;
        cacheMode = OkGo.getInstance().getCacheMode();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /**
     * The OkHttp request with url, method and body set; headers and tag are added by execute.
     */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * The url with the form fields appended as query parameters (for GET and DELETE).
     */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.getUrlParamsMap().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * The form fields as an application/x-www-form-urlencoded body (for POST and PUT).
     */
    protected RequestBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getUrlParamsMap().entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public void execute(StringCallback callback) {
        okhttp3.Request.Builder builder = generateRequest();
        HttpHeaders commonHeaders = OkGo.getInstance().getCommonHeaders();
        if (commonHeaders != null) {
            for (Map.Entry<String, String> entry : commonHeaders.getHeadersMap().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // The request's own headers replace common ones of the same name.
        for (Map.Entry<String, String> entry : headers.getHeadersMap().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        enqueue(OkGo.getInstance().getOkHttpClient(), builder.build(),
                OkGo.getInstance().getRetryCount(), callback);
    }

    private static void enqueue(final OkHttpClient client, final okhttp3.Request request,
                                final int retriesLeft, final StringCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0 && !call.isCanceled()) {
                    enqueue(client, request, retriesLeft - 1, callback);
                    return;
                }
                deliver(callback, Response.<String>error(null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        deliver(callback, Response.success(body, response), true);
                    } else {
                        deliver(callback, Response.<String>error(response), false);
                    }
                } catch (IOException e) {
                    deliver(callback, Response.<String>error(null), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response,
                                final boolean success) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
