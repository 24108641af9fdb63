package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

import java.util.List;

/**
 * Delivers to every listener waiting on one user, while holding the manager's lock, so concurrent
 * adds wait until delivery ends.
 */
class UserDetailCallbackNotifier implements Runnable {

    final UserDetailManager owner;
    final int userId;
    final int resultCode;
    final UserDetail detail;

    UserDetailCallbackNotifier(UserDetailManager userdetailmanager, int uid, int i, UserDetail userdetail)
    {
        owner = userdetailmanager;
        userId = uid;
        resultCode = i;
        detail = userdetail;
    }

    @Override
    public void run()
    {
        List list;
        int i;
        synchronized(owner.lock)
        {
            list = (List)owner.pendingCallbacks.get(userId);
            if(list != null && !list.isEmpty())
            {
                i = list.size();
                // Code 0 delivers the detail. Any other code reports a failure.
                if(resultCode == 0)
                {
                    for(int l = i - 1; l >= 0; l--)
                    {
                        // Removes from the front once per original entry, so listeners are called
                        // in the order they were added.
                        UserDetailListener userdetailcallbackhelper1 = (UserDetailListener)list.remove(0);
                        if(userdetailcallbackhelper1 != null)
                        {
                            userdetailcallbackhelper1.onUserDetail(userId, detail);
                        }
                    }

                } else
                {
                    PesUserDetailManager.EOnGetUserDetail eongetuserdetail;
                    // 1020006 reports LATEST; any other nonzero code reports FAILED.
                    if(resultCode == 1020006)
                    {
                        eongetuserdetail = PesUserDetailManager.EOnGetUserDetail.LATEST;
                    } else
                    {
                        eongetuserdetail = PesUserDetailManager.EOnGetUserDetail.FAILED;
                    }
                    for(int j = i - 1; j >= 0; j--)
                    {
                        UserDetailListener userdetailcallbackhelper = (UserDetailListener)list.remove(0);
                        if(userdetailcallbackhelper != null)
                        {
                            userdetailcallbackhelper.onUserDetailFailed(userId, eongetuserdetail);
                        }
                    }

                }
                // A listener added during the loops, on the same thread, is dropped here without
                // being called.
                list.clear();
            }
        }
    }
}
