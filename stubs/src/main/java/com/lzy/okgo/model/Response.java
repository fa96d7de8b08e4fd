/*
 * Stand-in for OkGo's com.lzy.okgo.model.Response: what a callback gets - the body text on
 * success, and on failure a message (the HTTP reason phrase, empty when no answer came).
 */
package com.lzy.okgo.model;

public class Response<T> {

    private T body;
    private String message;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.message = rawResponse.message();
        return response;
    }

    /**
     * rawResponse is the server's error answer, or null when it could not be reached; then the
     * message stays empty.
     */
    public static <T> Response<T> error(okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        if (rawResponse != null) {
            response.message = rawResponse.message();
        }
        return response;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
