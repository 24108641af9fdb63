// Stand-in for com.weibo.sdk.android.a.a, the obfuscated SsoHandler of the old Weibo Android SDK
// (not on Maven Central). No single sign-on result ever comes back, as when the Weibo app is not
// installed.
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;

public class a {
    public a(Activity activity) {
    }

    /** authorizeCallBack: hands an activity result on to the sign-on in progress; there is none. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
