/*
 * Callback for a failed request, given its URL, a numeric code and a message.
 */
package cn.Velmeria.PhonePlus.service.http;

/**
 * 网络错误回调接口
 */
public interface HttpErrorCallback {

	void onFailure(String url, int code, String msg);

}
