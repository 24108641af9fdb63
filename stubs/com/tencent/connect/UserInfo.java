// Stand-in for com.tencent.connect.UserInfo of the QQ Connect SDK (not on Maven Central). No user is
// ever signed in, so a user info request answers as when the user cancels.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
