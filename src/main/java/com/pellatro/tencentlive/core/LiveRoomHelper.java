/*
 * Connects a live-classroom screen to the TIC manager and shows the session as an audience member.
 * init stores the activity, root view, room id and manager, then initView finds the views, asks
 * for permissions, registers this object for IM and event callbacks, and joins the classroom.
 * Callbacks for user ids containing "teacher" start or stop remote rendering in the video root
 * view and set up or tear down the whiteboard. Group custom messages are parsed into
 * ReceiveMsgData and passed to MessageHelp or the activity. setSmallScreenView restores a height
 * saved by setFullScreenView, and releaseAll stops local capture and unregisters the listeners.
 */
package com.pellatro.tencentlive.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.pellatro.common.utils.JsonUtil;
import com.pellatro.common.utils.LogUtil;
import com.pellatro.factory.data.live.CommIdData;
import com.pellatro.factory.data.live.GroupData;
import com.pellatro.factory.net.BaseObserver;
import com.pellatro.factory.net.HttpUtil;
import com.pellatro.factory.persistence.Account;
import com.pellatro.tencentlive.LiveConstant;
import com.pellatro.tencentlive.MessageHelp;
import com.pellatro.tencentlive.R;
import com.pellatro.tencentlive.data.ReceiveMsgData;
import com.pellatro.tencentlive.ui.LgwLiveActivity;
import com.pellatro.tencentlive.ui.adapter.LiveMsgListFullAdapter;
import com.pellatro.tencentlive.util.MeasureUtil;
import com.pellatro.tencentlive.view.MyFrameLayout;
import com.pellatro.tencentlive.view.TICVideoRootView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the TIC manager as both message listener and event listener, so every callback
 * below runs against the views found in setFullOrSmall.
 */
public class LiveRoomHelper implements TICManager.TICMessageListener, TICManager.TICEventListener {

    /**
     * Log tag used by every Log and LogUtil call in this class.
     */
    private String TAG = "MessageHelp";
    private MessageHelp messageHelp;
    private LgwLiveActivity activity;
    private String mUserID;
    private TICManager mTicManager;
    private View rootView;
    /**
     * Used both as the TIC classId and as the room id sent to the backend join request.
     */
    private int mRoomId;
    private TRTCCloud mTrtcCloud;
    private TICVideoRootView mVideoRootView;
    RecyclerView rvComment;
    LiveMsgListFullAdapter listFullAdapter;
    TEduBoardController mBoard;
    MyBoardCallback mBoardCallback;
    MyFrameLayout mBoardContainer;
    //设置横竖屏切换黑板
    private ImageView tvFullOrSmall;
    private TextView tv_answer_pop;
    private RelativeLayout liveContent;
    private LinearLayout ll_Bottom;
    private RelativeLayout title_live;
    private RelativeLayout ll_Bottom_comment;
    private TextView tvCloseVideo;

    /**
     * Height of liveContent, recorded when entering fullscreen and restored in setSmallScreenView;
     * it stays 0 until setFullScreenView has run once.
     */
    private int liveViewOraginHegit;

    /**
     * The order matters. Views must be found before initTrtc, which hides mVideoRootView. mBoard
     * must be read before initTrtc, whose placeholder step calls removeBoardView. Listeners are
     * added before joinClass so callbacks fired during the join reach this object.
     */
    private void initView() {
        setFullOrSmall();
        checkCameraAndMicPermission();
        mBoard = mTicManager.getBoardController();
        mTicManager.addIMMessageListener(this);
        mTicManager.addEventListener(this);
        initTrtc();
        joinClass();
    }

    /**
     * Finds every view the other methods use. The title bar, answer button and close-video button
     * start hidden, and the close-video button is revealed once teacher video arrives.
     */
    private void setFullOrSmall() {
        rvComment =  rootView.findViewById(R.id.rvComment);
        title_live= rootView.findViewById(R.id.title_live);
        title_live.setVisibility(View.GONE);
        liveContent = rootView.findViewById(R.id.liveContent);
        tvFullOrSmall = rootView.findViewById(R.id.tvFullOrSmall);
        ll_Bottom = rootView.findViewById(R.id.ll_bottom);
        ll_Bottom_comment = rootView.findViewById(R.id.ll_bottom_comment);
        mBoardContainer = rootView.findViewById(R.id.board_view_container);
        tvCloseVideo = rootView.findViewById(R.id.tv_close_video);
        // Tapping the board area cycles the title, bottom and comment bars through
        // showOrHideTittle.
        mBoardContainer.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideTittle();
            }
        });
        mVideoRootView =  rootView.findViewById(R.id.trtc_root_view);
        tvFullOrSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasureUtil.toggleScreenOrientation(activity);
            }
        });
        tv_answer_pop = rootView.findViewById(R.id.tv_answer_pop);
        tv_answer_pop.setVisibility(View.GONE);
        tvCloseVideo.setVisibility(View.INVISIBLE);
        tvCloseVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The selected state is the toggle: selected means the teacher video is hidden and
                // the button offers to show it again.
                tvCloseVideo.setSelected(!tvCloseVideo.isSelected());

                if (tvCloseVideo.isSelected()) {
                    tvCloseVideo.setText("打开头像");
                    mVideoRootView.setVisibility(View.INVISIBLE);

                } else {
                    tvCloseVideo.setText("关闭头像");
                    mVideoRootView.setVisibility(View.VISIBLE);

                }
            }
        });

        // Must run after rvComment is found above.
        initFullMsg();
    }

    private void initTrtc() {
        mTrtcCloud = mTicManager.getTRTCClound();
        if (mTrtcCloud != null) {
            // Until a teacher stream shows up, only the board area with the placeholder layout is
            // visible.
            mVideoRootView.setVisibility(View.GONE);//开始只显示空白画板
            addChangViewListener();
            setNoTeacherOnlineUi();
        }
    }

    /**
     * Joins as TRTCRoleAudience with drawing disabled on the board. Only after the TIC join
     * succeeds is the backend join request sent.
     */
    private void joinClass() {
        mBoardCallback = new MyBoardCallback(activity);
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        initParam.toolType = 0;
        initParam.drawEnable = false;
        initParam.contentFitMode = 1;


        TICClassroomOption classroomOption = new TICClassroomOption();
        classroomOption.classId = mRoomId;
        classroomOption.boardCallback = mBoardCallback;
        classroomOption.boardInitPara = initParam;
        classroomOption.roleType = TRTCCloudDef.TRTCRoleAudience;
        mTicManager.joinClassroom(classroomOption, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {

                // The request is asynchronous, so the log line and the join-class message below
                // run right away, before this observer's result arrives.
                HttpUtil.joinClass(mRoomId, activity.nickName)
                        .subscribe(new BaseObserver<CommIdData>() {
                            @Override
                            protected void onSuccess(CommIdData data) {
                                // Any signIn value other than 1 opens the sign-in list.
                                if (data.getSignIn() != 1) {
                                    activity.dealShowSignPop();//显示签到列表
                                }
                                if (data.getGroup() != null && data.getGroup().size() > 0) {
                                    for (GroupData groupData : data.getGroup()) {
                                        // Each uid is parsed as an int and compared with the
                                        // logged-in uid. The first match sets the local group
                                        // number. The join-group message is sent with the full
                                        // list whether or not a match was found.
                                        if (Integer.parseInt(groupData.getUid()) == Account.getUid()) {
                                            activity.setGroupNum(groupData.getGroupNumber());
                                            LogUtil.logE(TAG, "我所在的分组：" + groupData.getGroupNumber());
                                            break;
                                        }
                                    }
                                    messageHelp.sendJoinGroupMessage(data.getGroup());
                                }
                                activity.joinClassOkAndStartTime(data.getCommId(), false);
                                activity.setFileList(data.getJob());
                                activity.joinClassAndStartUploadLog(data.getRecordId(), false);
                            }
                        });

                Log.d(TAG, "进入课堂成功:");
                messageHelp.sendJoinClassMessage(activity.nickName);
            }


            @Override
            public void onError(String module, int errId, String errMsg) {
                // Error id 10015 gets its own toast. Every other error id shows the same fallback
                // toast.
                if (errId == 10015) {
                    activity.postToast("课堂不存在", true);
                } else {
                    activity.postToast("直播未开始", true);
                }
            }
        });

    }

    /**
     * Only ids containing "teacher" are handled. The camera stream is keyed in the video root view
     * as id plus "0", so "teacher42" becomes "teacher420". When the stream goes away, rendering
     * stops, the tile is removed and the activity's teacher id is cleared.
     */
    @Override
    public void onTICUserVideoAvailable(String id, boolean available) {
        Log.d(TAG, "onTICUserVideoAvailable:" + id + "|" + available);
        if (available && id.contains("teacher")) {
            activity.setTeacherId(id);
            mVideoRootView.setVisibility(View.VISIBLE);
            tvCloseVideo.setVisibility(View.VISIBLE);
            TXCloudVideoView txCloudVideoView = mVideoRootView.onMemberEnter(id + "0");
            if (txCloudVideoView != null) {
                // The camera stream uses FILL mode, which crops to fill the tile.
                mTrtcCloud.setRemoteViewFillMode(id, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                mTrtcCloud.startRemoteView(id, txCloudVideoView);
                txCloudVideoView.setUserId(id + "0");
            }
        } else if (id.contains("teacher")) {
            mTrtcCloud.stopRemoteView(id);
            mVideoRootView.onMemberLeave(id + "0");
            activity.teacherId = "";
        }
    }

    /**
     * The screen-share sub stream is keyed as id plus "2", so it gets a separate tile from the
     * camera key ending in "0". It uses FIT mode so the whole shared content stays visible.
     */
    @Override
    public void onTICUserSubStreamAvailable(String id, boolean available) {
        Log.d(TAG, "onTICUserSubStreamAvailable:" + id + "|" + available);
        if (available && id.contains("teacher")) {
            activity.setTeacherId(id);
            TXCloudVideoView renderView = mVideoRootView.onMemberEnter(id + "2");
            if (renderView != null) {
                renderView.setUserId(id + "2");
                mTrtcCloud.setRemoteSubStreamViewFillMode(id, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);//看到画板内容

                mTrtcCloud.startRemoteSubStreamView(id, renderView);

            }
        } else if (id.contains("teacher")) {
            mTrtcCloud.stopRemoteSubStreamView(id);
            mVideoRootView.onMemberLeave(id + "2");
        }
    }

    @Override
    public void onTICUserAudioAvailable(String id, boolean available) {
        Log.d(TAG, "onTICUserAudioAvailable:" + id + "|" + available);

        // The teacher id is stored in both the activity and MessageHelp. Audio also registers the
        // "0" tile without starting a render.
        if (available && id.contains("teacher")) {
            activity.setTeacherId(id);//得到老师的id
            messageHelp.setTeacherId(id);
            mVideoRootView.onMemberEnter(id + "0");
            // isInitBorad makes sure the whiteboard is set up only once per teacher presence, even
            // if audio availability is reported again.
            if (!isInitBorad) {
                isInitBorad = true;
                mTicManager.initTEduBoard();
            }
        } else if (id.contains("teacher")) {
            // When teacher audio is lost, the board is torn down, the flag is reset so the next
            // audio arrival sets the board up again, and the video and close button are hidden.
            mVideoRootView.setVisibility(View.INVISIBLE);
            stopVideoOrAudio();
            isInitBorad = false;
            tvCloseVideo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTICMemberJoin(List<String> list) {
        Log.d(TAG, "onTICMemberJoin:");
    }

    @Override
    public void onTICMemberQuit(List<String> list) {
        Log.d(TAG, "onTICMemberQuit:");
    }

    @Override
    public void onTICRecvTextMessage(String s, String s1) {

    }

    @Override
    public void onTICRecvCustomMessage(String userID, byte[] bytes) {
        // The bytes are decoded with the platform default charset.
        String message = new String(bytes);
        Log.d(TAG, "RecvCustomMessage===" + message);
        try {
            ReceiveMsgData receiveMsgData = JsonUtil.GsonToBean(message, ReceiveMsgData.class);
            if (receiveMsgData == null) return;
            // Only messages of type LIVE_TYPE_PUSH reach the activity. Parse and handling
            // exceptions are caught and logged.
            if (receiveMsgData.getType() == LiveConstant.LIVE_TYPE_PUSH) {
                activity.receiveApplyMessage(receiveMsgData);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    @Override
    public void onTICRecvGroupCustomMessage(String userID, byte[] bytes) {
        String message = new String(bytes);
        Log.d(TAG, "GroupCustomMessage===" + message);
        // Rewrites a boolean false in the teacher field as the string "0", so the field parses as
        // a string and can be compared with "1" below.
        message = message.replace("\"teacher\":false", "\"teacher\":\"0\"");
        ReceiveMsgData receiveMsgData = JsonUtil.GsonToBean(message, ReceiveMsgData.class);
        // As on the single-user path, a message the parser can't read is ignored.
        if (receiveMsgData == null) return;
        // Type 0 is chat. It is shown when its group number equals the user's group, or is -1
        // (public). Otherwise it is shown only if it is flagged teacher "1" and the sender id
        // contains "teacher". For example, with the local group at 2, a student message for group
        // 3 is dropped.
        if (receiveMsgData.getType() == 0) {//普通聊天消息
            if (receiveMsgData.getGroupNumber() == activity.getGroupNum() || receiveMsgData.getGroupNumber() == -1  //自己组和公聊
                    ) {
                messageHelp.receiveChatMessage(receiveMsgData);
            } else if ("1".equals(receiveMsgData.getTeacher()) && userID != null && userID.contains("teacher")) {//来自老师，全部显示
                messageHelp.receiveChatMessage(receiveMsgData);
            }

        } else if (receiveMsgData.getType() == -1) {//问答消息
            messageHelp.receiveQuestionMessage(activity, receiveMsgData);

        } else if (receiveMsgData.getType() == LiveConstant.LIVE_STATUS_QUITE_ROOM && receiveMsgData.getStatus() == 0) {//分组消息-全员分组

            List<GroupData> groups = receiveMsgData.getGroupArry();
            for (GroupData groupData : groups) {
                if (Integer.parseInt(groupData.getUid()) == Account.getUid()) {
                    LogUtil.logE(TAG, "我所在的分组：" + groupData.getGroupNumber());
                    activity.setGroupNum(groupData.getGroupNumber());
                    break;
                }
            }

        }
    }
            /**
             * Shows the SDK's disconnect text as a toast.
             */
            @Override
    public void onTICVideoDisconnect(int i, String s) {
        activity.postToast(s, true);
    }

    @Override
    public void onTICClassroomDestroy() {
        activity.postToast("下课啦", true);
    }

    @Override
    public void onTICSendOfflineRecordInfo(int i, String s) {
        activity.postToast("同步录制信息失败,code:" + i, true);
    }


    /**
     * Stops local capture, detaches the board view and unregisters both listeners, so no later TIC
     * callback touches views that may already be gone.
     */
    public void releaseAll() {
        unInitTrtc();
        removeBoardView();
        mTicManager.removeIMMessageListener(this);
        mTicManager.removeEventListener(this);
    }

    private void unInitTrtc() {
        if (mTrtcCloud != null) {
            mTrtcCloud.stopLocalPreview();
            enableAudioCapture(false);
        }
    }

    /**
     * Switches to the anchor role before starting the microphone, and back to audience when
     * stopping.
     */
    public void enableAudioCapture(boolean enable) {
        if (mTrtcCloud != null) {
            if (enable) {
                mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                mTrtcCloud.startLocalAudio();
            } else {
                mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
                mTrtcCloud.stopLocalAudio();
            }
        }
    }

    /**
     * With enable true and a TRTC instance, this becomes an anchor and starts camera preview plus
     * audio. The else branch also runs when enable is true but mTrtcCloud is null, and then does
     * nothing.
     */
    public void startLocalVideo(boolean enable) {
        if (mTrtcCloud != null && enable) {
            mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            mTrtcCloud.startLocalPreview(true, null);
            mTrtcCloud.startLocalAudio();
        } else {
            if (mTrtcCloud != null) {
                mTrtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
                mTrtcCloud.stopLocalPreview();
                mTrtcCloud.stopLocalAudio();
            }
        }
    }


    /**
     * Entry point. All fields are assigned before initView because initView and everything it
     * calls read them.
     */
    public void init(MessageHelp messageHelp, LgwLiveActivity activity, String userID, int roomId, TICManager ticManager, View rootView) {
        this.messageHelp = messageHelp;
        this.activity = activity;
        this.mUserID = userID;
        this.mTicManager = ticManager;
        this.rootView = rootView;
        this.mRoomId = roomId;
        initView();
    }

    /**
     * Set to true by onTEBHistroyDataSyncCompleted. It starts false for every instance.
     */
    private boolean mHistroyDataSyncCompleted = false;


    public void onTEBHistroyDataSyncCompleted() {
        mHistroyDataSyncCompleted = true;
        activity.postToast("历史数据同步完成", false);
    }


    /**
     * Restores the height saved by setFullScreenView and docks the video tile at the bottom-right.
     * For a 1080-wide screen, a 300x200 tile and a saved height of 600, the margins are left 780
     * and top 400.
     */
    public void setSmallScreenView() {
        isFullScreen = false;
        title_live.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = liveContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = liveViewOraginHegit;
        liveContent.setLayoutParams(layoutParams);
        ll_Bottom.setVisibility(View.VISIBLE);
        ll_Bottom_comment.setVisibility(View.GONE);
        tv_answer_pop.setVisibility(View.GONE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setLayout(ScreenUtils.getScreenWidth() - mVideoRootView.getMeasuredWidth(), liveViewOraginHegit - mVideoRootView.getMeasuredHeight());
    }

    /**
     * Guards the one-time board setup in onTICUserAudioAvailable.
     */
    private boolean isInitBorad = false;

    /**
     * Builds new RelativeLayout params from the measured size. Any rules in the tile's previous
     * params are replaced, and an unmeasured view gives a 0x0 tile.
     */
    private void setLayout(int leftMargin, int topMargin) {
        Log.e(TAG, "height--" + mVideoRootView.getMeasuredHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mVideoRootView.getMeasuredWidth(), mVideoRootView.getMeasuredHeight());
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        mVideoRootView.setLayoutParams(layoutParams);
    }

    /**
     * Read by showOrHideTittle to choose between the fullscreen and small-screen bar behaviour.
     */
    public boolean isFullScreen = false;


    /**
     * The current height is saved before liveContent is resized, because once it fills the screen
     * the small-screen height could no longer be measured.
     */
    public void setFullScreenView() {
        isFullScreen = true;
        tv_answer_pop.setVisibility(View.VISIBLE);
        liveViewOraginHegit = liveContent.getMeasuredHeight();
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        ViewGroup.LayoutParams layoutParams = liveContent.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        liveContent.setLayoutParams(layoutParams);
        ll_Bottom.setVisibility(View.GONE);
        ll_Bottom_comment.setVisibility(View.VISIBLE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Docks the video tile at the bottom-right of the full screen, using the same margin
        // arithmetic as setSmallScreenView.
        setLayout(width - mVideoRootView.getMeasuredWidth(), height - mVideoRootView.getMeasuredHeight());

    }

    /**
     * Runs when teacher audio is lost: the board is uninitialised, the placeholder is shown and
     * the activity's teacher id is cleared.
     */
    private void stopVideoOrAudio() {
        mTicManager.unitTEduBoard(false);
        setNoTeacherOnlineUi();
        activity.setTeacherId("");
    }

    /**
     * Clears the board container and fills it with the no-class placeholder at full size.
     */
    private void setNoTeacherOnlineUi() {
        removeBoardView();
        mBoardContainer.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(R.layout.empty_view_unclass, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mBoardContainer.addView(view, params);
    }

    /**
     * Safe to call before the board controller exists or while the container is still null.
     */
    private void removeBoardView() {
        if (mBoard != null) {
            View view = mBoard.getBoardRenderView();
            if (mBoardContainer != null && view != null) {
                mBoardContainer.removeView(view);
            }
        }
    }

    /**
     * A View can have only one parent. The render view is detached from any current parent first,
     * because adding it would otherwise throw. Requires mBoard to be set.
     */
    public void addBoardView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = mBoard.getBoardRenderView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mBoardContainer.removeAllViews();
        mBoardContainer.addView(view, params);
    }

    /**
     * Swaps content when a video tile asks to change view. The board container's first child moves
     * into the video root view, and the tapped video view takes its place in the board container.
     * Each view is detached before it is re-added.
     */
    private void addChangViewListener() {
        mVideoRootView.setChangeViewListener(new TICVideoRootView.ChangeViewListener() {
            @Override
            public void onChaneView(View videoView) {
                // 交换两个view的位置
                View boardContainerView = mBoardContainer.getChildAt(0);
                if (boardContainerView.getParent() != null) {
                    ((ViewGroup) boardContainerView.getParent()).removeView(boardContainerView);
                }
                mVideoRootView.showView(boardContainerView);
                //再把videoView显示到boardContainer
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                mBoardContainer.removeAllViews();
                mBoardContainer.showView(videoView);

            }
        });
    }

    /**
     * 全员聊天列表
     */
    public void initFullMsg() {
        // The adapter is created once and reused if this method runs again.
        if (listFullAdapter == null) {
            listFullAdapter = new LiveMsgListFullAdapter();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(rvComment.getContext());
        // stackFromEnd keeps the newest messages in view at the bottom.
        layoutManager.setStackFromEnd(true);
        rvComment.setLayoutManager(layoutManager);
        rvComment.setHasFixedSize(true);

        rvComment.setAdapter(listFullAdapter);

        if (messageHelp != null) {
            // Hands the adapter to MessageHelp, so incoming chat lands in this list. That only
            // happens when init has already set messageHelp.
            messageHelp.setFullMsgAdapter(listFullAdapter);
        }
    }

    /**
     * Mutes all remote video and audio without leaving the room. resumeLiveVideo reverses it. Both
     * need mTrtcCloud to be non-null.
     */
    public void stopLiveVideo() {
        LogUtil.logI("测试直播", "onPause");
        mTrtcCloud.muteAllRemoteVideoStreams(true);
        mTrtcCloud.muteAllRemoteAudio(true);

    }

    public void resumeLiveVideo() {

        LogUtil.logI("测试直播", "onResume");
        mTrtcCloud.muteAllRemoteVideoStreams(false);
        mTrtcCloud.muteAllRemoteAudio(false);
    }


    @Override
    public void onTICRecvMessage(TIMMessage message) {

    }

    @Override
    public void onTICRecvGroupTextMessage(String fromId, String text) {

    }

    /**
     * 显示或隐藏标题栏与底部栏
     */
    private void showOrHideTittle() {
        Log.d("showOrHideTittle", "showOrHideTittle");
        if (ll_Bottom_comment.getVisibility() == View.VISIBLE && isFullScreen && title_live.getVisibility() == View.INVISIBLE) {//隐藏聊天
            ll_Bottom_comment.setVisibility(View.GONE);
        } else if (isFullScreen) {
            title_live.setVisibility((title_live.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
            ll_Bottom.setVisibility(View.INVISIBLE);
            ll_Bottom_comment.setVisibility(View.VISIBLE);
            delayHideTitleUi();

        } else {
            title_live.setVisibility(View.GONE);
            ll_Bottom_comment.setVisibility(View.GONE);

            ll_Bottom.setVisibility((ll_Bottom.getVisibility() == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
            delayHideTitleUi();
        }

    }


    /**
     * Schedules a hide only while the title is visible. In small screen the title is GONE, so no
     * hide is posted there. Each call posts its own runnable, and earlier ones are not cancelled.
     */
    private void delayHideTitleUi() {
        if (title_live.getVisibility() == View.VISIBLE) {
            title_live.postDelayed(new Runnable() {
                @Override
                public void run() {
                    title_live.setVisibility(View.INVISIBLE);
                    ll_Bottom.setVisibility(View.INVISIBLE);
                }
            }, 5000);
        }
    }


    /**
     * Runtime permissions apply from API 23. Only the missing permissions among microphone, camera
     * and storage are requested, with request code 1, and the result goes to the activity's
     * permission callback.
     */
    public void checkCameraAndMicPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (!checkPermissionAudioRecorder()) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!checkPermissionCamera()) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (!checkPermissionStorage()) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() < 1) {
                return;
            }

            String[] permissionsArray = permissions.toArray(new String[]{});
            ActivityCompat.requestPermissions(activity, permissionsArray, 1);
        }
    }

    /**
     * Each helper returns true only when the permission is already granted.
     */
    private boolean checkPermissionAudioRecorder() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private boolean checkPermissionCamera() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private boolean checkPermissionStorage() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }


}
