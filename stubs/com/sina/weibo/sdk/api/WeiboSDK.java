// Stand-in for com.sina.weibo.sdk.api.WeiboSDK of the Weibo SDK 2.x (not on Maven Central). The API
// it makes answers as when the Weibo app is not installed: no response ever comes back.
package com.sina.weibo.sdk.api;

import android.content.Context;
import android.content.Intent;

public class WeiboSDK {
    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboAPI() {
            @Override
            public boolean responseListener(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
