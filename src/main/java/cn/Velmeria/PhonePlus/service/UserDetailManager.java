/*
 * Singleton for user details with a read path and a request path. getUserDetail returns a clone of
 * a fixed detail for user id 10000; for other ids it reads the memory cache, then the database,
 * caching what it finds. requestUserDetail goes through ServiceHelper.verifyToken.
 * notifyDetailCallbacks later hands the outcome, on a pool thread, to the listeners queued by
 * addDetailCallback. The static helpers post detail updates through HandlerManager and start
 * UserDetailLoadTask lookups.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class UserDetailManager {
    /**
     * The fixed detail for user id 10000 takes its tel from that id and its name from a string
     * resource, so the constructor needs the application context.
     */
    private UserDetailManager()
    {
        lock = new Object();
        pendingCallbacks = new SparseArray<>();
        assistantDetail = new UserDetail();
        assistantDetail.setUserId(10000);
        assistantDetail.setTel(String.valueOf(10000));
        assistantDetail.setName(PNApplication.getAppContext().getResources().getString(StringResources.feng_liao_zhu_shou));
    }

    public static synchronized UserDetailManager getInstance()
    {
        if(instance == null)
        {
            instance = new UserDetailManager();
        }
        return instance;
    }

    public void addDetailCallback(int userId, UserDetailListener helper)
    {
        // User id 0 and null listeners are ignored. A listener added twice is kept twice and
        // called twice.
        if(userId != 0 && helper != null)
        {
            synchronized(lock)
            {
                List<UserDetailListener> list = pendingCallbacks.get(userId);
                if(list == null)
                {
                    list = new ArrayList<>();
                    pendingCallbacks.put(userId, list);
                }
                list.add(helper);
            }
        }
    }

    public UserDetail getUserDetail(int uid)
    {
        UserDetail userdetail = null;
        // Callers get a clone for user 10000, not the shared instance.
        if(uid == 10000)
        {
            userdetail = assistantDetail.clone();
        } else
        {
            userdetail = CacheManager.getInstance().getUserDetailCache().get(Integer.valueOf(uid));
            if(userdetail == null)
            {
                // A database miss returns null and caches nothing, so later calls query again.
                userdetail = UserDetailDao.findByUserId(uid);
                if(userdetail != null)
                {
                    CacheManager.getInstance().getUserDetailCache().put(Integer.valueOf(uid), userdetail);
                }
            }
        }
        return userdetail;
    }

    /**
     * The argument order differs from the notifier's constructor: requestType becomes its
     * resultCode, where 0 means success.
     */
    public void notifyDetailCallbacks(int requestType, int userId, UserDetail userdetail)
    {
        ThreadPoolManager.getInstance().submitTask(new UserDetailCallbackNotifier(this, userId, requestType, userdetail));
    }

    public void requestUserDetail(int uid, int requestType)
    {
        ServiceHelper.getInstance().verifyToken(uid, requestType);
    }

    public static void sendUserDetailUpdate(UserDetail userdetail)
    {
        sendUserDetailUpdateWithTag(userdetail, null);
    }

    public static void sendUserDetailUpdateWithTag(UserDetail userdetail, Object tag)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", userdetail.getUserId());
        // The bundle carries a clone of the detail and its user id, and msg.obj carries the
        // optional tag.
        bundle.putSerializable("KEY_USER_DETAIL", userdetail.clone());
        Message msg = Message.obtain();
        msg.what = 2003;
        msg.obj = tag;
        msg.setData(bundle);
        HandlerManager.getInstance().dispatchMessage(msg);
    }

    public static Future<?> fetchUserDetailAsync(int userId, UserDetailCallback usermatchcallback)
    {
        // A null callback returns null without submitting anything. Otherwise the caller gets the
        // pool future, which can be passed to cancelFuture.
        if(usermatchcallback == null)
        {
            return null;
        } else
        {
            Runnable runnable = new UserDetailLoadTask(usermatchcallback, userId);
            return ThreadPoolManager.getInstance().submitTask(runnable);
        }
    }

    private static UserDetailManager instance;
    /**
     * Guards pendingCallbacks, which UserDetailCallbackNotifier also reads and empties under this
     * lock.
     */
    Object lock;
    SparseArray<List<UserDetailListener>> pendingCallbacks;
    private UserDetail assistantDetail;
}
