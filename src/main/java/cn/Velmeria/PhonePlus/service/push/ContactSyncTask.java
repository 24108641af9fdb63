/*
 * Thread-pool job that runs the owner's doSync with the md5 captured when ContactSyncCallback
 * submitted it.
 */
package cn.Velmeria.PhonePlus.service.push;

/**
 * 同步通讯录任务
 */
class ContactSyncTask implements Runnable {
    final ContactSyncManager owner;
    final String md5;

    ContactSyncTask(ContactSyncManager owner, String md5) {
        this.owner = owner;
        this.md5 = md5;
    }

    @Override
    public void run() {
        owner.doSync(md5);
    }
}
