/*
 * Shows the live-room chat list and a raise-hand control for joining the teacher's mic or video
 * link. Callers must supply the room id, nickname, LiveRoomHelper and MessageHelp through
 * setmRoomId, and teacherId and groupNum through their setters, before the user taps anything,
 * because the click handlers call messageHelp directly. Chat messages and mic replies arrive on
 * RxBus tags subscribed in initWidget and released in onDestroy. In the mic flow, a tap sends a
 * request, an RX_BUS_MSG_APPLY_MIC event accepts or rejects it, and a tap while connected offers
 * to close the link.
 */
package com.pellatro.tencentlive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.pellatro.common.common.app.Fragment;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.tencentlive.LiveConstant;
import com.pellatro.tencentlive.MessageHelp;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.core.LiveRoomHelper;
import com.pellatro.tencentlive.data.MsgData;
import com.pellatro.tencentlive.data.RxBusMicData;
import com.pellatro.tencentlive.ui.LiveApplyReactionPop;
import com.pellatro.tencentlive.ui.adapter.LiveMsgListAdapter;

public class LiveChatFragment extends Fragment {

    private RecyclerView chatRv;
    private LinearLayout llSmallComment,llContactTeacher;      //聊天
    /**
     * True from the first tap until a rejection or a close; while it is true and isMicContact is
     * false, taps are ignored.
     */
    private boolean isSendRequest;
    private MessageHelp messageHelp;
    private TextView tvMicStatus;
    private ImageView ivHandsUp;
    private LiveMsgListAdapter msgListAdapter;
    private String nickName;
    private int groupNum;
    private int mRoomId;
    private String teacherId;
    private LiveApplyReactionPop closepop;
    private LiveRoomHelper liveRoomHelper;
    /**
     * Set from the accept event, it selects which stream showClosePop shuts down.
     */
    private boolean isVideo;
    /**
     * True only while a mic or video link is up, and it decides whether a tap opens the close
     * dialog.
     */
    private boolean isMicContact =false;

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setmRoomId(int mRoomId, String nickName, LiveRoomHelper liveRoomHelper, MessageHelp messageHelp) {
        this.mRoomId = mRoomId;
        this.liveRoomHelper = liveRoomHelper;
        this.nickName = nickName;
        this.messageHelp = messageHelp;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        chatRv = root.findViewById(R.id.chatRv);
        llSmallComment = root.findViewById(R.id.llSmallComment);
        llContactTeacher = root.findViewById(R.id.llContactTeacher);
        tvMicStatus  = root.findViewById(R.id.tvMicStatus);
        ivHandsUp  = root.findViewById(R.id.ivHandsUp);
        dealSendComment();         //发表评论
        dealContactRequest();      //请求连麦
        addMsgEvent();             //监听聊天等消息
        addMicEvent();             //监听连麦相关信息
    }

    @Override
    protected void initData() {
        super.initData();
        chatRv.setLayoutManager(new LinearLayoutManager(getContext()));
        msgListAdapter = new LiveMsgListAdapter();
        chatRv.setAdapter(msgListAdapter);
        // messageHelp is null unless setmRoomId ran first, and in that case the adapter is not
        // registered with it.
        if (messageHelp != null) {
            messageHelp.setMsgListAdapter(msgListAdapter);
        }
    }

    //处理底部发评论的事件
    private void dealSendComment() {
        llSmallComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageHelp.showIuputMeassge(getContext(),nickName,groupNum);
            }
        });
    }

    //处理联系老师的事件   链麦
    private void dealContactRequest() {
        llContactTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap the request is marked as sent so that repeated taps don't send
                // it again, the waiting text is shown, and the request goes out.
                if (!isSendRequest) {                                          //未联系老师时
                    isSendRequest = true;
                    //切换UI
                    ivHandsUp.setVisibility(View.GONE);
                    tvMicStatus.setTextColor(getContext().getResources().getColor(R.color.live_font_yellow));
                    tvMicStatus.setText("等待老师确认中....");
                    messageHelp.sendContactMivOrVideoMsg(nickName);
                } else {                                                      //已联系老师，跟他解除联系
                    // A tap while still waiting for the teacher, with the request sent but no link
                    // yet, does nothing.
                    if (isMicContact) {
                        showClosePop();
                    }
                }
            }
        });
    }

    private void showClosePop() {
        // The dialog is built once and reused, and its text and listener are set again on each
        // show.
        if (closepop == null) {
            closepop = new LiveApplyReactionPop(getContext());
        }
        closepop.setTvTextContent("关闭连麦？");
        closepop.setLeft("取消");
        closepop.setOk("确定");
        closepop.setOnListner(new LiveApplyReactionPop.OnReactionPopLisenter() {
            @Override
            public void onAccept() {
                // Audio is closed on the server for every link and video only when the link was a
                // video one; then the local camera or microphone is stopped to match.
                HttpUtil.closeAudioOrVideo(mRoomId, "audio", 0).subscribe();
                if (isVideo) {
                    HttpUtil.closeAudioOrVideo(mRoomId, "video", 0).subscribe();
                }
                if (isVideo) {
                    liveRoomHelper.startLocalVideo(false);
                } else {
                    liveRoomHelper.enableAudioCapture(false);
                }
                messageHelp.sendColseVideo(nickName,teacherId);
                // Returns the control to its raise-hand state so that the next tap sends a new
                // request.
                resetMicUI();
            }

            @Override
            public void onRefuse() {

            }
        });
        closepop.showPop();
    }

    private void resetMicUI() {
        isMicContact = false;
        ivHandsUp.setVisibility(View.VISIBLE);
        ivHandsUp.setImageResource(R.drawable.live_hand);
        tvMicStatus.setText("举手发言");
        tvMicStatus.setTextColor(getContext().getResources().getColor(R.color.live_font_dark));
        isSendRequest = false;
    }

    //监听聊天等消息
    private void addMsgEvent(){
        RxBus.getDefault().subscribe(this, LiveConstant.RX_BUS_MSG_CHAT, new RxBus.Callback<MsgData>() {
            @Override
            public void onEvent(MsgData msgData) {
                msgListAdapter.addData(msgData);
                // Scrolling is posted so that it runs after the RecyclerView has taken in the new
                // item; with 5 messages now in the list, it scrolls to position 4.
                chatRv.post(new Runnable() {
                    @Override
                    public void run() {
                        chatRv.scrollToPosition(msgListAdapter.getData().size() - 1);
                    }
                });

            }
        });
    }

    //监听连麦相关信息
    private void addMicEvent() {
        RxBus.getDefault().subscribe(this, LiveConstant.RX_BUS_MSG_APPLY_MIC, new RxBus.Callback<RxBusMicData>() {
            @Override
            public void onEvent(RxBusMicData data) {
                // isSendRequest follows the reply: an accept keeps the request marked as live, and
                // a reject clears it so that a new tap can ask again.
                isSendRequest = data.isAccept();
                if (data.isAccept()) {
                    isVideo = data.isVideo();
                    isMicContact = true;
                    ivHandsUp.setVisibility(View.VISIBLE);
                    ivHandsUp.setImageResource(data.isVideo() ? R.drawable.live_video : R.drawable.live_mic);
                    tvMicStatus.setTextColor(getContext().getResources().getColor(R.color.live_font_green));
                    tvMicStatus.setText(data.isVideo() ? "视频已连接" : "语音已连接");
                } else {
                    // Gives the same UI as resetMicUI, since isSendRequest was already cleared
                    // above.
                    isMicContact = false;
                    ivHandsUp.setVisibility(View.VISIBLE);
                    ivHandsUp.setImageResource(R.drawable.live_hand);
                    tvMicStatus.setText("举手发言");
                    tvMicStatus.setTextColor(getContext().getResources().getColor(R.color.live_font_dark));
                }
            }
        });
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the RxBus subscriptions registered under this fragment, both the chat one and the
        // mic one.
        RxBus.getDefault().unregister(this);
    }
}
