/*
 * Callback for requests that report only a code and message.
 */
package com.dalralia.recordcommon.linstener;

public interface ICommonListener {

    void onResult(int CODE, String Msg);
}
