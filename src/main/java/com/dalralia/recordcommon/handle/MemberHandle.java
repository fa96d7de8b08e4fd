/*
 * Sends the member requests for the currently selected project: list, delete, add, edit and
 * reorder. Each method builds form parameters that include projectId, read from the cached config
 * under selectedProjectId. It posts them through OkGoHttpRequestHandle.onPostRequest_Param, which
 * adds the token header and reduces the server reply to a code, a message and data text.
 * getMemebers parses that text into MemberEntity objects, while the other four pass on only the
 * code and message. A lazily loaded holder class supplies the single shared instance.
 */
package com.dalralia.recordcommon.handle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MemberEntity;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.IHttpRequestCallBack;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;

import java.util.ArrayList;
import java.util.List;

public class MemberHandle {


    /**
     * The JVM initialises this holder only when getInstance first reads its field, so the one
     * MemberHandle is built lazily and without explicit locking.
     */
    private static class MemberHandleBinder{

        public static MemberHandle mMemberHandle = new MemberHandle();
    }

    /**
     * Private, so the holder's instance is the only one and callers go through getInstance.
     */
    private MemberHandle(){

    }

    public static MemberHandle getInstance(){
        return MemberHandleBinder.mMemberHandle;
    }



    /**
     * 成员列表接口
     * @param tag
     * @param mIMembersLisntener
     */
    public void getMemebers(Object tag, final IMembersLisntener mIMembersLisntener){

        String url = ApiConfig.memberListApi;

        HttpParams params = new HttpParams();
        // The project id is read from the cached config on every call, so the list follows
        // whichever project is selected at that moment; the other methods here read it the same
        // way.
        params.put("projectId",MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));

        OkGoHttpRequestHandle.onPostRequest_Param(url, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {

                List<MemberEntity> entities = new ArrayList<>();

                // The request helper passes "" as data on every failure path, so a failed request
                // leaves this list empty instead of parsed.
                if(!TextUtils.isEmpty(Data)){//获得json对象的成员列表

                    entities = JSON.parseArray(Data,MemberEntity.class);

                }

                // The code and message arrive unchanged from the helper: 200 on success,
                // Result_ERROR (1) on any failure it reports.
                mIMembersLisntener.onResult(code,Msg,entities);


            }
        });
    }

    /**
     *
     * @param tag             tag标识
     * @param UserId          成员Id
     * @param iCommonListener 回调
     */
    public void deleteMember(Object tag, String UserId, final ICommonListener iCommonListener){

        String url = ApiConfig.deleteMemberApi;
        HttpParams params = new HttpParams();
        params.put("userId",UserId);
        params.put("projectId",MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));

        OkGoHttpRequestHandle.onPostRequest_Param(url, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {

                // Any data the server returns is dropped; only the code and message reach the
                // listener.
                iCommonListener.onResult(code,Msg);

            }
        });

    }


    /**
     * 新成员创建
     * @param tag             flag标识
     * @param username        用户名称
     * @param PhoneNumber     手机号
     * @param status          是否管理员
     * @param duty            是否值班
     * @param iCommonListener 回调
     */
    public void addMember(Object tag,String username,String PhoneNumber ,int status, int duty,ICommonListener iCommonListener){

        HttpParams params = new HttpParams();
        params.put("projectId",MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        params.put("nickName",username);
        params.put("mobile",PhoneNumber);
        // duty is sent as liable and status as admin.
        params.put("liable",duty);
        params.put("admin",status);

        // Unlike editMember, no userId is sent; the new member is described only by name, phone
        // and the two flags.
        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.addMemberApi, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {

                iCommonListener.onResult(code,Msg);
            }
        });


    }

    /**
     * 成员编辑
     * @param tag
     * @param UserId          成员Id
     * @param username        名称
     * @param PhoneNumber     手机号
     * @param status          是否管理员
     * @param duty            是否值班
     * @param iCommonListener 回调
     */
    public void editMember(Object tag,String UserId,String username,String PhoneNumber ,int status, int duty, ICommonListener iCommonListener){

        HttpParams params = new HttpParams();
        params.put("projectId",MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        // userId picks the member to change; the remaining fields are sent exactly as in
        // addMember.
        params.put("userId",UserId);
        params.put("nickName",username);
        params.put("mobile",PhoneNumber);
        params.put("liable",duty);
        params.put("admin",status);

        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.editMemberApi, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {

                iCommonListener.onResult(code,Msg);
            }
        });


    }

    /**
     * @param tag             flag标识
     * @param IdList          排序的参会人员的id集合
     * @param iCommonListener 操作回调
     */
    public void sortMembers(Object tag, String IdList, ICommonListener iCommonListener){

        HttpParams params = new HttpParams();
        params.put("projectId",MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));
        // IdList is posted as one string, so the caller must already have joined the member ids in
        // the order that should be stored.
        params.put("memberIds",IdList);


        OkGoHttpRequestHandle.onPostRequest_Param(ApiConfig.sortMemberApi, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {

                iCommonListener.onResult(code,Msg);

            }
        });
    }


    /**
     * Result callback for getMemebers, carrying the parsed members along with the code and
     * message.
     */
    public interface IMembersLisntener{
        void onResult(int CODE,String Msg,List<MemberEntity> entities);
    }
}
