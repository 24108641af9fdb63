/*
 * Error callback that also receives download progress and typed errors, each tagged with the
 * request URL.
 */
package cn.Velmeria.PhonePlus.service.http;

/**
 * 带进度的网络回调接口
 */
public interface HttpProgressCallback extends HttpErrorCallback {

	void onProgress(String url, long totalReceivedLength,
			long singleReceivedLength, int responseCode);

	void onError(String url, HttpUtils.HttpErrorType error);

}
