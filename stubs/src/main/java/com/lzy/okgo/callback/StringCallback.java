/*
 * Stand-in for OkGo's com.lzy.okgo.callback.StringCallback: receives the answer as text, on the
 * main thread. onSuccess for a 2xx answer; onError when the server can't be reached or answers
 * with another status. onCacheSuccess is never called, since only CacheMode.NO_CACHE exists.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onCacheSuccess(Response<String> response) {
    }
}
