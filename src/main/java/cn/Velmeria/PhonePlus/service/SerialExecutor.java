/*
 * Runs submitted tasks one at a time, in submission order, on the shared WeakAsyncTask pool.
 * Example: A submitted while idle starts at once, and B submitted meanwhile waits in the queue.
 * When A ends, B starts. Once the queue is empty, active is null again, so the next submission
 * starts immediately.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

class SerialExecutor implements Executor {
    final ArrayDeque<Runnable> tasks;
    Runnable active;

    SerialExecutor() {
        this.tasks = new ArrayDeque<Runnable>();
    }

    @Override
    public synchronized void execute(final Runnable runnable) {
        this.tasks.offer(new SerialExecutorTask(this, runnable));
        if (this.active == null) {
            this.scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((this.active = this.tasks.poll()) != null) {
            WeakAsyncTask.taskExecutor.execute(this.active);
        }
    }
}
