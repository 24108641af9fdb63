/*
 * Thread factory for the shared pool that names threads "Phone+ T1", "Phone+ T2" and so on. The
 * atomic counter keeps the numbers unique when threads are created concurrently.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PhonePlusThreadFactory implements ThreadFactory {
    final ThreadPoolManager owner;
    private final AtomicInteger threadCounter;

    PhonePlusThreadFactory(ThreadPoolManager manager)
    {
        owner = manager;
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
        return new Thread(runnable, (new StringBuilder()).append("Phone+ T").append(threadCounter.getAndIncrement()).toString());
    }
}
