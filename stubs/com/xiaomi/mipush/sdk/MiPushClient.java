// Stand-in for com.xiaomi.mipush.sdk.MiPushClient of the Xiaomi push SDK (a vendor jar), under the
// obfuscated method names the code calls. Push does nothing here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /** registerPush */
    public static void a(Context context, String appId, String appKey) {
    }

    /** unregisterPush */
    public static void e(Context context) {
    }

    public static void f(Context context) {
    }
}
