// Stand-in for com.xiaomi.mipush.sdk.b, the obfuscated Logger of the Xiaomi push SDK (a vendor jar).
// Push does nothing here, so nothing is logged.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class b {
    /** disablePushFileLog */
    public static void a(Context context) {
    }

    /** setLogger */
    public static void a(Context context, com.xiaomi.a.a.c.a logger) {
    }
}
