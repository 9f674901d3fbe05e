// Stand-in for the Tencent IM SDK's V2TIMGroupManager: group creation and look-up, kept in the
// in-process V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {

    private final V2TIMManager manager;

    V2TIMGroupManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** Creates the group with the logged-in user as owner and member; an empty ID gets a new one. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        manager.createGroup(info, memberList, callback);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        manager.getGroupsInfo(groupIDList, callback);
    }
}
