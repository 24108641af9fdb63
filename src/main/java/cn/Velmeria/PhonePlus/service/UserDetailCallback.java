/*
 * Callback pair for user-detail lookups: one reports how the request went, the other delivers the
 * loaded detail with a caller tag.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;

public interface UserDetailCallback {
    void onUserDetailRequested(int userId, PesUserDetailManager.EOnGetUserDetail result);

    void onUserDetailLoaded(int userId, UserDetail userDetail, String callerTag);
}
