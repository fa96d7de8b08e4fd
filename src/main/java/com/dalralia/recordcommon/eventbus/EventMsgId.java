/*
 * String ids carried in MessageEvent posts on EventBus; subscribers match the event message
 * against them to decide what to refresh or select.
 */
package com.dalralia.recordcommon.eventbus;

public class EventMsgId {

    public static final String refreshProject = "refresh_project";//刷新项目列表
    public static final String refreshMeeting = "refresh_meeting";//刷新周会议列表
    public static final String refreshMatter = "refresh_matter";//刷新待办事项列表
    public static final String checkTab = "check_tab";//选中tab
    public static final String refreshTab = "refresh_tab";//刷新tab

}
