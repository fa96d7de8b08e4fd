/*
 * Stand-in for OkGo's com.lzy.okgo.request.PutRequest: a PUT with the form fields as a
 * form-urlencoded body.
 */
package com.lzy.okgo.request;

public class PutRequest extends Request<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(url).put(formBody());
    }
}
