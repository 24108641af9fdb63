package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.UserConfig;

public interface UserConfigCallback {
    /**
     * obj is the holder's referent and may be null once collected.
     */
    void onUserConfigLoaded(int callbacktype, UserConfig userconfig, Object obj);
}
