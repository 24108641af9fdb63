package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Counts down the one traceless message being viewed, in steps of 500 ms from its getTime()
 * seconds, and tells every registered listener: start, the seconds left, and the end.
 */
public class TracelessTimerManager {

    /**
     * Gets the countdown of a message; the calls arrive on the main thread.
     */
    public interface TracelessTimerListener {
        public void start(PNMessage message);

        public void onProgress(PNMessage message, int seconds);

        public void onEnd(PNMessage message);
    }

    private static TracelessTimerManager instance;

    final Object mLock = new Object();
    /** Entries keyed by the identity of their listener, so a reused bubble replaces its own. */
    final Map<Integer, TimerEntry> listeners = new HashMap<Integer, TimerEntry>();
    /** Milliseconds left. */
    volatile int mTime;
    private PNMessage playMessage;
    private Timer timer;

    public static synchronized TracelessTimerManager getInstance() {
        if (instance == null) {
            instance = new TracelessTimerManager();
        }
        return instance;
    }

    /**
     * Registers the listener for the message's countdown. A detail screen (fromBubble false) also
     * makes the message the one to count down, from its full time, unless it already is.
     */
    public void add(TracelessTimerListener listener, PNMessage message, boolean fromBubble) {
        synchronized (mLock) {
            if (!fromBubble && !isEqualPlayKey(message)) {
                cancelTimer();
                playMessage = message;
                mTime = message.getTime() * 1000;
            }
            listeners.put(System.identityHashCode(listener), new TimerEntry(this, listener, message));
        }
    }

    /**
     * Starts the countdown of the message set by add, unless it is already running.
     */
    public void start() {
        synchronized (mLock) {
            if (timer != null || playMessage == null) {
                return;
            }
            timer = new Timer();
            timer.schedule(new TracelessTimerTask(this), 0L, 500L);
        }
    }

    /**
     * Whether this message is the one counting down now.
     */
    public boolean isPlay(PNMessage message) {
        synchronized (mLock) {
            return timer != null && isEqualPlayKey(message);
        }
    }

    public boolean isEqualPlayKey(PNMessage message) {
        PNMessage current = playMessage;
        return current != null && message != null && current.getSmsId() == message.getSmsId()
                && current.getSmsType() == message.getSmsType();
    }

    /**
     * Stops the countdown and forgets all listeners. With ended, each live listener first gets
     * onEnd for its message.
     */
    public void stop(boolean ended) {
        synchronized (mLock) {
            cancelTimer();
            if (ended) {
                for (TimerEntry entry : listeners.values()) {
                    TracelessTimerListener listener = entry.getListener();
                    if (listener != null && entry.getMessage() != null) {
                        HandlerManager.getMainHandler().post(new TimeoutRunnable(this, listener, entry.getMessage()));
                    }
                }
            }
            listeners.clear();
            playMessage = null;
            mTime = 0;
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
