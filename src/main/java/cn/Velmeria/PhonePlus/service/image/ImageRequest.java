package cn.Velmeria.PhonePlus.service.image;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.HttpTask;

/**
 * Loads an image from a local file. There is nothing to download, so a missing file delivers
 * null at once.
 */
public class ImageRequest extends ImageLoadTask {

    public ImageRequest(String path) {
        super(path);
    }

    @Override
    protected HttpTask createRequest(HttpErrorCallback callback) {
        callback.onFailure(getPath(), -1, null);
        return null;
    }
}
