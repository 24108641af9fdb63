package cn.Velmeria.PhonePlus.service.push.listeners;

/**
 * A task that hands data received from the SDK to a RecvDataDispatcher.
 * It is managed by a pool and returns itself to the pool after running.
 */
class PooledTask implements Runnable {
    RecvDataDispatcher target;
    int code;
    String arg1;
    String arg2;

    @Override
    public void run() {
        // The task goes back to the pool only after dispatch returns. It must not be touched once
        // recycled.
        target.dispatch(code, arg1, arg2);
        recycle();
    }

    public void recycle() {
        RecvDataDispatcher.entryPool.release(this);
    }

}
