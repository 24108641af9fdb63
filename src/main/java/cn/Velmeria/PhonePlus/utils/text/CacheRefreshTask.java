/*
 * Empties the NameResolver cache and, only in the main process, sends empty message 2081 through
 * HandlerManager.
 */
package cn.Velmeria.PhonePlus.utils.text;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.HandlerManager;

/**
 * 在用户信息变化的情况下，清除名称缓存，并在主进程中发送通知消息。
 */
final class CacheRefreshTask implements Runnable {
    @Override
    public void run() {
        NameResolver.clearCache();
        if (PNApplication.isMainProcess()) {
            HandlerManager.getInstance().sendEmptyMessage(2081);
        }
    }
}
