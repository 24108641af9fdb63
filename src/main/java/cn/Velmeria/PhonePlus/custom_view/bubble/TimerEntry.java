/*
 * Pairs one registered traceless timer listener with its message for TracelessTimerManager.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;

import java.lang.ref.WeakReference;

class TimerEntry {
    /**
     * Held weakly, so once the listener is collected getListener returns null and
     * TracelessTimerTask skips the entry.
     */
    WeakReference<TracelessTimerManager.TracelessTimerListener> listenerRef;

    PNMessage message;

    final TracelessTimerManager manager;

    public TimerEntry(TracelessTimerManager manager, TracelessTimerManager.TracelessTimerListener listener, PNMessage message){
        this.manager = manager;
        listenerRef = new WeakReference<>(listener);
        this.message = message;
    }

    public TracelessTimerManager.TracelessTimerListener getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    public PNMessage getMessage() {
        return message;
    }
}
