// Stand-in for the Tencent IM SDK's V2TIMGroupMemberInfo.
package com.tencent.imsdk.v2;

/**
 * This stub has no face URL or name card, both of which the SDK's V2TIMGroupMemberInfo offers.
 */
public class V2TIMGroupMemberInfo {

    private final String userID;
    private final String nickName;

    V2TIMGroupMemberInfo(String userID, String nickName) {
        this.userID = userID;
        this.nickName = nickName;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }
}
