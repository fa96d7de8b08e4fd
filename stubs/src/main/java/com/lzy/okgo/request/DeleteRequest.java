/*
 * Stand-in for OkGo's com.lzy.okgo.request.DeleteRequest: a DELETE, form fields go into the
 * query.
 */
package com.lzy.okgo.request;

public class DeleteRequest extends Request<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(urlWithParams()).delete();
    }
}
