// Stand-in for com.yuntongxun.ecsdk.VoIPCallUserInfo of the yuntongxun VoIP SDK (not on Maven
// Central): the caller details sent with outgoing calls.
package com.yuntongxun.ecsdk;

public class VoIPCallUserInfo {
    private String nickName;
    private String phoneNumber;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
