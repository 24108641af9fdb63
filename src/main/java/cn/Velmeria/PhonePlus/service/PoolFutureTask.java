package cn.Velmeria.PhonePlus.service;

import java.util.concurrent.FutureTask;

/**
 * The pool's task wrapper. A task that throws has its exception printed, since nobody reads the
 * Future of a submitted task.
 */
final class PoolFutureTask<T> extends FutureTask<T> {

    PoolFutureTask(Runnable runnable, T result) {
        super(runnable, result);
    }

    @Override
    protected void setException(Throwable t) {
        t.printStackTrace();
        super.setException(t);
    }
}
