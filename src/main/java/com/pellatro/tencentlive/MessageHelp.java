/*
 * Builds, sends and handles custom JSON messages for one live room through a TICManager. Chat and
 * other group-wide notices go out as group custom messages, while messages with a non-empty target
 * id go to that one user. A successful chat send is saved through HttpUtil and added to the list
 * adapters. Received messages are handed to receiveChatMessage or receiveQuestionMessage, which
 * update the adapters, call into LgwLiveActivity or post RxBus events. The setters for nickname,
 * teacher id and adapters fill fields that start null, so they must be called before the sends
 * that read them.
 */
package com.pellatro.tencentlive;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.TIMMessage;
import com.pellatro.common.utils.JsonUtil;
import com.pellatro.factory.base.BaseResult;
import com.pellatro.factory.data.live.GroupData;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.factory.persistence.Account;
import com.pellatro.tencentlive.core.TICManager;
import com.pellatro.tencentlive.data.JoinGroupData;
import com.pellatro.tencentlive.data.MsgData;
import com.pellatro.tencentlive.data.ReceiveMsgData;
import com.pellatro.tencentlive.data.RxBusMicData;
import com.pellatro.tencentlive.data.SendMsgCustomData;
import com.pellatro.tencentlive.data.SendQuestionMessageData;
import com.pellatro.tencentlive.ui.LgwLiveActivity;
import com.pellatro.tencentlive.ui.LiveInputMessagePop;
import com.pellatro.tencentlive.ui.adapter.LiveMsgListAdapter;
import com.pellatro.tencentlive.ui.adapter.LiveMsgListFullAdapter;

import java.util.Arrays;
import java.util.List;

public class MessageHelp {
    private final String TAG = "MessageHelp";
    private LiveInputMessagePop liveInputMessagePop;
    private TICManager mTicManager;
    private String nickeName;
    private int mRoomId;
    private LiveMsgListAdapter msgListAdapter;
    private LiveMsgListFullAdapter fullMsgAdapter;
    private String teacherId;



    public MessageHelp(int roomId, TICManager ticManager) {
        mTicManager = ticManager;
        this.mRoomId = roomId;
    }

    public void setNickeName(String nickeName) {
        this.nickeName = nickeName;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setMsgListAdapter(LiveMsgListAdapter msgListAdapter) {
        this.msgListAdapter = msgListAdapter;
    }

    public void setFullMsgAdapter(LiveMsgListFullAdapter fullMsgAdapter) {
        this.fullMsgAdapter = fullMsgAdapter;
    }

    /**
     * 发送文本消息
     */
    public void sendChatMessage(String text, String nickName, int groupNumber) {
        // Only this entry point checks for a null manager; the other send paths call mTicManager
        // directly.
        if (mTicManager == null) return;
        SendMsgCustomData msg = new SendMsgCustomData();
        msg.setNickName(nickName);
        // The teacher field is fixed to "0" here and is copied into the list entry when the chat
        // is echoed.
        msg.setTeacher("0");
        msg.setText(text);
        msg.setGroupNumber(groupNumber);
        sendMsgToServer(JsonUtil.GsonString(msg),true);
    }



    /**
     * 发送字节到服务器
     *
     * @param showInList 是否是需要显示在recycleView上
     */
    private void sendMsgToServer(String jsonMsg,boolean showInList) {
        // The JSON text is sent as bytes in the platform default charset.
        mTicManager.sendGroupCustomMessage(jsonMsg.getBytes(), new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.d(TAG, "发送成功");
                Log.d(TAG, data.toString());

                // Only sendChatMessage passes true; join, group, apply and answer messages go out
                // without appearing in the chat list.
                if(showInList) {
                // The echoed entry is rebuilt by parsing the same JSON string that was sent.
                SendMsgCustomData msg = JsonUtil.GsonToBean(jsonMsg, SendMsgCustomData.class);
                showChatMessage(msg);
                }

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed send is only logged: nothing is retried and the caller is not told.
                Log.e(TAG, "信息发送失败" + errCode + ":" + errMsg);
            }
        });
    }



    /**
     * 聊天记录存储到服务器并显示在列表上
     */
    private void showChatMessage(SendMsgCustomData msg) {
        // The server save is started without waiting for its result, and the list entry uses the
        // local clock, not a server time.
        HttpUtil.addClassChat(mRoomId, msg.getNickName(), msg.getText()).subscribe();
        MsgData data = new MsgData();
        data.setNickName(msg.getNickName());
        data.setText(msg.getText());
        data.setTime(System.currentTimeMillis());
        data.setTeacher(msg.getTeacher());
        // Either adapter may be unset; each non-null adapter gets the same MsgData instance.
        if (msgListAdapter != null)
            msgListAdapter.addData(data);
        if (fullMsgAdapter != null)
            fullMsgAdapter.addData(data);
    }

    /**
     * 弹出输入框发送文本消息
     */
    public void showIuputMeassge(Context context, String nickname, int groupNum) {
        // The popup is created once and reused, so it keeps the context from the first call.
        if (liveInputMessagePop == null) {
            liveInputMessagePop = new LiveInputMessagePop(context);
        }
        // The listener is replaced on every call, so a send uses the nickname and group number of
        // the latest call.
        liveInputMessagePop.setOnContentListener(new LiveInputMessagePop.OnContentListener() {
            @Override
            public void onContent(String content) {
                // Empty input keeps the popup open and shows a toast instead of sending.
                if (!TextUtils.isEmpty(content)) {
                    sendChatMessage(content, nickname, groupNum);
                    liveInputMessagePop.dismiss();
                } else {
                    ToastUtils.showShort("不能发送空消息哦！");
                }
            }
        });
        liveInputMessagePop.showPop();
    }

    //***************************学生-------申请连麦******************************************
    /**
     * 进入教室
     */
    public void sendJoinClassMessage(String nickName) {
        // The empty target id sends this notice to the whole group with status 0.
        sendApplyMessage(LiveConstant.LIVE_TYPE_APPLY, 0, "进入课堂",nickName,"");
    }

    /**
     * 加入分组
     */
    public void sendJoinGroupMessage(List<GroupData>list) {
        JoinGroupData data = new JoinGroupData();
        // The quit-room code -2 is used as the type of this notice, with status 0 and the group
        // list in the payload.
        data.setType(LiveConstant.LIVE_STATUS_QUITE_ROOM);
        data.setStatus(0);
        data.setRoomId(mRoomId + "");
        data.setText("成员分组");
        data.setGroupArry(list);
        sendMsgToServer(JsonUtil.GsonString(data),false);
    }



    /**
     * 申请连麦
     */
    public void sendContactMivOrVideoMsg(String nickName) {
        // The target is teacherId; if setTeacherId was never called it is null, and the request
        // goes to the whole group instead of one user.
        sendApplyMessage(LiveConstant.LIVE_TYPE_APPLY, LiveConstant.LIVE_STATUS_OPEN_MIC, "申请连麦",nickName,teacherId);
    }

    //***************************老师-------同意-拒绝申请连麦******************************************

    /**
     * 老师发送同意的信息 isVideo是否是视频连麦
     */
    public void sendAgreeVideoOrMicMessage(String nickName,String targetId,boolean isVideo) {
        //向成员发送老师同意视频或开麦的消息
        if(isVideo) {
            sendApplyMessage(LiveConstant.LIVE_TYPE_PUSH, LiveConstant.LIVE_STATUS_OPEN_CAMERA_OK, "同意视频",nickName,targetId);
        }else{
            sendApplyMessage(LiveConstant.LIVE_TYPE_PUSH, LiveConstant.LIVE_STATUS_OPEN_MIC_OK, "同意开麦",nickName,targetId);
        }
        // Records the granted stream on the server as "video" or "audio" with value 1, without
        // waiting for the result.
        HttpUtil.closeAudioOrVideo(mRoomId,isVideo?"video":"audio",1).subscribe();

        // Also posts a local event (granted, isVideo) so subscribers on the apply-mic tag can
        // update.
        RxBus.getDefault().post(new RxBusMicData(true,isVideo), LiveConstant.RX_BUS_MSG_APPLY_MIC);
    }

    /**
     * 老师关闭连麦
     */
    public void sendColseVideo(String nickName,String targetId) {
        // Sends type APPLY with status -1 (close all) to the given user only.
        sendApplyMessage(LiveConstant.LIVE_TYPE_APPLY, LiveConstant.LIVE_STATUS_COLSE_All, "断开链接",nickName,targetId);
    }


    public void sendColseVideo() {

        // Sends no message; it only posts a local event with granted false and video true.
        RxBus.getDefault().post(new RxBusMicData(false,true), LiveConstant.RX_BUS_MSG_APPLY_MIC);
    }

    /**
     * 老师拒绝连麦
     */
    public void sendRefuseVideoOrMic(String nickName,String targetId,boolean isVideo) {
        if(isVideo) {
            sendApplyMessage(LiveConstant.LIVE_TYPE_PUSH, LiveConstant.LIVE_STATUS_OPEN_CAMERA_REFUSE, "拒绝开视频",nickName,targetId);
        }else{
            sendApplyMessage(LiveConstant.LIVE_TYPE_PUSH, LiveConstant.LIVE_STATUS_OPEN_MIC_REFUSE, "拒绝开麦",nickName,targetId);
        }
        // After the refusal is sent, a local event with granted false is posted for the same media
        // kind.
        RxBus.getDefault().post(new RxBusMicData(false,isVideo), LiveConstant.RX_BUS_MSG_APPLY_MIC);
    }

/**
 * 发送信息
 * @param type 消息类型
 * @param status 消息状态
 * @param text 消息内容
 * @param targetId 对方id 如果数据为空说明是同学间发送的信息
 */
    private void sendApplyMessage(int type, int status, String text,String nickName,String targetId) {
        // The payload carries the sender's uid and username from Account, in addition to the
        // nickname passed in.
        ReceiveMsgData msg = new ReceiveMsgData();
        msg.setUid(Account.getUid()+"");
        msg.setType(type);
        msg.setStatus(status);
        msg.setNickName(nickName);
        msg.setRoomId("" + mRoomId);
        msg.setText(text);
        msg.setS_name(Account.getUser().getUsername());

        // A null or empty target id makes the message a group broadcast; otherwise it goes only to
        // that user.
        if (!TextUtils.isEmpty(targetId)) {
            sendMsgToTeacher(targetId, JsonUtil.GsonString(msg).getBytes());
        } else {
            sendMsgToServer(JsonUtil.GsonString(msg),false);
        }
    }

    /**
     * 给老师c2c
     * @param receiverId
     * @param bytes
     */
    private void sendMsgToTeacher(String receiverId, byte[] bytes) {

        // Success is ignored and failures are only logged.
        mTicManager.sendCustomMessage(receiverId, bytes, new TICManager.TICCallback<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, errMsg);
            }
        });

    }

    //***************************接收信息******************************************

    /**
     * 接收聊天消息
     */
    public void receiveChatMessage(ReceiveMsgData msg) {
        MsgData data = new MsgData();
        data.setNickName(msg.getNickName());
        // A null text throws here. The HTML space entity "&nbsp;" is turned into a plain space for
        // display.
        data.setText(msg.getText().replace("&nbsp;"," "));
        data.setTime(System.currentTimeMillis());
        data.setTeacher(msg.getTeacher());
        if (msgListAdapter != null)
            msgListAdapter.addData(data);
        if (fullMsgAdapter != null)
            fullMsgAdapter.addData(data);
    }

    /**
     * 接收问答消息
     */
    public void receiveQuestionMessage(LgwLiveActivity activity, ReceiveMsgData msg) {
        // Dispatch on status: 1, 2 or 6 is a question, 3 or 4 is homework, 5 opens the comment
        // popup, and 7 or 8 starts class timing; any other status is ignored. The codes here
        // differ in meaning from their LiveConstant names.
        if (msg.getStatus() == LiveConstant.LIVE_STATUS_OPEN_MIC || msg.getStatus() == LiveConstant.LIVE_STATUS_OPEN_CAMERA ||
                msg.getStatus() == LiveConstant.LIVE_STATUS_OPEN_CAMERA_REFUSE) {
            // The activity switches to page 1 before the question event is posted.
            activity.selectPagePosition(1);
            // Multi-answer keys are sorted so they compare in a fixed order; "C,A" splits into
            // ["C","A"], sorts to ["A","C"] and becomes "A,C". Values one character long are left
            // as they are.
            if(!TextUtils.isEmpty(msg.getRightAnswer())&&msg.getRightAnswer().length()>1) {
                String[] strings = msg.getRightAnswer().split(",");
                // The sort compares strings, so "10" sorts before "2".
                Arrays.sort(strings);
                String right = strings[0];
                for(int i = 1 ;i<strings.length;i++){
                    right +=","+strings[i];
                }
                msg.setRightAnswer(right);
            }
            RxBus.getDefault().post(msg, LiveConstant.RX_BUS_MSG_QUESTION);
        } else if ((msg.getStatus() == LiveConstant.LIVE_STATUS_OPEN_MIC_OK) || msg.getStatus() == LiveConstant.LIVE_STATUS_OPEN_MIC_REFUSE) {
            RxBus.getDefault().post(msg, LiveConstant.RX_BUS_MSG_HOMEWORK);
        }else if(msg.getStatus() ==  LiveConstant.LIVE_STATUS_OPEN_CAMERA_OK){
            activity.showCommentPop();
        }else if(msg.getStatus() == LiveConstant.LIVE_STATUS_COLSE_MIC ||msg.getStatus() == LiveConstant.LIVE_STATUS_COLSE_CAMERA ){
            // The boolean is true only for status 8; the commId and recordTaskId from the message
            // start timing and log upload.
            activity.joinClassOkAndStartTime(msg.getCommId(),msg.getStatus() == LiveConstant.LIVE_STATUS_COLSE_CAMERA);
            activity.joinClassAndStartUploadLog("" + msg.getRecordTaskId(), msg.getStatus() == LiveConstant.LIVE_STATUS_COLSE_CAMERA);
        }
    }

    /**
     * 提交答题结果
     */
    public void commitAnswer(String questionId, String userAnswer, boolean isRight) {
        // The answer is sent to the server first, with correctness as "1" or "0".
        HttpUtil.commitLiveAnswer(questionId, userAnswer, isRight ? "1" : "0").subscribe(new BaseObserver<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult data) {
                // The group is notified only after the server accepts the answer; the type -1 and
                // status 6 are fixed values, and nickeName comes from setNickeName.
                SendQuestionMessageData msg = new SendQuestionMessageData();
                msg.setType(-1);
                msg.setStatus(6);
                msg.setRoomId(mRoomId + "");
                msg.setNickName(nickeName);
                msg.setIsRight(isRight ? "1" : "0");
                msg.setUserAnswer(userAnswer);
                sendMsgToServer(JsonUtil.GsonString(msg),false);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the base observer's handling runs first, then the exception message
                // is shown as a toast and nothing is broadcast.
                super.onError(e);
                ToastUtils.showShort(e.getMessage());
            }
        });
    }


}
