/*
 * Reports a traceless message's timer progress when run, passing the owning task manager's `mTime`
 * divided by 1000 to the listener's `onProgress`.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;

class TracelessProgressUpdater implements Runnable {
    final TracelessTimerTask owner;
    final TracelessTimerManager.TracelessTimerListener listener;
    final PNMessage message;

    TracelessProgressUpdater(TracelessTimerTask owner, TracelessTimerManager.TracelessTimerListener listener,
                             PNMessage message) {
        this.owner = owner;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // The manager is reached through the owner at run time, so the value read is `mTime` when
        // this runs, not when it was posted.
        listener.onProgress(message, owner.manager.mTime / 1000);
    }
}
