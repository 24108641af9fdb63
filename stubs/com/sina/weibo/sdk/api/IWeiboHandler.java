// Stand-in for com.sina.weibo.sdk.api.IWeiboHandler of the Weibo SDK 2.x (not on Maven Central).
package com.sina.weibo.sdk.api;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
