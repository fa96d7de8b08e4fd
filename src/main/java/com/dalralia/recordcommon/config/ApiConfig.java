/*
 * Holds every server endpoint as a string made by appending m, c and a query parameters to one
 * base address. The c value groups the calls. index covers login, members, member ordering and
 * upgrade checks. project, meeting, matter and meetingroom cover add, list, edit and delete for
 * their records. Sharing and the weekly meeting view have their own actions. Every endpoint uses
 * m=member, so the a value alone does not identify a call; the c value is needed too.
 */
package com.dalralia.recordcommon.config;

public class ApiConfig {

    /**
     * The base is read once, from the system property recordcommon.api, when the class
     * initialises, and it falls back to the default when the property is absent. The endpoint
     * fields are built from it at that same moment, so setting the property later changes none of
     * them. The base ends with "?", so loginApi becomes the base followed directly by
     * m=member&c=index&a=public_login.
     */
    private static String baseApi = System.getProperty("recordcommon.api", "https://meeting.example/index.php?");

    //登录
    public static String loginApi = baseApi + "m=member&c=index&a=public_login";

    //新增项目
    public static String addProjectApi = baseApi + "m=member&c=project&a=add";

    //项目列表
    public static String projectsApi = baseApi + "m=member&c=project&a=lists";

    //删除项目
    public static String deleteProjectApi = baseApi + "m=member&c=project&a=delete";

    //修改项目
    public static String editProjectApi = baseApi + "m=member&c=project&a=edit";

    //获取会议列表
    public static String meetingListApi = baseApi + "m=member&c=meeting&a=lists";

    //新增会议
    public static String addMeetingApi = baseApi + "m=member&c=meeting&a=add";

    //编辑会议
    public static String editMeetingApi = baseApi + "m=member&c=meeting&a=edit";

    //删除会议
    public static String deleteMeetingApi = baseApi + "m=member&c=meeting&a=delete";

    //获取每周会议
    public static String weekeyMeetingApi = baseApi + "m=member&c=meeting&a=weekey";

    //获取成员列表
    public static String memberListApi = baseApi + "m=member&c=index&a=lists";

    //新增成员
    public static String addMemberApi = baseApi + "m=member&c=index&a=add";

    //编辑成员
    public static String editMemberApi = baseApi + "m=member&c=index&a=edit";

    //删除成员
    public static String deleteMemberApi = baseApi + "m=member&c=index&a=delete";

    //成员排序
    public static String sortMemberApi = baseApi + "m=member&c=index&a=listorder";

    //添加待办事项
    public static String addMatterApi = baseApi + "m=member&c=matter&a=add";

    //待办事项列表
    public static String matterListApi = baseApi + "m=member&c=matter&a=lists";

    //编辑待办事项
    public static String editMatterApi = baseApi + "m=member&c=matter&a=edit";

    //删除待办事项
    public static String deleteMatterApi = baseApi + "m=member&c=matter&a=delete";

    //待办事项详情
    public static String detailMatterApi = baseApi + "m=member&c=matter&a=detail";

    //会议室列表
    public static String addressListApi = baseApi + "m=member&c=meetingroom&a=lists";

    //新增会议室
    public static String addAddressApi = baseApi + "m=member&c=meetingroom&a=add";

    //编辑会议室
    public static String editAddressApi = baseApi + "m=member&c=meetingroom&a=edit";

    //删除会议室
    public static String deleteAddressApi = baseApi + "m=member&c=meetingroom&a=delete";

    //分享待办事项
    public static String shareMatterApi = baseApi + "m=member&c=matter&a=share";
    //    分享会议
    public static String shareMeetingApi = baseApi + "m=member&c=meeting&a=share";

    //    更新版本
    public static String newVersionApi = baseApi + "m=member&c=index&a=upgrade";

}
