/*
 * Stand-in for OkGo's com.lzy.okgo.model.HttpParams: ordered request fields. The handles put
 * texts and ints; both are sent as text. A later put of the same name replaces the earlier one.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null value leaves the field out (OkHttp refuses null form values).
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }

    public Map<String, String> getUrlParamsMap() {
        return urlParamsMap;
    }
}
