/*
 * Pool task queued after every voice recording finishes; it waits one second, then asks
 * ServiceHelper for a user sync.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class ResetRecorderRunnable implements Runnable {
    final VoiceRecordCallback parent;

    ResetRecorderRunnable(VoiceRecordCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            // Any exception, including an interrupt during the sleep, is printed and the sync is
            // skipped.
            Thread.sleep(1000L);
            ServiceHelper.getInstance().requestUserSync();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
