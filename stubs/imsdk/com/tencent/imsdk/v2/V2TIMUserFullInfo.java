// Stand-in for the Tencent IM SDK's V2TIMUserFullInfo: the profile fields the app sets.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
