/*
 * Receives download progress, a typed error or the final result; DuplicateTaskListener forwards
 * each event to several tasks.
 */
package cn.Velmeria.PhonePlus.service.http;

// 网络请求中间状态监听器
public interface HttpTaskListener {
    // totalReceivedLength:已经收到的总量 singleReceivedLength：本次收到的量 responseCode:http状态
    void onProgress(final long totalReceivedLength,
                    final long singleReceivedLength, final int responseCode);

    void onError(HttpUtils.HttpErrorType error);

    void onSuccess(String result);
}
