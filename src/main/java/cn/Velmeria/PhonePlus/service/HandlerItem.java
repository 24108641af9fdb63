/*
 * Pairs a Handler with the set of event ids it listens for; HandlerManager stores one per
 * registered handler and checks this set when dispatching.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Handler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class HandlerItem {
    // 监听的事件列表
    Set<Integer> eventIds = new HashSet<Integer>();
    // 监听器
    Handler handler;

    /**
     * Duplicate ids collapse in the set, so the order and repetition of eventIds make no
     * difference.
     */
    public HandlerItem(final Handler handler, final int... eventIds) {
        for (int item : eventIds) {
            this.eventIds.add(item);
        }
        this.handler = handler;
    }

    public HandlerItem(final Handler handler, final Collection<Integer> eventIds) {
        this.eventIds.addAll(eventIds);
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "HandlerItem [list=" + eventIds + ", value=" + handler + "]";
    }

    /**
     * Clears the set and then nulls it, so the item must already be out of HandlerManager's map; a
     * later contains call on it would throw NullPointerException.
     */
    public void release() {
        try {
            if (eventIds != null) {
                eventIds.clear();
            }
            eventIds = null;
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
