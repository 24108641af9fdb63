/*
 * Tracks listeners waiting for a user's detail, keyed by user id, and hands results to them.
 * requestUserDetail records the listener and, for the first pending request of a user, its start
 * time. It then makes sure one shared Timer runs UserDetailTimeoutTask. notifyResult clears the
 * user's start time and passes the listener list to a UserDetailCallbackTask on the thread pool.
 * getUserDetail reads the memory cache and falls back to the database.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PesUserDetailManager {

    private static PesUserDetailManager instance = null;
    private Timer timer;
    private UserDetailTimeoutTask timerTask;
    /**
     * Listeners per user id, guarded by callbackLock; an entry is created by the first request for
     * that user.
     */
    SparseArray<List<UserDetailListener>> callbacks = new SparseArray<>();
    /**
     * Start time per user, set only when that user's list is created, so repeated requests do not
     * refresh it; notifyResult removes it.
     */
    SparseArray<Long> requestTimes = new SparseArray<>();
    Object callbackLock = new Object();
    private Object timerLock = new Object();

    public enum EOnGetUserDetail {
        /** 请求超时 */
        TIME_OUT,
        /** 请求失败 */
        FAILED,
        /** 最新的数据 */
        LATEST
    }

    public static final PesUserDetailManager getInstance() {
        if (instance == null) {
            instance = new PesUserDetailManager();
        }

        return instance;
    }

    public void requestUserDetail(int userId, UserDetailListener callback) {
        if (callback == null) {
            return;
        }
        // User id 0 fails at once with FAILED, on the caller's thread and before any locking.
        if (userId == 0) {
            callback.onUserDetailFailed(userId, EOnGetUserDetail.FAILED);
            return;
        }
        synchronized (callbackLock) {
            List<UserDetailListener> callbackList = callbacks.get(userId);
            if (callbackList == null) {
                callbackList = new ArrayList<UserDetailListener>();
                callbacks.put(userId, callbackList);
                requestTimes.put(userId, System.currentTimeMillis());
            }
            callbackList.add(callback);
            // Called on every request; it returns at once when a timer already exists.
            startTimer();
        }
    }

    public UserDetail getUserDetail(int user_id) {
        UserDetail detail = CacheManager.getInstance().getUserDetailCache().get(user_id);
        if (detail == null) {
            // Found rows are cached, but a miss is not, so later calls for that user query the
            // database again.
            detail = UserDetailDao.findByUserId(user_id);
            if (detail != null)
                CacheManager.getInstance().getUserDetailCache().put(user_id, detail);
        }
        return detail;
    }

    public void removeCallback(int userid, UserDetailListener callback) {
        if (userid == 0 || callback == null)
            return;

        synchronized (callbackLock) {
            List<UserDetailListener> callbackList = callbacks.get(userid);
            if (callbackList != null) {
                // Walking backwards keeps indexes valid after each remove, and every entry that is
                // the same instance is removed.
                for (int j = callbackList.size() - 1; j >= 0; j--) {
                    UserDetailListener call = callbackList.get(j);
                    if (call != null && call == callback) {
                        callbackList.remove(j);
                    }
                }
            }
        }
    }

    // 收到用户详情结果后通知等待的回调
    public void notifyResult(final int sessionState, final int userId, final UserDetail user) {
        boolean run = true;
        List<UserDetailListener> listeners = null;

        synchronized (callbackLock) {
            listeners = callbacks.get(userId);
            // Only the start time is removed; the list stays in callbacks, and the same list
            // object goes to the task.
            requestTimes.remove(userId);
            if (listeners == null || listeners.isEmpty()) {
                run = false;
            }
        }

        if (run) {
            // 在回调的时候转到回调线程中执行
            ThreadPoolManager.getInstance().submitTask(new UserDetailCallbackTask(this, sessionState, userId, user, listeners));
        }
    }

    final void cancelTasks() {
        synchronized (timerLock) {
            // Both are cancelled and timer is nulled, so the next startTimer builds a new Timer.
            if (timerTask != null)
                timerTask.cancel();

            if (timer != null)
                timer.cancel();

            timer = null;
        }
    }

    private void startTimer() {
        // Unlocked fast path; the re-check under timerLock keeps two threads from creating two
        // timers.
        if (timer != null)
            return;

        synchronized (timerLock) {
            if (timer == null) {
                timer = new Timer();
                timerTask = new UserDetailTimeoutTask(this);
                // First run after 1000 ms, then every 5000 ms until cancelTasks.
                timer.schedule(timerTask, 1000, 5000);
            }
        }
    }

    public static void sendUserDetailMessage(UserDetail userDetail) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", userDetail.getUserId());
        bundle.putSerializable("KEY_USER_DETAIL", userDetail.clone());
        PushManager.getInstance().sendMessage(1000018, bundle);
    }

}
