// Stand-in for com.weibo.sdk.android.WeiboAuthListener of the old Weibo Android SDK (not on Maven
// Central): the answer to a sign-on. With the Weibo app not installed, a sign-on is only ever cancelled.
package com.weibo.sdk.android;

public interface WeiboAuthListener {
    void onCancel();
}
