package cn.Velmeria.PhonePlus.service;

/**
 * 类似Runnable, 用于LazyTaskQueue 入调<br>
 */
public interface LazyTask {

    /**
     * 同run<br>
     */
    public void run();
}
