// Stand-in for the Tencent IM SDK's V2TIMGroupInfo.
package com.tencent.imsdk.v2;

/**
 * This stub has no introduction, notification or owner fields, which the SDK's V2TIMGroupInfo
 * carries.
 */
public class V2TIMGroupInfo {

    private String groupID;
    private String groupType;
    private String groupName;
    private String faceUrl;
    private int memberCount;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
