package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class UserDetailLoadCallback implements UserDetailListener {

    final UserDetailLoadTask owner;
    final UserDetailCallback callback;
    final String name;

    UserDetailLoadCallback(UserDetailLoadTask usermatchtask, UserDetailCallback usermatchcallback, String s)
    {
        owner = usermatchtask;
        callback = usermatchcallback;
        name = s;
    }

    /**
     * A blank remark falls back to the name in the fetched detail.
     */
    @Override
    public void onUserDetail(int uid, UserDetail userdetail)
    {
        String s = name;
        if(StringUtils.isBlank(s))
        {
            s = userdetail.getName();
        }
        callback.onUserDetailLoaded(uid, userdetail, s);
    }

    @Override
    public void onUserDetailFailed(int uid, PesUserDetailManager.EOnGetUserDetail eongetuserdetail)
    {
        // Every failure reason, LATEST included, is passed on as-is.
        callback.onUserDetailRequested(uid, eongetuserdetail);
    }
}
