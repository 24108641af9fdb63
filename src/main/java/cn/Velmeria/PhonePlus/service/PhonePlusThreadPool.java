package cn.Velmeria.PhonePlus.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class PhonePlusThreadPool extends ThreadPoolExecutor {
    final ThreadPoolManager owner;

    PhonePlusThreadPool(ThreadPoolManager threadpoolmanager, int i, int j, long l, TimeUnit timeunit, BlockingQueue blockingqueue, ThreadFactory threadfactory)
    {
        super(i, j, l, timeunit, blockingqueue, threadfactory);
        owner = threadpoolmanager;
    }

    /**
     * submit passes through here, so every submitted task runs as a PoolFutureTask.
     */
    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T obj)
    {
        return new PoolFutureTask<>(runnable, obj);
    }
}
