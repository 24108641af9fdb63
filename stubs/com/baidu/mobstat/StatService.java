// Stand-in for com.baidu.mobstat.StatService of the Baidu mobile stats SDK: Maven Central's mtj-sdk
// has no Fragment overloads. Stats do nothing here.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {
    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(Context context, String channel, boolean withCmd) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
