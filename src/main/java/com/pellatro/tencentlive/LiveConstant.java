/*
 * Integer codes and tag strings shared by live-room messaging. Type codes mark a message as push
 * or apply, and status codes say what a member or teacher asked for or answered. Option-page
 * states give the display mode of an answer choice, and the RxBus tags route locally posted
 * events. MessageHelp sends these numbers and also dispatches incoming messages on them, so
 * changing a value changes both what is sent and how received messages are routed.
 */
package com.pellatro.tencentlive;

public class LiveConstant {


    public static final int LIVE_TYPE_PUSH = 1;
    public static final int LIVE_TYPE_APPLY = 2;

    //成员发给老师的消息类型
    public static final int LIVE_STATUS_OPEN_MIC = 1;//申请连麦
    public static final int LIVE_STATUS_OPEN_CAMERA = 2;//申请开视频
    /**
     * MessageHelp also uses -2 as the type of the group-assignment notice.
     */
    public static final int LIVE_STATUS_QUITE_ROOM = -2;
    //老师发给成员的消息类型
    public static final int LIVE_STATUS_OPEN_MIC_OK = 3;//同意开麦
    public static final int LIVE_STATUS_OPEN_MIC_REFUSE = 4;//拒绝开麦
    public static final int LIVE_STATUS_OPEN_CAMERA_OK = 5;//同意开启视频
    public static final int LIVE_STATUS_OPEN_CAMERA_REFUSE = 6;//拒绝开启视频
    //老师发给成员的消息类型
    public static final int LIVE_STATUS_COLSE_MIC = 7;//关闭连麦
    public static final int LIVE_STATUS_COLSE_CAMERA = 8;//关闭视频
    public static final int LIVE_STATUS_COLSE_All = -1;//关闭所有


    //选项的页面状态
    public static final int opition_type_normal = 0;//普通页面
    public static final int opition_type_select = 1;//做选择状态
    public static final int opition_type_right = 2;//正确结果
    public static final int opition_type_false = 3;//错误结果



    /**
     * Passed as the second argument of RxBus post; a subscriber receives an event only when it
     * registers with the same string.
     */
    public static final String RX_BUS_MSG_CHAT = "RX_BUS_MSG_CHAT";
    public static final String RX_BUS_MSG_QUESTION = "RX_BUS_MSG_QUESTION";
    public static final String RX_BUS_MSG_COMMIT_ANSWER = "RX_BUS_MSG_COMMIT_ANSWER";
    public static final String RX_BUS_MSG_APPLY_MIC = "RX_BUS_MSG_APPLY_MIC";
    public static final String RX_BUS_MSG_HOMEWORK = "RX_BUS_MSG_HOMEWORK";
}
