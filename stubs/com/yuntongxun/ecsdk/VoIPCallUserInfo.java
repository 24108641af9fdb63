// Stand-in for com.yuntongxun.ecsdk.VoIPCallUserInfo of the yuntongxun VoIP SDK (not on Maven
// Central): the caller details sent with outgoing calls. No call leaves the device, so none are kept.
package com.yuntongxun.ecsdk;

public class VoIPCallUserInfo {
    public void setNickName(String nickName) {
    }

    public void setPhoneNumber(String phoneNumber) {
    }
}
