/*
 * Contract for a queued request: type, URL, parameters, completion, cancellation.
 */
package cn.Velmeria.PhonePlus.service.http;

public interface HttpRequestHandle {
    int getType();

    String getUrl();

    HttpPostParams getParams();

    void onFinish(String content);

    void cancel();
}
