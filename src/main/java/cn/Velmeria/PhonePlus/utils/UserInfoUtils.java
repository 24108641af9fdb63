package cn.Velmeria.PhonePlus.utils;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.UserDetailManager;

/**
 * The signed-in user's own name and gender, from the cached user detail.
 */
public final class UserInfoUtils {

    private UserInfoUtils() {
    }

    /**
     * "" while the user's detail is not cached.
     */
    public static String getUserName() {
        UserDetail detail = getDetail();
        return detail == null || detail.getName() == null ? "" : detail.getName();
    }

    /**
     * 0 while the user's detail is not cached.
     */
    public static int getUserGender() {
        UserDetail detail = getDetail();
        return detail == null ? 0 : detail.getGender();
    }

    private static UserDetail getDetail() {
        return UserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId());
    }
}
