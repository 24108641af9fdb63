/*
 * Clears local contact data after a changed phone number is stored. It deletes contacts with null
 * selection arguments, posts message 1000028, then submits a contact sync with an empty string.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.push.ContactSyncManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class ClearLocalDataTask implements Runnable {
    final LoginEventListener owner;

    ClearLocalDataTask(LoginEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PNContactTable.deleteContacts(null, null);
        PushManager.getInstance().sendMessage(1000028, null);
        ContactSyncManager.getInstance().submitSync("");
    }
}
