// Stand-in for Tencent's real-time audio/video cloud (TRTCCloud of the TRTC SDK) and the cloud's rooms,
// in process. No media is captured or played. A member that is an anchor with its microphone or camera
// on publishes audio/video; the room's other members get onUser*Available for every change, and a member
// entering a room hears of the streams already published there. A run or test publishes a user who is
// not in process (the teacher) as the cloud would with setRemoteStreams(...); reset() empties the cloud.
package com.tencent.trtc;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    /** room id -> members in process */
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    /** room id -> user id -> published {audio, video, sub stream} */
    private static final Map<Integer, Map<String, boolean[]>> STREAMS = new HashMap<>();

    private TRTCCloudListener mListener;
    private TRTCCloudDef.TRTCParams mParams;
    private int mRole = TRTCCloudDef.TRTCRoleAudience;
    private boolean mLocalAudio, mLocalPreview;

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params) {
        exitRoom();
        mParams = params;
        mRole = params.role;
        enter(this);
        publishLocal();
    }

    public void exitRoom() {
        if (mParams == null) return;
        setRemoteStreams(mParams.roomId, mParams.userId, false, false, false);
        leave(this);
        mParams = null;
    }

    public void switchRole(int role) {
        mRole = role;
        publishLocal();
    }

    public void startLocalAudio() {
        mLocalAudio = true;
        publishLocal();
    }

    public void stopLocalAudio() {
        mLocalAudio = false;
        publishLocal();
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mLocalPreview = true;
        publishLocal();
    }

    public void stopLocalPreview() {
        mLocalPreview = false;
        publishLocal();
    }

    // Rendering and playing remote streams: there are no frames or sound in process.
    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    private void publishLocal() {
        if (mParams == null) return;
        boolean anchor = mRole == TRTCCloudDef.TRTCRoleAnchor;
        setRemoteStreams(mParams.roomId, mParams.userId, anchor && mLocalAudio, anchor && mLocalPreview, false);
    }

    private void notify(String userId, int stream, boolean available) {
        if (mListener == null) return;
        if (stream == 0) mListener.onUserAudioAvailable(userId, available);
        else if (stream == 1) mListener.onUserVideoAvailable(userId, available);
        else mListener.onUserSubStreamAvailable(userId, available);
    }

    private static synchronized void enter(TRTCCloud member) {
        ROOMS.computeIfAbsent(member.mParams.roomId, k -> new ArrayList<>()).add(member);
        Map<String, boolean[]> streams = STREAMS.getOrDefault(member.mParams.roomId, Collections.emptyMap());
        for (Map.Entry<String, boolean[]> e : new HashMap<>(streams).entrySet()) {
            for (int i = 0; i < 3; i++) {
                if (e.getValue()[i] && !e.getKey().equals(member.mParams.userId)) member.notify(e.getKey(), i, true);
            }
        }
    }

    private static synchronized void leave(TRTCCloud member) {
        List<TRTCCloud> members = ROOMS.get(member.mParams.roomId);
        if (members != null) members.remove(member);
    }

    /** The cloud's report that userId now publishes these streams in roomId (the others stopped). */
    public static synchronized void setRemoteStreams(int roomId, String userId, boolean audio, boolean video, boolean subStream) {
        boolean[] now = {audio, video, subStream};
        boolean[] old = STREAMS.computeIfAbsent(roomId, k -> new HashMap<>()).put(userId, now);
        if (old == null) old = new boolean[3];
        for (TRTCCloud member : new ArrayList<>(ROOMS.getOrDefault(roomId, Collections.emptyList()))) {
            if (userId.equals(member.mParams.userId)) continue;
            for (int i = 0; i < 3; i++) {
                if (old[i] != now[i]) member.notify(userId, i, now[i]);
            }
        }
    }

    public static synchronized void reset() {
        ROOMS.clear();
        STREAMS.clear();
    }
}
