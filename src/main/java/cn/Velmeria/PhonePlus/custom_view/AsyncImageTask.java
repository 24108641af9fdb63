/*
 * Loads a value on a pool thread and hands it to a weakly held SimpleAsyncImageView on that view's
 * thread. execute moves a task from STATE_NULL to STATE_LOADING and submits it. run then calls
 * loadInBackground and deliverResult, which posts a ResultPoster that marks the task loaded and
 * calls onLoaded unless it was cancelled.
 */
package cn.Velmeria.PhonePlus.custom_view;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

/**
 * 简单图片异步加载器
 */
public abstract class AsyncImageTask<T> implements Runnable {
    static final int STATE_NULL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_LOADED = 2;

    private WeakReference<SimpleAsyncImageView> imageViewRef;
    int state; // STATE_NULL，STATE_LOADING，STATE_LOADED
    private boolean cancelled;
    private Future<?> future;

    protected void setImageView(SimpleAsyncImageView v) {
        this.imageViewRef = new WeakReference<>(v);
    }

    public final SimpleAsyncImageView getImageView() {
        return imageViewRef == null ? null : imageViewRef.get();
    }

    /**
     * Besides interrupting a submitted future, this turns a loading state into loaded, so a run
     * still queued in the pool skips loading.
     */
    public synchronized void cancel() {
        cancelled = true;
        if(future != null) {
            future.cancel(true);
        }
        if (state == STATE_LOADING) {
            state = STATE_LOADED;
        }
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public final int getState() {
        return state;
    }

    @Override
    public void run() {
        // Both checks are repeated here because the task may have been cancelled while it waited
        // in the pool.
        if(state == STATE_LOADING && !isCancelled()){
            T result = loadInBackground();
            deliverResult(result);
        }
    }

    // 异步加载完成后展示图片
    public void deliverResult(final T result) {
        final SimpleAsyncImageView refView = getImageView();
        if (refView == null) { // View被回收了
            state = STATE_LOADED; // 标记已经加载完
            return;
        }

        refView.post(new ResultPoster(this, refView, result));
    }

    @Deprecated
    public final void execute() {
        // Only a fresh task starts. If the view is gone, the task cancels itself; if
        // shouldLoadSync returns true, the view's cancelLoadTask is called instead of submitting.
        if(state == STATE_NULL) {
            SimpleAsyncImageView refView = getImageView();
            if (refView == null) {
                cancel();
                return;
            }
            if(shouldLoadSync(refView)) {
                refView.cancelLoadTask();
            }else {
                state = STATE_LOADING;
                future = ThreadPoolManager.getInstance().submitTask(this);
            }
        }
    }

    protected boolean shouldLoadSync(SimpleAsyncImageView view){
        return false;
    }

    protected abstract T loadInBackground();

    // 子类实现这个方法用以处理加载完成后的页面更新
    protected abstract void onLoaded(SimpleAsyncImageView refView, T result);

}
