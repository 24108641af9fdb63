/*
 * Wrapper used by SerialExecutor. It runs the task and then, in finally, schedules the next queued
 * one, so a task that throws does not stall the queue.
 */
package cn.Velmeria.PhonePlus.service;

class SerialExecutorTask implements Runnable {
    final SerialExecutor executor;
    final Runnable task;

    SerialExecutorTask(final SerialExecutor executor, final Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } finally {
            this.executor.scheduleNext();
        }
    }
}
