/*
 * Loads an image from a URL into a local file at location, which is also the cache key; caching is
 * on unless turned off in the longer constructor.
 */
package cn.Velmeria.PhonePlus.service.image;

import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.HttpTask;

public class UrlImageLoadTask extends ImageLoadTask {
    private final String url;

    public UrlImageLoadTask(String url, String location) {
        this(url, location, true);
    }

    public UrlImageLoadTask(String url, String location, boolean useCache) {
        super(location);
        this.url = url;
        setUseCache(useCache);
    }

    @Override
    protected HttpTask createRequest(HttpErrorCallback callback) {
        // Downloads url into the task's own path.
        return PhonePlusApi.downloadFileWithListener("", url, super.getPath(), callback);
    }

}
