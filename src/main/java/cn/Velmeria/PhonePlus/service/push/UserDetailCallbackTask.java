/*
 * Delivers the outcome of one user-detail request. On result 0 it caches and stores the detail,
 * broadcasts it, and then hands it to each waiting listener. On any other result each listener is
 * told the request failed, with LATEST for 1020006 and FAILED otherwise. Listeners are called
 * while manager.callbackLock is held, and the list is emptied afterwards.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;

import java.util.List;

class UserDetailCallbackTask implements Runnable {
	final PesUserDetailManager manager;
	final int resultCode;
	final int userId;
	final UserDetail detail;
	final List callbacks;

	UserDetailCallbackTask(PesUserDetailManager manager, int result, int userId, UserDetail detail,
			List listener) {
		this.manager = manager;
		this.resultCode = result;
		this.userId = userId;
		this.detail = detail;
		this.callbacks = listener;
	}

	@Override
	public void run() {
		if (resultCode == 0) {
			// 先存内存
			CacheManager.getInstance().getUserDetailCache().put(userId, detail);

			// 存数据库
			UserDetailDao.insertViaProvider(detail);

			// 存完再发通知
			PesUserDetailManager.sendUserDetailMessage(detail);
		}

		synchronized (manager.callbackLock) {
			if (resultCode == 0) {
				// Each pass takes the head, so listeners run in the order they were added; null
				// entries are skipped.
				for (int i = callbacks.size() - 1; i >= 0; i--) {
					UserDetailListener listener = (UserDetailListener) callbacks.remove(0);
					if (listener != null) {
						listener.onUserDetail(userId, detail);
					}
				}
			} else {
				int size = callbacks.size();
				PesUserDetailManager.EOnGetUserDetail failed = PesUserDetailManager.EOnGetUserDetail.FAILED;

				if (resultCode == 1020006) {
					failed = PesUserDetailManager.EOnGetUserDetail.LATEST;
				}

				for (int i = size - 1; i >= 0; i--) {
					UserDetailListener listener = (UserDetailListener) callbacks.remove(0);
					if (listener != null) {
						listener.onUserDetailFailed(userId, failed);
					}
				}
			}

			callbacks.clear();

		}
	}
}
