/*
 * Result codes the request helpers report: 200 success, 1 failure.
 */
package com.dalralia.recordcommon.okgo;

public class  HttpResponseCode {

    public static int Result_OK = 200;
    public static int Result_ERROR = 1;


}
