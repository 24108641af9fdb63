/*
 * Starts the assigned task through execute unless it was cancelled; task must be set before run.
 */
package cn.Velmeria.PhonePlus.custom_view;

final class ReloadRunnable implements Runnable {
    final SimpleAsyncImageView view;
    AsyncImageTask<?> task;

    ReloadRunnable(SimpleAsyncImageView v){
        view = v;
    }

    @Override
    public void run() {
        if(!task.isCancelled()) { // 未被取消加载
            task.execute(); // 开始加载
        }
    }
}
