/*
 * Runs every CHECK_PERIOD under the manager's lock and expires each request older than
 * RUN_THRESHOLD. It calls the request's TimeoutListener or, when there is none, posts a timeout
 * bundle under the request's resultCode, and then removes the request. An empty map stops the
 * timer instead.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 遍历所有服务器请求，超时处理
 * 
 */
class RequestTimeoutTask extends TimerTask {
	final RequestCheckManager owner;
	/** 超时阀值 */
	private static final int RUN_THRESHOLD = 30 * 1000;
	/** 轮询时间间隔 */
	public static final int CHECK_PERIOD = 5 * 1000;

	RequestTimeoutTask(RequestCheckManager instance) {
		this.owner = instance;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			if (owner.requests.size() > 0) {
				Iterator iter = owner.requests.entrySet().iterator();

				// Keys are copied first so that removing entries in the second loop cannot disturb
				// the live iterator.
				List keys = new ArrayList();
				while (iter.hasNext()) {
					Map.Entry elem = (Map.Entry) iter.next();
					if (elem != null) {
						keys.add(elem.getKey());
					}
				}

				for (int i = 0; i < keys.size(); i++) {
					Object key = keys.get(i);
					CheckInfo checkInfo = owner.requests.get(key);
					if (checkInfo != null) {
						long currTime = System.currentTimeMillis();
						long startTime = checkInfo.startTime;
						long sendSpanTime = currTime - startTime;
						// A request expires at the first tick after 30 s, so with 5 s ticks it
						// fires between 30 and 35 s after it was added.
						if (sendSpanTime > RUN_THRESHOLD) {
							if (checkInfo.timeoutListener != null) {
								checkInfo.timeoutListener.onTimeout(checkInfo.requestCode, checkInfo.resultCode,
										checkInfo.list);
							} else {
								Bundle bundle = new Bundle();
								bundle.putInt("KEY_RESULT", -1000);// 超时类型
								bundle.putSerializable("KEY_LIST", checkInfo.list);
								PushManager.getInstance().sendMessage(checkInfo.resultCode, bundle);
							}

							owner.requests.remove(key);
						} else {
							// Entries may be out of age order, so the scan checks every one.
							continue;
						}
					}
				}
			} else {
				// Clearing the flag first lets the next addRequest start a new timer.
				owner.timerStarted = false;
				owner.cancelTimer();
			}
		}
	}

}
