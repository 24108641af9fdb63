/*
 * Calls the listener's `start` with one traceless message when run. The thread it runs on is set
 * by whoever posts it.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;

class TracelessTimerStarter implements Runnable {
    final TracelessTimerTask owner;
    final TracelessTimerManager manager;
    final TracelessTimerManager.TracelessTimerListener listener;
    final PNMessage message;

    TracelessTimerStarter(TracelessTimerTask owner,
                          TracelessTimerManager manager,
                          TracelessTimerManager.TracelessTimerListener listener,
                          PNMessage message) {
        this.owner = owner;
        this.manager = manager;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // Only the listener and message are used; the message is the one captured at construction.
        listener.start(message);
    }
}
