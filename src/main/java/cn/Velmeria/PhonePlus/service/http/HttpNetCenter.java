/*
 * Singleton that runs HTTP tasks in two ways. Its own long-lived thread works through
 * threadTaskQueue and sleeps on waitLock when the queue is empty, while addAsyncTask fills
 * asyncTaskQueue, which up to maxThreads AsyncRequestWorker threads drain. Both queues are guarded
 * by queueLock. With caching on, cachingUrls holds URLs that are queued or running; a cacheable
 * task for such a URL is parked in pendingDuplicates and receives the first task's result. A full
 * queue drops its oldest task with a null result.
 */
package cn.Velmeria.PhonePlus.service.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// 网络管理中心
public class HttpNetCenter extends Thread {
    private final String logTag = "HttpNetCenter";
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see the
     * fully built object.
     */
    public static volatile HttpNetCenter instance = null;
    /**
     * The head is dropped only when size exceeds 10, so after the new task is added the queue can
     * hold 11.
     */
    private final int maxWaitingTasks = 10; // 同步队列最大长度
    private final int maxPendingTasks = 30; // 异步队列最大长度
    private LinkedList<HttpTask> threadTaskQueue = new LinkedList<>();
    private Object waitLock = new Object();
    private Object queueLock = new Object();
    /**
     * waiting and wakePending are the handshake between waitForTask and wakeWorker; wakePending
     * keeps a wake-up that arrives before the thread starts waiting from being lost.
     */
    private boolean waiting = false;
    private boolean wakePending = false;
    private boolean running = true;
    /**
     * URLs queued or running while caching is on; entries are removed in the finally blocks of run
     * and AsyncRequestWorker, and when a task is dropped from a full queue.
     */
    List<String> cachingUrls;
    /**
     * Cacheable tasks waiting on a task already queued for the same URL, keyed by URL and guarded
     * by cacheLock.
     */
    Map<String, List<HttpTask>> pendingDuplicates;

    private HttpNetCenter() {
        super("HttpNetCenterThread");
        asyncTaskQueue = new LinkedList<>();
        cachingUrls = new ArrayList<>();
        pendingDuplicates = new HashMap<>();
        // The request thread starts as the singleton is built, so the first getInstance call also
        // starts run.
        start();
    }

    public static HttpNetCenter getInstance() {
        if (null == instance) {
            synchronized (HttpNetCenter.class) {
                if (null == instance) {
                    instance = new HttpNetCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 等待工作
     */
    private void waitForTask() {
        // Called only from run. If wakeWorker has already set wakePending, no wait happens and the
        // flag is cleared; otherwise the thread blocks until notify. An exception is printed, and
        // run then checks the queue again.
        if (!waiting) {
            synchronized (waitLock) {
                try {
                    if (!wakePending) {
                        waiting = true;
                        waitLock.wait();
                    }
                    waiting = false;
                    wakePending = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 唤醒：新增任务时调用
     */
    public void wakeWorker() {
        // Setting wakePending first covers a thread that has seen an empty queue but has not yet
        // begun to wait; notify is sent only when the thread is already waiting.
        synchronized (waitLock) {
            wakePending = true;
        }
        if (waiting) {
            synchronized (waitLock) {
                try {
                    waiting = false;
                    waitLock.notify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns URL de-duplication on; a plain field read by every thread without a lock.
     */
    boolean cacheEnabled = false;
    /**
     * Lock for pendingDuplicates and the lists it holds.
     */
    Object cacheLock = new Object();

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /**
     * 取消任务
     */
    public void cancelRequest(HttpTask task) {
        // Tasks are matched by their callback's hashCode, the same id that queueTask returns. A
        // null task, a null callback, or, with caching on, a URL not in cachingUrls does nothing.
        if (null == task)
            return;
        StringResultCallback callback = task.getResultCallback();
        if (callback == null)
            return;
        String url = task.getUrl();
        int taskId = callback.hashCode();
        if (cacheEnabled && !cachingUrls.contains(url)) {
            return;
        }

        List<HttpTask> duplicates = null;
        synchronized (cacheLock) {
            duplicates = pendingDuplicates.get(url);
        }
        // When the URL has parked duplicates, only the first one with a matching id is cancelled
        // and taken out of the list, and the empty list is dropped from the map; the queued task
        // itself is not touched here.
        if (duplicates != null && !duplicates.isEmpty()) {
            Iterator<HttpTask> it = duplicates.iterator();
            while (it.hasNext()) {
                HttpTask t = it.next();
                if (t != null && t.getResultCallback() != null
                        && t.getResultCallback().hashCode() == taskId) {
                    t.setResultCallback(null);
                    t.setState(EHttpTaskState.CANCEL);
                    duplicates.remove(t);
                    break;
                }
            }
            if (duplicates.isEmpty()) {
                synchronized (cacheLock) {
                    pendingDuplicates.remove(url);
                }
            }
        } else {
            // Only the sync queue is searched. Matching tasks are marked CANCEL and left in the
            // queue; run recycles them when it polls them, without performing the request.
            synchronized (queueLock) {
                Iterator<HttpTask> it = threadTaskQueue.iterator();
                while (it.hasNext()) {
                    HttpTask t = it.next();
                    callback = t.getResultCallback();
                    if (callback != null && callback.hashCode() == taskId) {
                        t.setResultCallback(null);
                        t.setState(EHttpTaskState.CANCEL);
                    }
                }
            }
        }
    }

    /**
     * 加入任务队列
     *
     * @param task
     * @param needWake 是否需要唤醒
     * @return
     */
    public int queueTask(HttpTask task, boolean needWake) {
        // -1 means the task was not accepted; it is also returned when queuing throws.
        if (null == task)
            return -1;
        try {
            synchronized (queueLock) {
                // Example: with 11 tasks waiting, the oldest is taken out and given a null result,
                // leaving 10 before the new task is added.
                if (threadTaskQueue.size() > maxWaitingTasks) {
                    // 当队列数量超出
                    HttpTask t = threadTaskQueue.poll();
                    if (null != t) {
                        if (null != t.getResultCallback())
                            t.getResultCallback().onResult(null);
                        if (cacheEnabled) {
                            cachingUrls.remove(t.getUrl());
                        }
                        t.recycle();
                    }
                }

                // URL already queued or running: a cacheable task joins pendingDuplicates to share
                // that result, and a non-cacheable one is neither queued nor parked.
                if (cacheEnabled && cachingUrls.contains(task.getUrl())) {
                    if (task.isCacheable()) {
                        synchronized (cacheLock) {
                            if (!pendingDuplicates.containsKey(task.getUrl()))
                                pendingDuplicates.put(task.getUrl(),
                                        new ArrayList<HttpTask>());

                            pendingDuplicates.get(task.getUrl()).add(task);
                        }
                    }
                } else {
                    if (cacheEnabled) {
                        cachingUrls.add(task.getUrl());
                    }
                    // A new URL is recorded first, so later requests for it become duplicates
                    // until this task finishes.
                    threadTaskQueue.offer(task);
                }
                if (needWake) {
                    wakeWorker();
                }
                return task.getResultCallback().hashCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 增加一个请求
     *
     * @param task
     * @return
     */
    public int addTask(HttpTask task) {
        return queueTask(task, true);
    }

    private HttpTask currentTask;

    @Override
    public void run() {
        // running is never set false in this class, so the loop does not end on its own.
        while (running) {
            String url = "";
            try {
                boolean empty;
                synchronized (queueLock) {
                    empty = threadTaskQueue.isEmpty();
                }
                // Blocks only when nothing is queued; after waking, the queue is polled again
                // under the lock.
                if (empty) {
                    waitForTask();// 先阻塞在此
                }
                synchronized (queueLock) {
                    currentTask = threadTaskQueue.poll();
                }
                // An empty poll goes back to waiting.
                if (null == currentTask)
                    continue;
                url = currentTask.getUrl();
                if (currentTask.getState() == EHttpTaskState.CANCEL) {
                    currentTask.recycle();
                    continue;
                }
                // The request runs outside queueLock, so other threads can queue or cancel tasks
                // while it is in flight.
                String result = performRequest(currentTask);
                // 调用返回出去
                currentTask.getResultCallback().onResult(result);

                List<HttpTask> duplicates = null;
                // 当允许缓存
                if (cacheEnabled) {
                    synchronized (cacheLock) {
                        // remove pendingDuplicates
                        duplicates = pendingDuplicates.remove(currentTask
                                .getUrl());
                    }
                }

                if (duplicates != null && !duplicates.isEmpty()) {
                    int size = duplicates.size();
                    StringResultCallback callback = null;
                    for (int i = 0; i < size; i++) {
                        HttpTask task = duplicates.get(i);
                        if (task != null)
                            callback = task.getResultCallback();
                        if (callback != null)
                            callback.onResult(result);

                        task.recycle();
                    }
                }
                currentTask.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs for cancelled and failed tasks too, so the URL is always released; url was
                // read before recycle emptied it.
                cachingUrls.remove(url);
                currentTask = null;
            }
        }
    }

    /**
     * True while a request for the URL is queued or running; URLs are tracked only while caching
     * is on.
     */
    public boolean isUrlPending(String url) {
        return cachingUrls.contains(url);
    }

    /**
     * Upper bound on AsyncRequestWorker threads, checked each time a task is queued with
     * needStart.
     */
    private int maxThreads = 3;
    // 异步任务
    private LinkedList<HttpTask> asyncTaskQueue;
    /**
     * Changed only through updateThreadCount, which synchronizes on this object.
     */
    private int activeThreads = 0;

    /**
     * 异步任务最大线程数
     *
     * @param max
     */
    public void setMaxThreads(int max) {
        maxThreads = max;
    }

    public int addAsyncTask(HttpTask task) {
        return queueAsyncTask(task, true);
    }

    /**
     * Mirrors queueTask for asyncTaskQueue: it drops the oldest task past the limit, parks
     * cacheable duplicates and records new URLs when caching is on, and starts a worker instead of
     * waking the request thread. The id returned is again the callback's hashCode.
     */
    public int queueAsyncTask(HttpTask task, boolean needStart) {
        if (null == task)
            return -1;
        try {
            synchronized (queueLock) {
                // Example: with 31 tasks waiting, the oldest gets a null result and is recycled,
                // leaving 30 before the new one is added.
                if (asyncTaskQueue.size() > maxPendingTasks) {
                    // 当队列数量超出
                    HttpTask t = asyncTaskQueue.poll();
                    if (null != t) {
                        t.getResultCallback().onResult(null);
                        if (cacheEnabled) {
                            cachingUrls.remove(t.getUrl());
                        }
                        t.recycle();
                    }
                }
                if (cacheEnabled) {
                    if (cachingUrls.contains(task.getUrl())) {
                        // 只有需要重复调用的我才拿去缓存呀
                        if (task.isCacheable()) {
                            synchronized (cacheLock) {
                                if (!pendingDuplicates.containsKey(task.getUrl()))
                                    pendingDuplicates.put(task.getUrl(),
                                            new ArrayList<HttpTask>());

                                pendingDuplicates.get(task.getUrl()).add(task);
                            }
                        }
                    } else {
                        cachingUrls.add(task.getUrl());
                        asyncTaskQueue.offer(task);
                    }
                } else {
                    asyncTaskQueue.offer(task);
                }
                if (needStart) {
                    startWorkerIfNeeded();
                }
                return task.getResultCallback().hashCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Used by AsyncRequestWorker; a null return tells the worker to stop.
     */
    final HttpTask pollAsyncTask() {
        synchronized (queueLock) {
            try {
                if (asyncTaskQueue.isEmpty()) {
                    return null;
                }
                return asyncTaskQueue.poll();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * 同步更新异步线程计数
     *
     * @param action
     * @return 当前线程数
     */
    synchronized int updateThreadCount(ThreadCountAction action) {
        // GET_SIZE changes nothing and only reads the count under the same lock.
        switch (action) {
            case ADD:
                activeThreads++;
                break;
            case SUBTRACTION:
                activeThreads--;
                break;
            default:
                break;
        }
        return activeThreads;
    }

    public void startWorkerIfNeeded() {

        // Example: with maxThreads 3 and 3 workers active, no thread is started and the task waits
        // until a running worker polls it.
        if (updateThreadCount(ThreadCountAction.GET_SIZE) < maxThreads) {
            new AsyncRequestWorker(this).start();
            updateThreadCount(ThreadCountAction.ADD);
        }
    }

    /**
     * 执行请求
     *
     * @param task
     * @return
     */
    final String performRequest(HttpTask task) {
        // null is returned for a failed download or an unmatched request type; a successful
        // download returns its file path.
        String result = null;
        switch (task.getRequestType()) {
            case GET:
                result = HttpUtils.getString(task.getUrl());
                break;
            case POST:
                result = HttpUtils.postString(task.getUrl(), task.getHeaders(),
                        task.getParams(), task.getJsonBody());
                break;
            case UPLOAD:
                result = HttpUtils.uploadFileWithHeaders(task.getUrl(),
                        task.getFilePath(), task.getHeaders());
                break;
            case DOWNLOAD:
                // The wrapper lets parked duplicates see the same progress as the task that is
                // downloading; it is created only when the task has a listener.
                HttpTaskListener listener = task.getListener();
                if (HttpUtils.downloadImage(task.getUrl(), task.getFilePath(),
                        task.getRangeStart(), task.getRangeEnd(),
                        task.getImageType(), (listener == null ? null : new DuplicateTaskListener(this, task)))) {
                    result = task.getFilePath();
                }
            default:
                break;
        }
        return result;
    }
}
