// Stand-in for com.weibo.sdk.android.a.a, the obfuscated SsoHandler of the old Weibo Android SDK
// (not on Maven Central). No single sign-on result ever comes back, as when the Weibo app is not
// installed.
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.WeiboAuthListener;

public class a {
    public a(Activity activity) {
    }

    /** authorize: signs on through the Weibo app, which is not installed, so the sign-on is cancelled. */
    public void a(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /** authorizeCallBack: hands an activity result on to the sign-on in progress; there is none. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
