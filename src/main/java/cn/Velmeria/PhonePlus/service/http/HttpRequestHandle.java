package cn.Velmeria.PhonePlus.service.http;

/**
 * Contract for a request: type, url, form params, completion with raw content, and cancellation.
 */
public interface HttpRequestHandle {
    int getType();

    String getUrl();

    HttpParams2 getParams();

    void onFinish(String content);

    void cancel();
}
