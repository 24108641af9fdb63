package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

/**
 * If getValue returns no callback, the task does nothing.
 */
final class UserDetailLoadTask extends ValueRunnable<UserDetailCallback> {
    final int userId;

    UserDetailLoadTask(UserDetailCallback usermatchcallback, int uid)
    {
        super(usermatchcallback);
        userId = uid;
    }

    @Override
    public void run()
    {
        UserDetailCallback usermatchcallback = getValue();
        if(usermatchcallback != null)
        {
            // A non-blank remark name takes precedence over the detail's own name.
            NameValues namevalues = NameResolver.loadName(userId);
            String s = null;
            if(namevalues != null)
            {
                s = namevalues.getRemarkName();
            }
            UserDetail userdetail = UserDetailManager.getInstance().getUserDetail(userId);
            if(userdetail == null)
            {
                // On a miss, the listener is registered before the request goes out, so a fast
                // reply still finds it.
                UserDetailManager.getInstance().addDetailCallback(userId, new UserDetailLoadCallback(this, usermatchcallback, s));
                UserDetailManager.getInstance().requestUserDetail(userId, 0);
            } else
            {
                String s1;
                if(StringUtils.isBlank(s))
                {
                    s1 = userdetail.getName();
                } else
                {
                    s1 = s;
                }
                usermatchcallback.onUserDetailLoaded(userId, userdetail, s1);
            }
        }
    }
}
