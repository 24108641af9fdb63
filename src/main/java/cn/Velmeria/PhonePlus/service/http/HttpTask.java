/*
 * Mutable description of one HTTP request, reused through a synchronized pool of ten. It holds the
 * URL, request type, params, headers, file path, byte range, image type, callbacks and state.
 * Callers obtain a task, fill it and give it to HttpNetCenter, which recycles it after the result
 * is delivered; recycle calls reset, so no field should be read after that.
 */
package cn.Velmeria.PhonePlus.service.http;

import android.support.v4.util.Pools;

import cn.Velmeria.PhonePlus.common.Typed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 网络请求任务，通过对象池复用。
 */
public class HttpTask {
    /**
     * Holds at most 10 idle tasks; the library rejects a release past that, and releasing a task
     * that is already in the pool throws IllegalStateException.
     */
    private static final Pools.SynchronizedPool<HttpTask> pool = new Pools.SynchronizedPool<>(
            10);

    public static HttpTask obtain() {
        HttpTask task = pool.acquire();
        return ((task == null) ? new HttpTask() : task);
    }

    /**
     * Resetting first means a pooled task brings no callback, URL or listener into its next use.
     */
    public void recycle() {
        reset();
        pool.release(this);
    }

    public void reset() {
        filePath = null;
        jsonBody = null;
        params = null;
        resultCallback = null;
        requestType = RequestType.GET;
        state = EHttpTaskState.WAIT;
        cacheable = false;
        if (headers != null) {
            headers.clear();
        }
        imageType = Typed.EImageType.JPEG;
        listener = null;
        rangeStart = 0;
        rangeEnd = 0;
        url = "";
    }

    public HttpTaskListener getListener() {
        return listener;
    }

    public void setListener(HttpTaskListener listener) {
        this.listener = listener;
    }

    private StringResultCallback resultCallback;

    public StringResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(StringResultCallback callback) {
        resultCallback = callback;
    }

    private HttpTaskListener listener;
    private String url = "";
    private RequestType requestType = RequestType.GET;
    private HttpPostParams params;
    private String jsonBody;
    /**
     * Created once per object and cleared on reset rather than replaced, so getHeaders returns the
     * live list that callers add to.
     */
    private List<Header> headers = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public HttpPostParams getParams() {
        return params;
    }

    public void setParams(HttpPostParams params) {
        this.params = params;
    }

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Only cacheable tasks can be parked as duplicates of a running request for the same URL.
     */
    private boolean cacheable = false;

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    private EHttpTaskState state = EHttpTaskState.WAIT;

    public EHttpTaskState getState() {
        return state;
    }

    /**
     * Protected so HttpNetCenter in this package can mark CANCEL; a task is executed only when it
     * is not CANCEL.
     */
    protected void setState(final EHttpTaskState state) {
        this.state = state;
    }

    /**
     * Byte range passed to HttpUtils.downloadImage; reset sets both to 0.
     */
    private int rangeStart, rangeEnd;

    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(int start) {
        this.rangeStart = start;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(int end) {
        this.rangeEnd = end;
    }

    private Typed.EImageType imageType = Typed.EImageType.JPEG;

    public Typed.EImageType getImageType() {
        return imageType;
    }

    public void setImageType(Typed.EImageType type) {
        imageType = type;
    }

    public String getJsonBody() {
        return jsonBody;
    }
}
