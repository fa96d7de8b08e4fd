/*
 * Stand-in for OkGo's com.lzy.okgo.request.GetRequest: a GET, form fields go into the query.
 */
package com.lzy.okgo.request;

public class GetRequest extends Request<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(urlWithParams()).get();
    }
}
