/*
 * Sends the project requests for the user id held by MyApplication: list, create, delete and
 * rename. Each method posts form parameters through OkGoHttpRequestHandle.onPostRequest_Param.
 * Only getProjects reads the returned data, turning it into ProjectEntity objects, and it does so
 * only when the code is Result_OK. A lazily loaded holder class supplies the single shared
 * instance through getInstances.
 */
package com.dalralia.recordcommon.handle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.dalralia.recordcommon.MyApplication;
import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.entiy.ProjectEntity;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.okgo.HttpResponseCode;
import com.dalralia.recordcommon.okgo.IHttpRequestCallBack;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;

import java.util.ArrayList;
import java.util.List;

public class ProjectHandle {


    private ProjectHandle(){

    }

    /**
     * The JVM builds this holder's instance the first time getInstances reads it, and only once.
     */
    private static class ProjectHandleBinder{
        public static ProjectHandle mProjectHandle = new ProjectHandle();
    }

    public static ProjectHandle getInstances(){
        return ProjectHandleBinder.mProjectHandle;
    }


    /**
     * 请求项目列表
     * @param tag
     * @param applicationId 应用id
     * @param iProjectList
     */
    public void getProjects(Object tag,String applicationId, final IProjectList iProjectList){

        // The user id goes into the query string as well as the form body. The leading "&" assumes
        // projectsApi already carries a query: a base ending in "?a=1" with user id 7 becomes
        // "?a=1&userId=7".
        String url = ApiConfig.projectsApi + "&userId=" + MyApplication.getInstance().getTempUserId();

        HttpParams params = new HttpParams();
        params.put("userId",MyApplication.getInstance().getTempUserId());
        params.put("applicationId",applicationId);

        OkGoHttpRequestHandle.onPostRequest_Param(url, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {


                List<ProjectEntity> entities = new ArrayList<>();
                // Both a non-empty data text and code 200 are required before parsing; any other
                // reply gives the listener an empty list with the code and message.
                if(!TextUtils.isEmpty(Data) && code == HttpResponseCode.Result_OK){//获得json对象的project列表

                    entities = JSON.parseArray(Data,ProjectEntity.class);

                }

                iProjectList.onResult(code,Msg,entities);

            }
        });
    }


    /**
     * 新项目创建
     * @param applicationId   应用id
     * @param projectName     项目名称
     * @param tag             flag标识
     * @param iCommonListener 操作回调
     */
    public void addProject(String applicationId,String projectName,Object tag,ICommonListener iCommonListener){

        HttpParams params = new HttpParams();

        String url = ApiConfig.addProjectApi;

        params.put("projectName",projectName);
        params.put("applicationId",applicationId);
        // The creating user is the one held by MyApplication, read at call time.
        params.put("userId",MyApplication.getInstance().getTempUserId());

        OkGoHttpRequestHandle.onPostRequest_Param(url, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {
                iCommonListener.onResult(code,Msg);
            }
        });

    }


    /**
     * 删除项目
     * @param projectId
     * @param tag
     * @param iCommonListener
     */
    public void deleteProject(int projectId ,Object tag,ICommonListener iCommonListener){

        String url = ApiConfig.deleteProjectApi;

        HttpParams params = new HttpParams();
        // The project id comes from the argument here, not from the cached selection that the
        // member and share requests use.
        params.put("projectId",projectId);
        params.put("userId",MyApplication.getInstance().getTempUserId());

        OkGoHttpRequestHandle.onPostRequest_Param(url, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {
                iCommonListener.onResult(code,Msg);
            }
        });
    }


    /**
     * 编辑项目
     * @param applicationId   应用id
     * @param projectId       项目id
     * @param projectName     项目名称
     * @param tag             flag标识
     * @param iCommonListener 操作回调
     */
    public void editProject(String applicationId,int projectId,String projectName,Object tag,ICommonListener iCommonListener){

        String url = ApiConfig.editProjectApi;

        // No userId is sent here, unlike addProject and deleteProject.
        HttpParams params = new HttpParams();
        params.put("projectId",projectId);
        params.put("applicationId",applicationId);
        params.put("projectName",projectName);

        OkGoHttpRequestHandle.onPostRequest_Param(url, tag, params, new IHttpRequestCallBack() {
            @Override
            public void onResult(int code, String Msg, String Data) {
                iCommonListener.onResult(code,Msg);
            }
        });
    }



    /**
     * Result callback for getProjects, carrying the parsed projects along with the code and
     * message.
     */
    public  interface IProjectList{
        void onResult(int CODE, String Msg, List<ProjectEntity> entities);
    }
}
