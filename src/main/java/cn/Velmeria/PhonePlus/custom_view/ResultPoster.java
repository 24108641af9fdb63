/*
 * Runs on the view's thread after a load: marks the task loaded, applies the result through
 * onLoaded unless cancelled, and clears the view's loadTask if it still points at this task.
 */
package cn.Velmeria.PhonePlus.custom_view;

class ResultPoster implements Runnable {
    final AsyncImageTask task;
    final SimpleAsyncImageView view;
    final Object result;

    ResultPoster(AsyncImageTask task, SimpleAsyncImageView view, Object result) {
        this.task = task;
        this.view = view;
        this.result = result;
    }

    @Override
    public void run() {
        task.state = AsyncImageTask.STATE_LOADED;

        if (!task.isCancelled()) { // 未被取消加载
            task.onLoaded(view, result);
        }

        if(task == view.loadTask) { // 加载完成清除ImageView的task引用
            view.loadTask = null;
        }
    }
}
