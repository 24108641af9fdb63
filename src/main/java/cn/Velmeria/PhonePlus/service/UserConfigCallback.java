package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.UserConfig;

public interface UserConfigCallback {
    /**
     * referent is the holder's referent and may be null once collected.
     */
    void onUserConfigLoaded(int requestType, UserConfig userConfig, Object referent);
}
