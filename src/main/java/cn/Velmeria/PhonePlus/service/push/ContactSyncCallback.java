/*
 * Queued job that, when run, chooses the md5 to compare against (empty when clearMd5 is set,
 * otherwise the saved SDKEY_SYNC_CONTACTS_MD5 value) and passes it to the owner's submitSync.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.service.LazyTask;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

/**
 * 通讯录同步项
 */
class ContactSyncCallback implements LazyTask {
    final ContactSyncManager owner;
    final boolean clearMd5;

    ContactSyncCallback(ContactSyncManager owner, boolean clearMd5) {
        this.owner = owner;
        this.clearMd5 = clearMd5;
    }

    @Override
    public void run() {
        String md5 = clearMd5 ? "" : SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SYNC_CONTACTS_MD5");
        owner.submitSync(md5);
    }
}
