/*
 * Delivers the outcome of a user detail request to every listener waiting for that user. run takes
 * the listener list from UserDetailManager.pendingCallbacks under the manager's lock. For result
 * code 0 it passes the detail to each listener; otherwise it reports a failure reason. Listeners
 * are removed as they are called, so each one is notified once.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;

import java.util.List;

class UserDetailCallbackNotifier implements Runnable {

    final UserDetailManager owner;
    final int userId;
    final int resultCode;
    final UserDetail detail;

    UserDetailCallbackNotifier(UserDetailManager manager, int uid, int resultCode, UserDetail userDetail)
    {
        owner = manager;
        userId = uid;
        this.resultCode = resultCode;
        detail = userDetail;
    }

    @Override
    public void run()
    {
        List list;
        int count;
        // Listeners run while the manager's lock is held, so addDetailCallback on another thread
        // blocks until delivery ends.
        synchronized(owner.lock)
        {
            list = (List)owner.pendingCallbacks.get(userId);
            if(list != null && !list.isEmpty())
            {
                count = list.size();
                if(resultCode == 0)
                {
                    // The counter only sets how many passes to make. Each pass removes the front
                    // element, so listeners are called in the order they were added.
                    for(int l = count - 1; l >= 0; l--)
                    {
                        UserDetailListener listener = (UserDetailListener)list.remove(0);
                        if(listener != null)
                        {
                            listener.onUserDetail(userId, detail);
                        }
                    }

                } else
                {
                    PesUserDetailManager.EOnGetUserDetail reason;
                    // Result code 1020006 maps to LATEST, and any other non-zero code maps to
                    // FAILED.
                    if(resultCode == 1020006)
                    {
                        reason = PesUserDetailManager.EOnGetUserDetail.LATEST;
                    } else
                    {
                        reason = PesUserDetailManager.EOnGetUserDetail.FAILED;
                    }
                    for(int j = count - 1; j >= 0; j--)
                    {
                        UserDetailListener listener = (UserDetailListener)list.remove(0);
                        if(listener != null)
                        {
                            listener.onUserDetailFailed(userId, reason);
                        }
                    }

                }
                // The emptied list stays in pendingCallbacks under this user id, and the next
                // addDetailCallback for the user adds to it.
                list.clear();
            }
        }
    }
}
