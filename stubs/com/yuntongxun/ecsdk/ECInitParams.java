// Stand-in for com.yuntongxun.ecsdk.ECInitParams of the yuntongxun VoIP SDK (not on Maven Central):
// the login parameters, valid when app key, token and user id are set, and a password for
// password login.
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

public class ECInitParams {
    public enum LoginAuthType {
        PASSWORD_AUTH
    }

    public enum LoginMode {
        FORCE_LOGIN
    }

    private String appKey;
    private String token;
    private String userid;
    private String pwd;
    private LoginAuthType authType;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void reset() {
        appKey = null;
        token = null;
        userid = null;
        pwd = null;
        authType = null;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    public void setMode(LoginMode mode) {
    }

    public boolean validate() {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(token) || TextUtils.isEmpty(userid)) {
            return false;
        }
        return authType != LoginAuthType.PASSWORD_AUTH || !TextUtils.isEmpty(pwd);
    }
}
