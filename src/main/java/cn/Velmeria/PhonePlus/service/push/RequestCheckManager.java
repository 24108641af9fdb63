/*
 * Keeps pending requests by key until removeRequest is called or RequestTimeoutTask finds them
 * older than its threshold. Adding a request starts a shared five-second check timer if none is
 * running. The task stops that timer once the map is empty, and the next add starts a fresh one.
 * Map access goes through lock, which the task also holds while it scans.
 */
package cn.Velmeria.PhonePlus.service.push;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 业务请求信息管理器
 * 
 */
public class RequestCheckManager {
	final Object lock = new Object();

	private static RequestCheckManager instance;

	/**
	 * Re-adding a key restarts its clock but keeps its old place, so entries are not in age
	 * order and the timeout task checks every one.
	 */
	Map<Object, CheckInfo> requests = new LinkedHashMap<Object, CheckInfo>();

	boolean timerStarted = false;

	private Timer timer;
	private RequestTimeoutTask checkTask;

	public static RequestCheckManager getInstance() {
		if (instance == null) {
			instance = new RequestCheckManager();
		}
		return instance;
	}

	private RequestCheckManager() {

	}

	// 用于不需要超时提醒的
	public void addRequest(Object key, int request, int result, Object... list) {
		synchronized (lock) {
			// A key that is already present is replaced, so its earlier request is dropped without
			// a timeout.
			requests.put(key, new CheckInfo(this, request, result, null, list));
			startTimer();
		}
	}

	// 用于需要超时提醒的操作
	public void addRequestWithListener(Object key, int request, int result, TimeoutListener listener,
			Object... list) {
		synchronized (lock) {
			requests.put(key, new CheckInfo(this, request, result, listener, list));

			startTimer();
		}
	}

	public void removeRequest(Object userId) {
		synchronized (lock) {
			requests.remove(userId);
		}
	}

	private void startTimer() {
		if (!timerStarted) {
			synchronized (lock) {
				if (!timerStarted) {
					// Any old timer is cancelled before a new one replaces it, since a cancelled
					// Timer cannot be reused.
					cancelTimer();

					timerStarted = true;
					timer = new Timer();
					checkTask = new RequestTimeoutTask(this);
					timer.schedule(checkTask, RequestTimeoutTask.CHECK_PERIOD, RequestTimeoutTask.CHECK_PERIOD);
				}
			}
		}
	}

	final void cancelTimer() {
		synchronized (lock) {
			if (checkTask != null) {
				checkTask.cancel();
			}

			if (timer != null) {
				timer.cancel();
			}
		}
	}

}
