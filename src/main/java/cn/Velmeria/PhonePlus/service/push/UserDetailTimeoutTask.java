/*
 * Periodic check under callbackLock that fails every user-detail request waiting over 30 s with
 * TIME_OUT and drops its listeners. When no request is waiting it calls cancelTasks.
 */
package cn.Velmeria.PhonePlus.service.push;

import java.util.List;
import java.util.TimerTask;

class UserDetailTimeoutTask extends TimerTask {
	final PesUserDetailManager manager;

	UserDetailTimeoutTask(PesUserDetailManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		synchronized (manager.callbackLock) {
			int itemsLeft = manager.requestTimes.size();
			if (itemsLeft > 0) {
				final long currTime = System.currentTimeMillis();
				// Walking the indexes downward keeps the entries still to be visited in place
				// while visited ones are removed by key.
				for (int i = itemsLeft - 1; i >= 0; i--) {
					int key = manager.requestTimes.keyAt(i);
					long startTime = (Long) manager.requestTimes.get(key, 0L);
					// A start time of 0, the default for an absent key, is skipped.
					if (startTime != 0) {
						// 超时设定为30秒
						if (currTime - startTime > 30000L) {
							manager.requestTimes.remove(key);

							List listeners = (List) manager.callbacks.get(key);

							// 获取失败，回调提示
							if (listeners != null) {
								final int size = listeners.size();
								for (int j = 0; j < size; j++) {
									UserDetailListener listener = (UserDetailListener) listeners.remove(0);
									if (listener != null) {
										listener.onUserDetailFailed(key, PesUserDetailManager.EOnGetUserDetail.TIME_OUT);
									}
								}

								manager.callbacks.remove(key);
							}
						}
					}
				}
			} else {
				manager.cancelTasks();
			}
		}
	}
}
