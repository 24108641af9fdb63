package cn.Velmeria.PhonePlus.service.push.listeners;

import java.util.concurrent.ThreadFactory;

/**
 * the factory assign the name with unique number to the thread created in the instance
 * this help name a thread
 */

class NamedThreadFactory implements ThreadFactory {

    final SmsStateHandler owner;
    private int threadCount;
    NamedThreadFactory(SmsStateHandler owenr) {
        this.owner = owenr;
        threadCount = 0;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Threads are named "ThreadManager - 0", "- 1", and so on. The count is per factory, so
        // every handler starts at 0.
        Thread thread = new Thread(r, "ThreadManager - " + threadCount++);
        return thread;
    }
}
