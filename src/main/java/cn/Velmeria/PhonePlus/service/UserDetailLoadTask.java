/*
 * Looks up a user's detail for the callback held by ValueRunnable, on whichever thread runs the
 * task. It resolves the remark name first. When UserDetailManager finds the detail in cache or
 * database, it calls back at once. Otherwise it registers a UserDetailLoadCallback and asks the
 * manager to request the detail, so the answer arrives later through UserDetailCallbackNotifier.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

final class UserDetailLoadTask extends ValueRunnable<UserDetailCallback> {
    final int userId;

    UserDetailLoadTask(UserDetailCallback callback, int uid)
    {
        super(callback);
        userId = uid;
    }

    @Override
    public void run()
    {
        UserDetailCallback callback = getValue();
        // With no callback there is nobody to notify, so the lookup is skipped entirely.
        if(callback != null)
        {
            // A non-blank remark name takes precedence over the detail'remark own name.
            NameValues nameValues = NameResolver.loadName(userId);
            String remark = null;
            if(nameValues != null)
            {
                remark = nameValues.getRemarkName();
            }
            UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
            if(detail == null)
            {
                // The listener is registered before the request is sent, so it is already queued
                // when the notifier runs.
                UserDetailManager.getInstance().addDetailCallback(userId, new UserDetailLoadCallback(this, callback, remark));
                UserDetailManager.getInstance().requestUserDetail(userId, 0);
            } else
            {
                String displayName;
                if(StringUtils.isBlank(remark))
                {
                    displayName = detail.getName();
                } else
                {
                    displayName = remark;
                }
                callback.onUserDetailLoaded(userId, detail, displayName);
            }
        }
    }
}
