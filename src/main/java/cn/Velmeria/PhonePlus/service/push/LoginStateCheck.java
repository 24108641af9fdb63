/*
 * Same test as the contact check: ready exactly while PushManager has push enabled.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.service.LazyCondition;

final class LoginStateCheck extends LazyCondition {

    @Override
    public boolean isReady() {
        return PushManager.getInstance().isPushEnabled();
    }

}
