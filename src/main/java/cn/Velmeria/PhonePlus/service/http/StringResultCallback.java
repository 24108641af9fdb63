/*
 * Receives the raw response text; it is called with null when a task is dropped from a full queue
 * or performRequest produces no result.
 */
package cn.Velmeria.PhonePlus.service.http;

/**
 * 请求结果回调接口
 */
public interface StringResultCallback {
	public void onResult(String result);
}
