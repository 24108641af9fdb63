/*
 * Listener wrapper given to HttpUtils.downloadImage so one download also reports to cacheable
 * duplicate tasks parked under the same URL. Each event looks up the duplicate list under
 * cacheLock, only when caching is on and the task is cacheable, forwards the event to the
 * duplicates' listeners, and notifies the wrapped task's own listener last. It reads the list with
 * get and leaves removal to the loop that finishes the request.
 */
package cn.Velmeria.PhonePlus.service.http;

import java.util.List;

class DuplicateTaskListener implements HttpTaskListener {
    final HttpNetCenter netCenter;
    /**
     * The task actually being downloaded; performRequest creates this wrapper only when that task
     * has a listener, which the last call in each method relies on.
     */
    private HttpTask task;

    public DuplicateTaskListener(HttpNetCenter outer, HttpTask task) {
        netCenter = outer;
        this.task = task;
    }

    @Override
    public void onProgress(long totalReceivedLength, long singleReceivedLength,
                           int responseCode) {
        List<HttpTask> duplicates = null;
        // The list is fetched again on every event, so duplicates parked while the download is
        // running still receive the events that follow.
        if ((netCenter.cacheEnabled) && (task.isCacheable())) {
            synchronized (netCenter.cacheLock) {
                duplicates = netCenter.pendingDuplicates.get(task.getUrl());
            }
        }
        HttpTaskListener listener = null;
        if (duplicates != null) {
            for (HttpTask t : duplicates) {
                if (t != null)
                    listener = t.getListener();
                if (listener != null) {
                    listener.onProgress(totalReceivedLength,
                            singleReceivedLength, responseCode);
                }
            }
        }
        task.getListener().onProgress(totalReceivedLength,
                singleReceivedLength, responseCode);
    }

    @Override
    public void onError(HttpUtils.HttpErrorType error) {
        List<HttpTask> duplicates = null;
        if ((netCenter.cacheEnabled) && (task.isCacheable())) {
            synchronized (netCenter.cacheLock) {
                duplicates = netCenter.pendingDuplicates.get(task.getUrl());
            }
        }
        HttpTaskListener listener = null;
        if (duplicates != null) {
            for (HttpTask t : duplicates) {
                if (t != null)
                    listener = t.getListener();
                if (listener != null) {
                    listener.onError(error);
                }
            }
        }
        task.getListener().onError(error);
    }

    @Override
    public void onSuccess(String result) {
        List<HttpTask> duplicates = null;
        if ((netCenter.cacheEnabled) && (task.isCacheable())) {
            synchronized (netCenter.cacheLock) {
                duplicates = netCenter.pendingDuplicates.get(task.getUrl());
            }
        }
        HttpTaskListener listener = null;
        if (duplicates != null) {
            for (HttpTask t : duplicates) {
                if (t != null)
                    listener = t.getListener();
                if (listener != null)
                    listener.onSuccess(result);
            }
        }
        task.getListener().onSuccess(result);
    }
}
