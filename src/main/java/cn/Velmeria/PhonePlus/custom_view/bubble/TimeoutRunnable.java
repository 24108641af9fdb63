/*
 * Reports the end of a traceless timer by calling the listener's onEnd with its message; run does
 * not use the manager reference.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;

class TimeoutRunnable implements Runnable {
    final TracelessTimerManager manager;
    final TracelessTimerManager.TracelessTimerListener listener;
    final PNMessage message;

    TimeoutRunnable(TracelessTimerManager manager, TracelessTimerManager.TracelessTimerListener listener, PNMessage message) {
        this.manager = manager;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onEnd(message);
    }
}
