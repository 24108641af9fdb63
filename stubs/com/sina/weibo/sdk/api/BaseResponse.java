// Stand-in for com.sina.weibo.sdk.api.BaseResponse of the Weibo SDK 2.x (not on Maven Central).
package com.sina.weibo.sdk.api;

public class BaseResponse {
    public int errCode;
}
