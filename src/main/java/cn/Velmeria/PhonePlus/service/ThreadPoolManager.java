/*
 * Lazily created, process-wide thread pool. Its sizes come from the processor count. submitTask
 * hands Runnables to it and returns their futures, and cancelFuture interrupts a task that has not
 * finished.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {

    private ThreadPoolManager()
    {
        workQueue = new LinkedBlockingQueue<>();
        threadFactory = new PhonePlusThreadFactory(this);
        // With an unbounded LinkedBlockingQueue, threads beyond corePoolSize are started only when
        // the queue refuses a task. The pool therefore stays at the core size, and the one-second
        // keep-alive applies only above it.
        executor = new PhonePlusThreadPool(this, corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    /**
     * Double-checked locking: volatile on instance makes the fully built manager visible to other
     * threads.
     */
    public static ThreadPoolManager getInstance()
    {
        if(instance == null)
        {
            synchronized(ThreadPoolManager.class)
            {
                if(instance == null)
                {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public Executor getExecutor()
    {
        return executor;
    }

    public Future<?> submitTask(Runnable runnable)
    {
        return executor.submit(runnable);
    }

    public static final void cancelFuture(String tag, Future<?> future)
    {
        try
        {
            // Only a non-null future that is neither done nor cancelled is cancelled, with
            // interruption. Exceptions from cancel are swallowed.
            if(future != null && !future.isDone() && !future.isCancelled())
            {
                future.cancel(true);
            }
        }
        catch(Exception exception) { }
    }

    private static final int cpuCount;
    private static final int corePoolSize;
    private static final int maxPoolSize;
    private static volatile ThreadPoolManager instance;
    private final BlockingQueue<Runnable> workQueue;
    private final ThreadFactory threadFactory;
    private ExecutorService executor;

    static 
    {
        cpuCount = Runtime.getRuntime().availableProcessors();
        // Example: 4 processors give a core size of 5 and a maximum of 9.
        corePoolSize = cpuCount + 1;
        maxPoolSize = 2 * cpuCount + 1;
    }
}
