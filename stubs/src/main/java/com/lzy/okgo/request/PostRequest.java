/*
 * Stand-in for OkGo's com.lzy.okgo.request.PostRequest: a POST whose body is the JSON given to
 * upJson, or else the form fields as a form-urlencoded body.
 */
package com.lzy.okgo.request;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest extends Request<PostRequest> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(JSONObject jsonObject) {
        json = jsonObject.toString();
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        RequestBody body = json != null ? RequestBody.create(MEDIA_TYPE_JSON, json) : formBody();
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
