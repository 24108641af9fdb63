/*
 * Worker thread that drains HttpNetCenter's async queue: each pass polls one task, runs it through
 * performRequest, hands the result to the task's callback and to any cacheable duplicates parked
 * under the same URL, then recycles them. When a poll finds the queue empty, the loop ends and the
 * thread lowers the center's active-thread count, so startWorkerIfNeeded can start a new worker
 * later.
 */
package cn.Velmeria.PhonePlus.service.http;

import java.util.List;

// 异步网络请求处理类
class AsyncRequestWorker extends Thread {
    /**
     * Cleared only when the queue is found empty; after that the thread exits and is not reused.
     */
    private boolean running = true;
    final HttpNetCenter netCenter;

    public AsyncRequestWorker(HttpNetCenter hnc) {
        super("NetAsyncThread");
        netCenter = hnc;
    }

    @Override
    public void run() {
        while (running) {
            processNextTask();
        }
    }

    private void processNextTask() {
        HttpTask task = netCenter.pollAsyncTask();
        if (null != task) {
            // Read before any recycle, because recycle resets the URL to an empty string and the
            // finally block needs the real one to clear it from cachingUrls.
            String url = task.getUrl();
            try {
                // A task cancelled while queued is recycled without running; the finally block
                // still frees its URL.
                if (task.getState() == EHttpTaskState.CANCEL) {
                    task.recycle();
                    return;
                }
                String result = netCenter.performRequest(task);
                List<HttpTask> duplicates = null;
                if (netCenter.cacheEnabled) {
                    if (task.isCacheable()) {
                        synchronized (netCenter.cacheLock) {
                            // Removing the list, not just reading it, ends this batch: later
                            // requests for the URL are queued as new tasks.
                            duplicates = netCenter.pendingDuplicates.remove(task.getUrl());
                        }
                    }
                }
                task.getResultCallback().onResult(result);
                if (duplicates != null) {
                    StringResultCallback callback = null;
                    for (HttpTask t : duplicates) {
                        if (t != null)
                            callback = t.getResultCallback();
                        if (callback != null)
                            callback.onResult(result);
                        t.recycle();
                    }
                }
                task.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                netCenter.cachingUrls.remove(url);
            }
        } else {
            running = false;
            netCenter.updateThreadCount(ThreadCountAction.SUBTRACTION);
        }
    }
}
