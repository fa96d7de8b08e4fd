/*
 * Talks to the matter endpoints of the selected project: paged listing, detail, delete, add and
 * edit. Each method fills HttpParams, posts them through OkGoHttpRequestHandle.onPostRequest_Param
 * with the caller's tag, and reports back through a listener from inside the request callback.
 * Only the list and detail calls parse a body, with fastjson. The write calls pass on only the
 * code and the message.
 */
package com.dalralia.recordcommon.handle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.entiy.MatterEntity;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.IHttpRequestCallBack;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;

import java.util.ArrayList;
import java.util.List;

public class MatterHandle {
    private MatterHandle(){}//外面不能new我，我要单例。
    /**
     * The instance sits in the nested holder class, so it is created on the first getInstance
     * call, once, under JVM class initialisation.
     */
    public static MatterHandle getInstance()
    {
        return MatterHandleBinder.mMatterHandle;
    }

    private static class MatterHandleBinder
    {
        public static MatterHandle mMatterHandle = new MatterHandle();
    }

    /**
     * Callback for getMatters. arrMatters is the empty list when the reply body is empty.
     */
    public interface IMattersListener{
        void onResult(int code,String error,List<MatterEntity> arrMatters);//error是错误，arrMatters是返回的事项列表。
    }

    /**
     * 获取事项列表
     * @param tag 标记
     * @param page 分页
     * @param status 状态所有/已完成/逾期/待发布各一类（必传）0所有1逾期2完成3待发布
     * @param sortTime 1从小到大，未完成按照之前自动排序               2从大到小
     * @param iMattersListener 结果返回
     */
    public void getMatters(Object tag, int page,int sortTime,int status, final IMattersListener iMattersListener) {
        String postUrl = ApiConfig.matterListApi;
        HttpParams params = new HttpParams();
        // The page size is fixed at 12, so each call asks for at most 12 matters, and the caller
        // pages by changing page. sortTime and status are sent unchecked, so values outside 1–2
        // and 0–3 reach the server as they are.
        params.put("pageSize", 12);
        params.put("page", page);//分页
        params.put("sortTime", sortTime);//按时间排序
        params.put("status", status);//状态所有/已完成/逾期/待发布各一类（必传）0所有1逾期2完成3待发布
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));

        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {

                //解析数据
                List<MatterEntity> arrMatters=new ArrayList<>();
                // Unlike getAddress, the code is not checked. Any non-empty body is parsed as a
                // JSON array of MatterEntity, so listeners must look at code themselves.
                if(!TextUtils.isEmpty(result))
                {
                    arrMatters= JSON.parseArray(result,MatterEntity.class);
                }

                //返回结果
                iMattersListener.onResult(code,msg,arrMatters);
            }
        });


    }

    /**
     * Callback for getMatterDetail. matterEntity is null when the body was empty.
     */
    public interface IMatterListener{
        void onResult(int code,String error,MatterEntity matterEntity);//error是错误，matterEntity是返回的事项。
    }
    /**
     * 获取详情
     * @param tag 标记
     * @param matterId 事项id
     * @param iMatterListener 结果返回
     */
    public void getMatterDetail(Object tag, int matterId, final IMatterListener iMatterListener) {
        String postUrl = ApiConfig.detailMatterApi;
        HttpParams params = new HttpParams();
        params.put("matterId", matterId);
        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {

                //解析数据
                MatterEntity matterEntity=null;
                // The same rule applies as for the list: parsing depends only on a non-empty body.
                // An empty body leaves matterEntity null, so listeners must null-check it before
                // use.
                if(!TextUtils.isEmpty(result))
                {
                     matterEntity=  JSON.parseObject(result,MatterEntity.class);
                }

                //返回结果
                iMatterListener.onResult(code,msg,matterEntity);
            }
        });


    }

    /**
     * 删除事项
     * @param matterId 事项id
     */
    public void deleteMatter(Object tag, int matterId, final ICommonListener iCommonListener) {
        // founder here comes from getFounder(), while addMatter and editMatter send
        // getTempUserId().
        String postUrl = ApiConfig.deleteMatterApi;
        // The matter id is sent with the founder and the project id. The reply body is ignored.
        HttpParams params = new HttpParams();
        params.put("matterId", matterId);//事项id
        params.put("founder", MyApplication.getInstance().getFounder());//发起者
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));

        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {
                //返回结果
                iCommonListener.onResult(code,msg);
            }
        });
    }


    /**
     * 添加事项接口
     * @param tag 标记
     * @param status 状态所有/已完成/逾期/待发布各一类（必传）0所有1逾期2完成3待发布
     */
    public void addMatter(Object tag, int status, final String matterContent, final String startDate,
                          final String endDate, final String inputer, final String members, final String remark, final ICommonListener iCommonListener) {
        String postUrl = ApiConfig.addMatterApi;
        HttpParams params = new HttpParams();
        // The project id comes from the cached selection, not from a parameter, so the matter is
        // added to whichever project is selected at call time.
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));

        params.put("matterContent", matterContent);//内容
        params.put("status", status);//状态所有/已完成/逾期/待发布各一类（必传）0所有1逾期2完成3待发布
        params.put("startDate", startDate);//开始时间
        params.put("endDate", endDate);//结束时间
        params.put("inputer", inputer);//录入人
        params.put("members", members);//成员
        params.put("remark", remark);//备注
        // The founder is not a parameter. It is read from MyApplication when the request is built.
        params.put("founder", MyApplication.getInstance().getTempUserId());//发起人

        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {
                // The reply body is dropped, so the caller learns only the code and message and
                // must reload the list to see the new matter.
                iCommonListener.onResult(code,msg);
            }
        });
    }

    /**
     * 编辑事项接口
     * @param tag 标记
     * @param status 状态所有/已完成/逾期/待发布各一类（必传）0所有1逾期2完成3待发布
     * @param matterId 事项id
     */
    public void editMatter(Object tag, int status,int matterId, final String matterContent, final String startDate,
                          final String endDate, final String inputer, final String members, final String remark, final ICommonListener iCommonListener) {
        String postUrl = ApiConfig.editMatterApi;
        HttpParams params = new HttpParams();
        // editMatter sends the same fields as addMatter plus matterId, which tells the server
        // which matter to overwrite. Status and the date strings are not validated here.
        params.put("matterId", matterId);
        params.put("status", status);//状态所有/已完成/逾期/待发布各一类（必传）0所有1逾期2完成3待发布
        params.put("projectId", MyApplication.cacheConfig.getInt(StorageKey.selectedProjectId));

        params.put("matterContent", matterContent);//内容
        params.put("startDate", startDate);//开始时间
        params.put("endDate", endDate);//结束时间
        params.put("inputer", inputer);//录入人
        params.put("members", members);//成员
        params.put("remark", remark);//备注
        params.put("founder", MyApplication.getInstance().getTempUserId());//发起人

        OkGoHttpRequestHandle.onPostRequest_Param(postUrl, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String msg, String result) {
                // As with add, only the code and message are passed on.
                iCommonListener.onResult(code,msg);
            }
        });
    }
}
