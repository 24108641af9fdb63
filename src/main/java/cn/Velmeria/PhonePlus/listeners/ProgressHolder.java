package cn.Velmeria.PhonePlus.listeners;

import cn.Velmeria.PhonePlus.service.http.HttpProgressCallback;
import cn.Velmeria.PhonePlus.utils.WeakRefHolder;

/**
 * A download callback that holds the view or holder it updates weakly, so a finished row can be
 * collected while its download runs; get then returns null. Progress is ignored unless a
 * subclass overrides onProgress.
 */
public abstract class ProgressHolder<T> extends WeakRefHolder<T> implements HttpProgressCallback {

    public ProgressHolder() {
    }

    public ProgressHolder(T holder) {
        super(holder);
    }

    @Override
    public void onProgress(String url, long totalReceivedLength, long singleReceivedLength, int responseCode) {
    }
}
