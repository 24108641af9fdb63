/*
 * Timer task for traceless messages that shares its state with TracelessTimerManager. Construction
 * posts a TracelessTimerStarter for every entry whose listener and message are still present. Each
 * run then posts a TracelessProgressUpdater per live entry while manager.mTime is positive, or
 * calls manager.stop(true) once mTime reaches 0 or below. Each run lowers mTime by 500.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

class TracelessTimerTask extends TimerTask{
    final TracelessTimerManager manager;

    public TracelessTimerTask(TracelessTimerManager manager) {
        this.manager = manager;
        // Iteration holds manager.mLock. Callbacks are only posted from here, so listener code
        // runs later on the main thread, outside the lock.
        synchronized (manager.mLock) {
            final Iterator<Map.Entry<Integer, TimerEntry>> iterator = manager.listeners.entrySet().iterator();
            if (iterator != null)

                while (iterator.hasNext()) {
                    Map.Entry<Integer, TimerEntry> entry = iterator.next();
                    if (entry != null) {
                        final TimerEntry timerEntry = entry.getValue();
                        if (timerEntry != null) {
                            final TracelessTimerManager.TracelessTimerListener listener = timerEntry.getListener();
                            if (listener != null) {
                                final PNMessage message = timerEntry.getMessage();
                                if (message != null) {
                                    HandlerManager.getMainHandler().post(new TracelessTimerStarter(this, manager, listener, message));
                                }
                            }
                        }
                    }
                }
        }
    }

    @Override
    public void run() {
        // Worked countdown: starting at 1500, the first three runs see 1500, 1000 and 500 and post
        // updates; the fourth sees 0 and stops.
        if (manager.mTime > 0) {
            synchronized (manager.mLock) {
                final Iterator<Map.Entry<Integer, TimerEntry>> iterator = manager.listeners.entrySet().iterator();
                if (iterator != null)

                    while (iterator.hasNext()) {
                        final Map.Entry<Integer, TimerEntry> entry = iterator.next();
                        if (entry != null) {
                            final TimerEntry timerEntry = entry.getValue();
                            if (timerEntry != null) {
                                final TracelessTimerManager.TracelessTimerListener listener = timerEntry.getListener();
                                if (listener != null) {
                                    final PNMessage message = timerEntry.getMessage();
                                    if (message != null) {
                                        HandlerManager.getMainHandler().post(new TracelessProgressUpdater(this, listener, message));
                                    }
                                }
                            }
                        }
                    }
            }
        } else {
            // 结束本次消息计时
            manager.stop(true);
        }
        // The decrement also runs after stop, so mTime drops below 0 once the countdown has ended.
        manager.mTime -= 500;
    }
}
