/*
 * Declares the live-classroom contract the activity codes against: lifecycle calls, access to the
 * video cloud and the whiteboard controller, sending custom messages, and three listener kinds for
 * incoming messages, room events and login status. Asynchronous results come back through
 * TICCallback rather than return values. Listeners are added and removed by the caller, which
 * keeps them for as long as it wants events.
 */
package com.pellatro.tencentlive.core;

import android.content.Context;

import com.tencent.imsdk.TIMMessage;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

/**
 * The live classroom: login to the messaging cloud, the classroom's video room, messaging group and
 * whiteboard, and the listeners that hear what arrives. Callbacks run on the main thread.
 */
public abstract class TICManager {

    /**
     * One-shot result of a call: onSuccess with the call's data, or onError with the module name,
     * the nonzero code and a message that may be null.
     */
    public interface TICCallback<T> {
        void onSuccess(T data);

        void onError(String module, int errCode, String errMsg);
    }

    /**
     * Incoming messages, split by direct or group sender and by text or custom bytes.
     */
    public interface TICMessageListener {
        void onTICRecvTextMessage(String fromUserId, String text);

        void onTICRecvCustomMessage(String fromUserId, byte[] data);

        void onTICRecvGroupTextMessage(String fromUserId, String text);

        void onTICRecvGroupCustomMessage(String fromUserId, byte[] data);

        void onTICRecvMessage(TIMMessage message);
    }

    public interface TICEventListener {
        void onTICUserVideoAvailable(String userId, boolean available);

        void onTICUserSubStreamAvailable(String userId, boolean available);

        void onTICUserAudioAvailable(String userId, boolean available);

        void onTICMemberJoin(List<String> userIds);

        void onTICMemberQuit(List<String> userIds);

        void onTICVideoDisconnect(int errCode, String errMsg);

        void onTICClassroomDestroy();

        void onTICSendOfflineRecordInfo(int code, String desc);
    }

    /**
     * Login-state events from the messaging cloud, reported apart from message and room traffic.
     */
    public interface TICIMStatusListener {
        void onTICForceOffline();

        void onTICUserSigExpired();
    }

    /**
     * Must run before the other calls, since the implementation creates the video cloud and the
     * board controller here.
     */
    public abstract void init(Context context, int appId);

    public abstract void unInit();

    public abstract void login(String userId, String userSig, TICCallback<Object> callback);

    public abstract void joinClassroom(TICClassroomOption option, TICCallback<Object> callback);

    public abstract void quitClassroom(boolean clearBoard, TICCallback<Object> callback);

    public abstract void initTEduBoard();

    public abstract void unitTEduBoard(boolean clearBoard);

    public abstract TRTCCloud getTRTCClound();

    public abstract TEduBoardController getBoardController();

    public abstract void sendGroupCustomMessage(byte[] data, TICCallback<TIMMessage> callback);

    public abstract void sendCustomMessage(String userId, byte[] data, TICCallback<TIMMessage> callback);

    public abstract void addIMMessageListener(TICMessageListener listener);

    public abstract void removeIMMessageListener(TICMessageListener listener);

    public abstract void addEventListener(TICEventListener listener);

    public abstract void removeEventListener(TICEventListener listener);

    public abstract void addIMStatusListener(TICIMStatusListener listener);

    public abstract void removeIMStatusListener(TICIMStatusListener listener);
}
