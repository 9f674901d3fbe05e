// Stand-in for the Tencent IM SDK's V2TIMMessageManager: creates messages and sends them through the
// in-process V2TIMManager, which also keeps the listeners and delivers to them.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {

    private final V2TIMManager manager;

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** Adds a listener of the logged-in user (or of the next user who logs in). */
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null) {
            manager.addMsgListener(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        manager.removeMsgListener(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(manager.newId("msg"), new V2TIMTextElem(text), null);
    }

    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        manager.send(message, receiver, groupID, callback);
        return message == null ? null : message.getMsgID();
    }
}
