// Stand-in for com.tencent.connect.auth.QQToken of the QQ Connect SDK (not on Maven Central).
package com.tencent.connect.auth;

public class QQToken {
    private String openId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
