// Stand-in for com.tencent.connect.auth.QQToken of the QQ Connect SDK (not on Maven Central).
package com.tencent.connect.auth;

public class QQToken {
    public void setOpenId(String openId) {
    }
}
