// Stand-in for com.xiaomi.mipush.sdk.b, the obfuscated Logger of the Xiaomi push SDK (a vendor jar).
// Push does nothing here, so nothing is logged.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import apiserver.ApiServer;

public class b {
    /**
     * disablePushFileLog. The push SDK is the first outside code each app process calls
     * (PNApplication.initPush), so the app's HTTP server side (stubs/apiserver) starts here, before
     * the app's first request, as the engine's server side starts with the process.
     */
    public static void a(Context context) {
        ApiServer.start();
    }

    /** setLogger */
    public static void a(Context context, com.xiaomi.a.a.c.a logger) {
    }
}
