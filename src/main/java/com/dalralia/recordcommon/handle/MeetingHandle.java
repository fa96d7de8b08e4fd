/*
 * Wraps the meeting endpoints of the selected project: a week view, adding, editing and deleting
 * meetings, and saving a week label. getMeetings posts a year-week key with a date range and turns
 * the reply into the week's label fields plus a list of days, each holding its meetings. The write
 * methods post their fields and pass on only the code and message. Every request goes through
 * OkGoHttpRequestHandle.onPostRequest_Param with the caller's tag, and the caller gets results
 * only from the listener called in the request callback.
 */
package com.dalralia.recordcommon.handle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MeetingEntity;
import com.dalralia.recordcommon.entiy.WeekMeetingEntity;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.okgo.IHttpRequestCallBack;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;
import com.dalralia.recordcommon.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingHandle {
    private MeetingHandle(){}//外面不能new我，我要单例。
    /**
     * The holder class creates the single instance on the first getInstance call, and JVM class
     * initialisation ensures this happens once.
     */
    public static MeetingHandle getInstance()
    {
        return MeetingHandleBinder.mMeetingHandle;
    }

    private static class MeetingHandleBinder
    {
        public static MeetingHandle mMeetingHandle = new MeetingHandle();
    }

    /**
     * Callback for getMeetings. weekeyId, yearWeek and weekey come from the reply's "meetingKey"
     * object. arrMeetings is never null and keeps the days in reply order.
     */
    public interface IWeekMeetingListener {
        void onResult(int code, String error, int weekeyId, String yearWeek, String weekey,
                      List<WeekMeetingEntity> arrMeetings);//error是错误，arrMeetings是返回的按天分组的会议。
    }

    /**
     * 获取周几会/会
     * @param tag 标记
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    public void getMeetings(Object tag, int year, int weekOfYear, String startDate, String endDate, final IWeekMeetingListener iWeekMeetingListener) {
        String postUrl = ApiConfig.meetingListApi;
        HttpParams params = new HttpParams();
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        // The two numbers are joined as text with no padding. For year Y, week 5 gives "Y5" and
        // week 12 gives "Y12", so the week part may be one digit or two.
        params.put("yearWeek", "" + year + weekOfYear);//年+周
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {

                //解析数据
                int _weekeyId=0;
                String _yearWeek="";
                String _weekey="";
                List<WeekMeetingEntity> arrMeetings=new ArrayList<>();
                if(code==HttpResponseCode.Result_OK
                        &&!TextUtils.isEmpty(result)
                        )
                {

                    // A malformed body yields the defaults. A day that is not an object, or a
                    // meeting that is not valid JSON or is null, ends the parse there, and the
                    // listener gets the days read before it.
                    try {
                        //解析
                        JSONObject jData=new JSONObject(result);
                        {
                            //周几会id
                            JSONObject objWeekKey=jData.optJSONObject("meetingKey");
                            // optString and optInt give "" and 0 for missing keys, so a meetingKey
                            // without weekeyId still yields id 0.
                            if(objWeekKey!=null)
                            {
                                _yearWeek=objWeekKey.optString("yearWeek");
                                _weekey=objWeekKey.optString("weekey");
                                _weekeyId=objWeekKey.optInt("weekeyId");
                            }
                        }
                        JSONArray jArrMeeting=jData.optJSONArray("meeting");
                        // A missing or empty "meeting" array leaves arrMeetings empty, but the
                        // meetingKey values read above are still delivered.
                        if(jArrMeeting!=null
                                &&jArrMeeting.length()>0
                                )
                        {
                            //逐天解析会议，每天的会议放到当天的对象中
                            int nSize=jArrMeeting.length();
                            for(int j=0;j<nSize;j++)
                            {
                                JSONObject jMeeting=jArrMeeting.optJSONObject(j);
                                WeekMeetingEntity dayEntity=new WeekMeetingEntity();
                                // The date string is stored as read, "" if it is missing, and
                                // DateUtil.dateToWeek turns it into the day's week value.
                                dayEntity.date=jMeeting.optString("date");
                                dayEntity.week= DateUtil.dateToWeek(dayEntity.date);
                                JSONArray tempArrs=jMeeting.optJSONArray("list");
                                // arrList is created before the list is read, so a day with no
                                // meetings is still added, with an empty list rather than null.
                                dayEntity.arrList=new ArrayList<>();
                                if(tempArrs!=null
                                        &&tempArrs.length()>0
                                        )
                                {
                                    int nMeetingSize=tempArrs.length();
                                    for(int i=0;i<nMeetingSize;i++)
                                    {
                                        // Each entry is read back as a JSON string and parsed by
                                        // fastjson into a MeetingEntity. Empty entries are
                                        // skipped, so a list of three with one empty string yields
                                        // two meetings.
                                        String tempStrMeeting=tempArrs.optString(i);
                                        if(!TextUtils.isEmpty(tempStrMeeting))
                                        {
                                            MeetingEntity mEntity=JSON.parseObject(tempStrMeeting,MeetingEntity.class);
                                            // The day's date is copied onto every meeting,
                                            // replacing any date parsed from the meeting JSON, so
                                            // a meeting carries its day when used alone.
                                            mEntity.date=dayEntity.date;//赋值时间
                                            dayEntity.arrList.add(mEntity);
                                        }
                                    }
                                }
                                arrMeetings.add(dayEntity);
                            }

                        }


                    }
                    catch (JSONException | RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                }

                //返回结果
                iWeekMeetingListener.onResult(code,msg,_weekeyId,_yearWeek,_weekey,arrMeetings);
            }
        });


    }

    /**
     * 添加会议接口
     * @param tag 标记
     * @param title 会议标题
     * @param fromTime 事件开始时间
     * @param toTime 时间结束
     * @param date 日期
     * @param address 地址
     * @param addressId 地址id
     * @param liableUserName 责任人的姓名
     * @param liableUserNameIds 责任人的id序列
     * @param organizingUserName 主持人的姓名
     * @param organizingUserNameIds 主持人id
     * @param participants 参加人的名字
     * @param participantsIds 参加人的id
     * @param remarks 备注
     * @param iCommonListener 返回回调
     */
    public void addMeeting(Object tag, String title, String fromTime, String toTime, String date, String address,
                           String addressId, String liableUserName, String liableUserNameIds,
                           String organizingUserName, String organizingUserNameIds, String participants, String participantsIds,
                           String remarks, int isUndetermined, final ICommonListener iCommonListener)
    {
        String postUrl = ApiConfig.addMeetingApi;
        HttpParams params = new HttpParams();
        // The project id comes from the cached selection. Every other field is sent as passed, and
        // isUndetermined is an int flag.
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));//项目id
        params.put("title", title);//会议标题
        params.put("fromTime", fromTime);//开始时间
        params.put("toTime", toTime);//结束时间
        params.put("date", date);//日期
        params.put("address", address);//地址
        params.put("addressId", addressId);//地址id
        params.put("liableUserName", liableUserName);//责任人
        params.put("liableUserNameIds", liableUserNameIds);//责任人id
        params.put("organizingUserName", organizingUserName);//主持人
        params.put("organizingUserNameIds", organizingUserNameIds);//主持人id
        params.put("participants", participants);//参加人
        params.put("participantsIds", participantsIds);//参加人id
        params.put("remarks", remarks);//备注
        params.put("isUndetermined", isUndetermined);//是否待定

        // The founder is read from MyApplication when the request is built, not passed in.
        params.put("founder", MyApplication.getInstance().getTempUserId());//发起人


        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {
                // The reply body is ignored, and only code and msg reach the listener.
                iCommonListener.onResult(code,msg);
            }
        });
    }

    /**
     * 编辑会议接口
     * @param tag 标记
     * @param meetingId 会议id
     * @param title 会议标题
     * @param fromTime 事件开始时间
     * @param toTime 时间结束
     * @param date 日期
     * @param address 地址
     * @param addressId 地址id
     * @param liableUserName 责任人的姓名
     * @param liableUserNameIds 责任人的id序列
     * @param organizingUserName 主持人的姓名
     * @param organizingUserNameIds 主持人id
     * @param participants 参加人的名字
     * @param participantsIds 参加人的id
     * @param remarks 备注
     * @param iCommonListener 返回回调
     */
    public void editMeeting(Object tag, int meetingId,String title, String fromTime, String toTime, String date, String address,
                           String addressId, String liableUserName, String liableUserNameIds,
                           String organizingUserName, String organizingUserNameIds, String participants, String participantsIds,
                           String remarks, int isUndetermined, final ICommonListener iCommonListener)
    {
        String postUrl = ApiConfig.editMeetingApi;
        HttpParams params = new HttpParams();
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));//项目id
        params.put("title", title);//会议标题
        // Sends the same fields as addMeeting plus meetingId, which picks the meeting to replace.
        params.put("meetingId", meetingId);//会议id
        params.put("fromTime", fromTime);//开始时间
        params.put("toTime", toTime);//结束时间
        params.put("date", date);//日期
        params.put("address", address);//地址
        params.put("addressId", addressId);//地址id
        params.put("liableUserName", liableUserName);//责任人
        params.put("liableUserNameIds", liableUserNameIds);//责任人id
        params.put("organizingUserName", organizingUserName);//主持人
        params.put("organizingUserNameIds", organizingUserNameIds);//主持人id
        params.put("participants", participants);//参加人
        params.put("participantsIds", participantsIds);//参加人id
        params.put("remarks", remarks);//备注
        params.put("isUndetermined", isUndetermined);//是否待定

        // As in addMeeting, the founder comes from getTempUserId.
        params.put("founder", MyApplication.getInstance().getTempUserId());//发起人

        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {
                iCommonListener.onResult(code,msg);
            }
        });
    }

    /**
     * 编辑周几会接口
     * @param tag 标记
     * @param weekey 周几会
     * @param yearWeek 年+周
     * @param weekeyId 编号ID
     * @param iCommonListener 返回回调
     */
    public void addWeekey(Object tag, String weekey, String yearWeek, int weekeyId, final ICommonListener iCommonListener) {
        String postUrl = ApiConfig.weekeyMeetingApi;
        HttpParams params = new HttpParams();
        // yearWeek and weekeyId match the fields getMeetings hands to IWeekMeetingListener, so a
        // caller can send back what it received with a new weekey. The founder here comes from
        // getFounder.
        params.put("weekey", weekey);//周几会
        params.put("yearWeek", yearWeek);//年+周
        params.put("weekeyId", weekeyId);//周几会ID
        params.put("founder", MyApplication.getInstance().getFounder());//发起者
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));

        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {
                iCommonListener.onResult(code,msg);
            }
        });
    }

    /**
     * 删除会议接口
     * @param tag 标记
     * @param meetingId 会议id
     * @param iCommonListener 返回回调
     */
    public void deleteMeeting(Object tag, int meetingId, final ICommonListener iCommonListener) {
        String postUrl = ApiConfig.deleteMeetingApi;
        HttpParams params = new HttpParams();
        // Only the meeting id and the founder are sent. Unlike the other calls in this class,
        // there is no project id.
        params.put("meetingId", meetingId);//删除会议记录id
        params.put("founder", MyApplication.getInstance().getFounder());//发起者

        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
                    @Override
                    public void onResult(int code, String msg, String result) {
                        // Only the code and message are passed on, and the body is dropped.
                        iCommonListener.onResult(code,msg);
                    }
        });
    }
}
