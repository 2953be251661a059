// Stand-in for Tencent's instant-messaging cloud (the IM service behind the IM SDK), in process:
// logged-in users, groups (a classroom's group exists once its teacher opens it: createGroup),
// group custom messages reaching the group's other logged-in members, one-to-one custom messages
// reaching the logged-in receiver. A run or test acts as the cloud or the teacher through the same
// static methods: sendGroupMessage / sendMessage with any sender, forceOffline, expireUserSig; reset()
// empties the cloud. Receivers are called on the sender's thread.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TIMCloud {
    public static final int ERR_INVALID_USER_SIG = 70001;
    public static final int ERR_GROUP_NOT_FOUND = 10015;

    /** A logged-in user's end of the cloud. */
    public interface Receiver {
        void onNewMessage(TIMMessage msg);

        default void onForceOffline() {
        }

        default void onUserSigExpired() {
        }
    }

    private static final Map<String, Receiver> USERS = new HashMap<>();
    private static final Map<String, Set<String>> GROUPS = new HashMap<>();

    private TIMCloud() {
    }

    /** Logs userId in (a later login of the same user takes over); 0 or an error code. */
    public static synchronized int login(String userId, String userSig, Receiver receiver) {
        if (TextUtils.isEmpty(userSig)) return ERR_INVALID_USER_SIG;
        USERS.put(userId, receiver);
        return 0;
    }

    public static synchronized void logout(String userId, Receiver receiver) {
        USERS.remove(userId, receiver);
    }

    public static synchronized void createGroup(String groupId) {
        GROUPS.putIfAbsent(groupId, new LinkedHashSet<>());
    }

    public static synchronized int joinGroup(String groupId, String userId) {
        Set<String> members = GROUPS.get(groupId);
        if (members == null) return ERR_GROUP_NOT_FOUND;
        members.add(userId);
        return 0;
    }

    public static synchronized void quitGroup(String groupId, String userId) {
        Set<String> members = GROUPS.get(groupId);
        if (members != null) members.remove(userId);
    }

    /** Sends msg to the group's members other than its sender; 0 or an error code. */
    public static int sendGroupMessage(String groupId, TIMMessage msg) {
        List<Receiver> to = new ArrayList<>();
        synchronized (TIMCloud.class) {
            Set<String> members = GROUPS.get(groupId);
            if (members == null) return ERR_GROUP_NOT_FOUND;
            msg.mGroupId = groupId;
            for (String member : members) {
                Receiver r = USERS.get(member);
                if (r != null && !member.equals(msg.getSender())) to.add(r);
            }
        }
        for (Receiver r : to) r.onNewMessage(msg);
        return 0;
    }

    /** Sends msg to one user; it reaches them if they are logged in. */
    public static int sendMessage(String userId, TIMMessage msg) {
        Receiver r;
        synchronized (TIMCloud.class) {
            r = USERS.get(userId);
        }
        if (r != null) r.onNewMessage(msg);
        return 0;
    }

    /** Logs userId out as when the account signs in elsewhere; the user hears onForceOffline. */
    public static void forceOffline(String userId) {
        Receiver r;
        synchronized (TIMCloud.class) {
            r = USERS.remove(userId);
        }
        if (r != null) r.onForceOffline();
    }

    /** Logs userId out as when its signature expires; the user hears onUserSigExpired. */
    public static void expireUserSig(String userId) {
        Receiver r;
        synchronized (TIMCloud.class) {
            r = USERS.remove(userId);
        }
        if (r != null) r.onUserSigExpired();
    }

    public static synchronized void reset() {
        USERS.clear();
        GROUPS.clear();
    }
}
