package com.dalralia.recordcommon.okgo;

/**
 * Data is the response's data field as text on success, and "" on failure.
 */
public interface IHttpRequestCallBack {

    /***
     * 返回结果
     * @param code
     * @param Msg
     * @param Data
     */
    void onResult(int code,String Msg,String Data);

}
