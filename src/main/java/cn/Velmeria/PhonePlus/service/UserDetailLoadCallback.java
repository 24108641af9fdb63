/*
 * Listener that UserDetailLoadTask registers when a detail is not available locally. It forwards a
 * fetched detail to the caller's UserDetailCallback with the remark as display name, or the
 * detail's own name when the remark is blank. Failures are passed on with their reason.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.UserDetailListener;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class UserDetailLoadCallback implements UserDetailListener {

    final UserDetailLoadTask owner;
    final UserDetailCallback callback;
    final String name;

    UserDetailLoadCallback(UserDetailLoadTask task, UserDetailCallback userCallback, String remark)
    {
        owner = task;
        callback = userCallback;
        name = remark;
    }

    @Override
    public void onUserDetail(int uid, UserDetail detail)
    {
        String displayName = name;
        if(StringUtils.isBlank(displayName))
        {
            displayName = detail.getName();
        }
        callback.onUserDetailLoaded(uid, detail, displayName);
    }

    @Override
    public void onUserDetailFailed(int uid, PesUserDetailManager.EOnGetUserDetail resultCode)
    {
        callback.onUserDetailRequested(uid, resultCode);
    }
}
