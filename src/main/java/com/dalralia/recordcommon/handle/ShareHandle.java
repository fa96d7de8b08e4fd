/*
 * Fetches shareable text, for meetings and for matters, of the selected project. The selection
 * state it sends (year, week, date range, sort time, status) is kept in static fields of
 * MyApplication. Both methods post form parameters and read the "shareMeeting" field from the
 * returned JSON object. They pass "" to the listener when there is no data or it cannot be parsed.
 */
package com.dalralia.recordcommon.handle;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.okgo.IHttpRequestCallBack;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHandle {



    private static class ShareHandleBinder{

        public static ShareHandle mShareHandle = new ShareHandle();

    }


    public static ShareHandle getInstances(){
        return ShareHandleBinder.mShareHandle;
    }


    /**
     *
     * @param tag
     * @param iIShareListener
     */
    public void getShareMeeting(Object tag, final IShareListener iIShareListener){

        String url = ApiConfig.shareMeetingApi;
        HttpParams params = new HttpParams();
        params.put("projectId",MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        // The leading "" makes both values join as text instead of being added: year 7 and week 12
        // give "712", and a one-digit week is not zero-padded.
        params.put("yearWeek",""+MyApplication.shareMeetingSelectYear + MyApplication.shareMeetingSelectWeek);
        params.put("startDate", MyApplication.shareMeetingStartDate);
        params.put("endDate", MyApplication.shareMeetingEndDate);

        OkGoHttpRequestHandle.onPostRequest_Param(url, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {

                String shareMeetingStr = "";

                // On failure the helper passes "" as data, so the listener gets "" as the share
                // text together with the error code and message.
                if(!TextUtils.isEmpty(Data)){

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(Data);
                        // optString returns "" when the key is absent, so a reply without
                        // "shareMeeting" also yields "".
                        shareMeetingStr = jsonObject.optString("shareMeeting");

                    } catch (JSONException e) {
                        // A data text that is not a JSON object is only logged; the listener is
                        // still called below, with "".
                        e.printStackTrace();
                    }

                }

                iIShareListener.onResult(code,Msg,shareMeetingStr);

            }
        });

    }

    /**
     * 分享会议重点
     * @param tag
     * @param iShareListener
     */
    public void getShareMatter(Object tag,final IShareListener iShareListener){

        String url = ApiConfig.shareMatterApi;
        HttpParams params = new HttpParams();
        // Unlike getShareMeeting, this request sends sort time and status from MyApplication
        // instead of a date range.
        params.put("sortTime",MyApplication.sortTime);
        params.put("status",MyApplication.status);
        params.put("projectId",MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        params.put("yearWeek",""+MyApplication.shareMeetingSelectYear + MyApplication.shareMeetingSelectWeek);


        OkGoHttpRequestHandle.onPostRequest_Param(url, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {

                String shareMeetingStr = "";

                if(!TextUtils.isEmpty(Data)){

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(Data);
                        // Reads the same "shareMeeting" key as getShareMeeting.
                        shareMeetingStr = jsonObject.optString("shareMeeting");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                iShareListener.onResult(code,Msg,shareMeetingStr);

            }
        });

    }


    public interface IShareListener{
        void onResult(int CODE, String Msg, String shareContent);
    }

}
