/*
 * ThreadPoolExecutor for ThreadPoolManager that changes only the future type. newTaskFor wraps
 * each Runnable passed to submit in a PoolFutureTask, so the futures from submitTask are of that
 * type.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class PhonePlusThreadPool extends ThreadPoolExecutor {
    final ThreadPoolManager owner;

    PhonePlusThreadPool(ThreadPoolManager manager, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        owner = manager;
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value)
    {
        return new PoolFutureTask<>(runnable, value);
    }
}
