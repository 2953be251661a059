/*
 * Runs the classroom as a video room, a messaging group and a whiteboard that share one class id.
 * The calls go init, login, joinClassroom, then quitClassroom or unInit. The fields set along the
 * way (the cloud objects, the logged-in user and the joined classroom) are what later calls read.
 * Call results, and events from the messaging receiver and the video listener, are posted to a
 * main-thread Handler and run later.
 */
package com.pellatro.tencentlive.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.imsdk.TIMCloud;
import com.tencent.imsdk.TIMMessage;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * TICManager over Tencent's cloud: messaging login and the classroom's group, its TRTC room and its
 * whiteboard. Results and whatever the cloud reports reach the callbacks and listeners on the main
 * thread.
 */
public class TICManagerImpl extends TICManager {
    private static final String TAG = "TICManagerImpl";
    private static final String MODULE_IMSDK = "IMSDK";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists, so adding or removing a listener while a dispatch loops over the list
     * neither throws nor changes that loop.
     */
    private final List<TICMessageListener> mMessageListeners = new CopyOnWriteArrayList<>();
    private final List<TICEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private final List<TICIMStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();
    private TRTCCloud mTrtcCloud;
    private TEduBoardController mBoard;
    /**
     * Set only by a successful login and cleared by unInit. It is the sender of outgoing messages
     * and the member id for the group and the room.
     */
    private String mUserId;
    /**
     * Non-null only between a successful group join and leaving. It gates the board init and
     * supplies the group id for sending.
     */
    private TICClassroomOption mClassroom;

    private final TIMCloud.Receiver mReceiver = new TIMCloud.Receiver() {
        @Override
        public void onNewMessage(TIMMessage msg) {
            post(mMessageListeners, l -> {
                // A group id marks a group message and anything else is a direct message. Both are
                // delivered as custom data.
                if (msg.getGroupId() != null) {
                    l.onTICRecvGroupCustomMessage(msg.getSender(), msg.getCustomData());
                } else {
                    l.onTICRecvCustomMessage(msg.getSender(), msg.getCustomData());
                }
            });
        }

        @Override
        public void onForceOffline() {
            post(mStatusListeners, TICIMStatusListener::onTICForceOffline);
        }

        @Override
        public void onUserSigExpired() {
            post(mStatusListeners, TICIMStatusListener::onTICUserSigExpired);
        }
    };

    @Override
    public void init(Context context, int appId) {
        Log.i(TAG, "init, sdkAppId " + appId);
        // Every classroom call dereferences the board and the video cloud, so init must run first
        // or those calls throw.
        mBoard = new TEduBoardController(context);
        mTrtcCloud = new TRTCCloud();
        mTrtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                post(mEventListeners, l -> l.onTICUserAudioAvailable(userId, available));
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                post(mEventListeners, l -> l.onTICUserVideoAvailable(userId, available));
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                post(mEventListeners, l -> l.onTICUserSubStreamAvailable(userId, available));
            }
        });
    }

    @Override
    public void unInit() {
        leaveClassroom();
        // Logs out with whatever user is stored, which is null if no login succeeded.
        TIMCloud.logout(mUserId, mReceiver);
        mUserId = null;
    }

    @Override
    public void login(String userId, String userSig, TICCallback<Object> callback) {
        int code = TIMCloud.login(userId, userSig, mReceiver);
        if (code == 0) mUserId = userId;
        reply(callback, code, null, "login failed");
    }

    /**
     * Joins the classroom's messaging group (it must have been opened), then its room and board.
     */
    @Override
    public void joinClassroom(TICClassroomOption option, TICCallback<Object> callback) {
        int code = TIMCloud.joinGroup(String.valueOf(option.classId), mUserId);
        // The reply is posted, not run inline. When this method runs on the main thread, the
        // callback fires only after the room is entered and the board init has started below.
        reply(callback, code, null, "classroom " + option.classId + " not found");
        // On failure nothing else is set up, and mClassroom keeps its old value.
        if (code != 0) return;
        mClassroom = option;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userId = mUserId;
        // The class id is the video room id and, as a string, the group id: class 42 joins group
        // "42" and room 42.
        params.roomId = option.classId;
        params.role = option.roleType;
        mTrtcCloud.enterRoom(params);
        initTEduBoard();
    }

    @Override
    public void quitClassroom(boolean clearBoard, TICCallback<Object> callback) {
        leaveClassroom();
        reply(callback, 0, null, null);
    }

    private void leaveClassroom() {
        // Room exit and board uninit run even when no classroom is joined. Quitting the group and
        // removing the callback need the stored option.
        mTrtcCloud.exitRoom();
        mBoard.uninit();
        if (mClassroom != null) {
            TIMCloud.quitGroup(String.valueOf(mClassroom.classId), mUserId);
            mBoard.removeCallback(mClassroom.boardCallback);
            mClassroom = null;
        }
    }

    @Override
    public void initTEduBoard() {
        if (mClassroom == null) return;
        // The callback is added before init so that events fired during init reach it.
        mBoard.addCallback(mClassroom.boardCallback);
        mBoard.init(mClassroom.boardInitPara);
    }

    @Override
    public void unitTEduBoard(boolean clearBoard) {
        mBoard.uninit();
    }

    @Override
    public TRTCCloud getTRTCClound() {
        return mTrtcCloud;
    }

    @Override
    public TEduBoardController getBoardController() {
        return mBoard;
    }

    @Override
    public void sendGroupCustomMessage(byte[] data, TICCallback<TIMMessage> callback) {
        TIMMessage msg = new TIMMessage(mUserId, data);
        // With no classroom the group id is null, and any nonzero code is reported with this
        // message.
        int code = TIMCloud.sendGroupMessage(mClassroom == null ? null : String.valueOf(mClassroom.classId), msg);
        reply(callback, code, msg, "classroom group not found");
    }

    @Override
    public void sendCustomMessage(String userId, byte[] data, TICCallback<TIMMessage> callback) {
        TIMMessage msg = new TIMMessage(mUserId, data);
        // No error text is given, so a failure reaches onError with a null message.
        reply(callback, TIMCloud.sendMessage(userId, msg), msg, null);
    }

    @Override
    public void addIMMessageListener(TICMessageListener listener) {
        mMessageListeners.add(listener);
    }

    @Override
    public void removeIMMessageListener(TICMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    @Override
    public void addEventListener(TICEventListener listener) {
        mEventListeners.add(listener);
    }

    @Override
    public void removeEventListener(TICEventListener listener) {
        mEventListeners.remove(listener);
    }

    @Override
    public void addIMStatusListener(TICIMStatusListener listener) {
        mStatusListeners.add(listener);
    }

    @Override
    public void removeIMStatusListener(TICIMStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    /**
     * Code 0 passes the data to onSuccess, and any other code goes to onError under the IMSDK
     * module. The callback is called without a null check.
     */
    private <T> void reply(TICCallback<T> callback, int code, T data, String errMsg) {
        mHandler.post(() -> {
            if (code == 0) callback.onSuccess(data);
            else callback.onError(MODULE_IMSDK, code, errMsg);
        });
    }

    private <L> void post(List<L> listeners, Consumer<L> call) {
        mHandler.post(() -> {
            // The list is read when the posted task runs, so a listener removed before then is
            // skipped.
            for (L listener : listeners) call.accept(listener);
        });
    }
}
