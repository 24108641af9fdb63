/*
 * Lazy task queued by LoginResultTask when the logged-in user has no local detail row; it deletes
 * that user's directories through SdCardManager.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LazyTask;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class SdCardCleanupCallback implements LazyTask {
    final LoginResultTask owner;
    final MasterInfo info;

    SdCardCleanupCallback(LoginResultTask owner, MasterInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        SdCardManager.deleteUserDirs(info.getUserId());
    }
}
