/*
 * Empties the whole group info cache before notifying the adapter, so rows redrawn afterwards
 * cannot pick up old cached entries.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.service.hub.CacheManager;

class MessageRefreshTask implements Runnable {
    final MessageAct activity;

    MessageRefreshTask(MessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheManager.getInstance().getGroupInfoCache().evictAll();
        activity.adapter.notifyDataSetChanged();
    }
}
