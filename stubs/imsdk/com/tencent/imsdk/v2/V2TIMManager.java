// Stand-in for the Tencent IM SDK's V2TIMManager. There is no IM service here: the login, profiles,
// groups and message delivery are kept in this process, which may stand for several phones at once
// (a host's and a viewer's screens side by side). A listener belongs to the user logged in when it is
// set (or, if none is, to the next user who logs in). A group's messages and its members' entries,
// exits and dismissal reach the listeners of the group's other members, never the sender's own. Logging
// out or in as another user leaves earlier users' listeners and memberships in place: their phones
// stay in the room. Every call acts for the user who logged in last. Results and events arrive on the
// main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10021;

    // not final: a new process (each Robolectric test of the app) starts with a new one
    private static V2TIMManager instance = new V2TIMManager();

    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);
    private final Map<String, String> nickNames = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final List<Owned<V2TIMAdvancedMsgListener>> msgListeners = new ArrayList<>();
    private final List<Owned<V2TIMGroupListener>> groupListeners = new ArrayList<>();
    private String loginUser;
    private long nextId;

    /** A listener and the user it belongs to (null until someone logs in). */
    private static class Owned<L> {
        String user;
        final L listener;

        Owned(String user, L listener) {
            this.user = user;
            this.listener = listener;
        }
    }

    private static class Group {
        final String id;
        final String type;
        final String name;
        final String faceUrl;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();

        Group(String id, V2TIMGroupInfo info, String owner) {
            this.id = id;
            this.type = info.getGroupType();
            this.name = info.getGroupName();
            this.faceUrl = info.getFaceUrl();
            this.owner = owner;
        }
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return instance.messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return instance.groupManager;
    }

    // ---- login and profile

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        // Any non-empty userSig is accepted and never checked here, whereas the SDK has the server
        // verify the signature and fails the login when it is invalid.
        if (isEmpty(userID) || isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        loginUser = userID;
        for (Owned<?> o : msgListeners) {
            if (o.user == null) o.user = userID;
        }
        for (Owned<?> o : groupListeners) {
            if (o.user == null) o.user = userID;
        }
        succeed(callback);
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        succeed(callback);
    }

    /**
     * Login finishes at once here, so V2TIM_STATUS_LOGINING is never returned; the SDK reports it
     * while a login is still under way.
     */
    public synchronized int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null) {
            fail(callback, ERR_INVALID_PARAMETERS, "info is null");
            return;
        }
        // Only the nickname is kept, and the face URL and other fields of info are dropped; the
        // SDK saves them to the user's profile.
        nickNames.put(loginUser, info.getNickname());
        succeed(callback);
    }

    // ---- groups

    /** Sets the logged-in user's group listener, replacing the one set before. */
    public synchronized void setGroupListener(V2TIMGroupListener listener) {
        groupListeners.removeIf(o -> Objects.equals(o.user, loginUser));
        if (listener != null) groupListeners.add(new Owned<>(loginUser, listener));
    }

    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        Group group = checkGroup(groupID, callback);
        if (group == null) {
            return;
        }
        if (group.members.add(loginUser)) {
            V2TIMGroupMemberInfo member = member(loginUser);
            succeed(callback);
            for (V2TIMGroupListener l : groupListenersOf(group)) {
                post(() -> l.onMemberEnter(groupID, Collections.singletonList(member)));
            }
        } else {
            succeed(callback);
        }
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        Group group = checkGroup(groupID, callback);
        if (group == null) {
            return;
        }
        if (!group.members.remove(loginUser)) {
            fail(callback, ERR_NO_PERMISSION, "not a member of group " + groupID);
            return;
        }
        V2TIMGroupMemberInfo member = member(loginUser);
        succeed(callback);
        for (V2TIMGroupListener l : groupListenersOf(group)) {
            post(() -> l.onMemberLeave(groupID, member));
        }
    }

    public synchronized void dismissGroup(String groupID, V2TIMCallback callback) {
        Group group = checkGroup(groupID, callback);
        if (group == null) {
            return;
        }
        if (!loginUser.equals(group.owner)) {
            fail(callback, ERR_NO_PERMISSION, "only the owner can dismiss group " + groupID);
            return;
        }
        groups.remove(groupID);
        V2TIMGroupMemberInfo opUser = member(loginUser);
        succeed(callback);
        for (V2TIMGroupListener l : groupListenersOf(group)) {
            post(() -> l.onGroupDismissed(groupID, opUser));
        }
    }

    /**
     * priority is ignored here; the SDK uses it to decide which messages to drop when a group's
     * message rate is limited.
     */
    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = new V2TIMMessage(newId("msg"), null, new V2TIMCustomElem(customData));
        send(msg, null, groupID, callback);
        return msg.getMsgID();
    }

    synchronized void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        if (loginUser == null) {
            failValue(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null) {
            failValue(callback, ERR_INVALID_PARAMETERS, "info is null");
            return;
        }
        String id = isEmpty(info.getGroupID()) ? newId("@TGS#") : info.getGroupID();
        if (groups.containsKey(id)) {
            failValue(callback, ERR_GROUP_ID_IN_USE, "group ID " + id + " is in use");
            return;
        }
        Group group = new Group(id, info, loginUser);
        group.members.add(loginUser);
        if (memberList != null) {
            for (V2TIMCreateGroupMemberInfo m : memberList) {
                if (!isEmpty(m.getUserID())) group.members.add(m.getUserID());
            }
        }
        groups.put(id, group);
        succeedValue(callback, id);
    }

    synchronized void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (loginUser == null) {
            failValue(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupIDList == null || groupIDList.isEmpty()) {
            failValue(callback, ERR_INVALID_PARAMETERS, "no group ID");
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            Group group = groups.get(id);
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.setGroupID(id);
            if (group == null) {
                results.add(new V2TIMGroupInfoResult(ERR_GROUP_NOT_FOUND, "group " + id + " not found", info));
            } else {
                info.setGroupType(group.type);
                info.setGroupName(group.name);
                info.setFaceUrl(group.faceUrl);
                info.setMemberCount(group.members.size());
                results.add(new V2TIMGroupInfoResult(0, "", info));
            }
        }
        succeedValue(callback, results);
    }

    // ---- messages

    synchronized void addMsgListener(V2TIMAdvancedMsgListener listener) {
        for (Owned<V2TIMAdvancedMsgListener> o : msgListeners) {
            if (o.listener == listener) return;
        }
        msgListeners.add(new Owned<>(loginUser, listener));
    }

    synchronized void removeMsgListener(V2TIMAdvancedMsgListener listener) {
        msgListeners.removeIf(o -> o.listener == listener);
    }

    /** Sends to the other members of a group, or to one user; they get it through their listeners. */
    synchronized void send(V2TIMMessage msg, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            failValue(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg == null || (isEmpty(groupID) && isEmpty(receiver))) {
            failValue(callback, ERR_INVALID_PARAMETERS, "no message, group or receiver");
            return;
        }
        if (!isEmpty(groupID)) {
            Group group = groups.get(groupID);
            if (group == null) {
                failValue(callback, ERR_GROUP_NOT_FOUND, "group " + groupID + " not found");
                return;
            }
            if (!group.members.contains(loginUser)) {
                failValue(callback, ERR_NO_PERMISSION, "not a member of group " + groupID);
                return;
            }
            msg.groupID = groupID;
        } else {
            msg.userID = receiver;
        }
        msg.sender = loginUser;
        msg.nickName = nickNames.get(loginUser);
        // Taken from this process's clock in seconds, whereas the SDK stamps messages with the
        // server's time.
        msg.timestamp = System.currentTimeMillis() / 1000;
        succeedValue(callback, msg);
        Group group = isEmpty(groupID) ? null : groups.get(groupID);
        for (Owned<V2TIMAdvancedMsgListener> o : msgListeners) {
            boolean reached = group != null ? group.members.contains(o.user) : Objects.equals(receiver, o.user);
            if (reached && !loginUser.equals(o.user)) post(() -> o.listener.onRecvNewMessage(msg));
        }
    }

    // ---- helpers

    private Group checkGroup(String groupID, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        Group group = isEmpty(groupID) ? null : groups.get(groupID);
        if (group == null) {
            fail(callback, ERR_GROUP_NOT_FOUND, "group " + groupID + " not found");
        }
        return group;
    }

    /** The group listeners of the group's members other than the logged-in user. */
    private List<V2TIMGroupListener> groupListenersOf(Group group) {
        List<V2TIMGroupListener> out = new ArrayList<>();
        for (Owned<V2TIMGroupListener> o : groupListeners) {
            if (group.members.contains(o.user) && !loginUser.equals(o.user)) out.add(o.listener);
        }
        return out;
    }

    private V2TIMGroupMemberInfo member(String userID) {
        return new V2TIMGroupMemberInfo(userID, nickNames.get(userID));
    }

    synchronized String newId(String prefix) {
        return prefix + (++nextId);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void succeed(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    private static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    private static <T> void succeedValue(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    private static <T> void failValue(V2TIMValueCallback<T> callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }
}
