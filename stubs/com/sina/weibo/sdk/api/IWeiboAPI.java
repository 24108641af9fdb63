// Stand-in for com.sina.weibo.sdk.api.IWeiboAPI of the Weibo SDK 2.x (not on Maven Central).
package com.sina.weibo.sdk.api;

import android.content.Intent;

public interface IWeiboAPI {
    /** Hands a response from the Weibo app on to the handler; false when the intent holds none. */
    boolean responseListener(Intent intent, IWeiboHandler.Response handler);
}
