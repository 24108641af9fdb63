/*
 * Starts an avatar download for one user at a requested size. It builds the sized avatar URL and
 * picks that user's temp directory. An AvatarDownloadCallback built from this runnable later posts
 * the decoded bitmap to this runnable's handler.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.os.Handler;

import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class AvatarDownloadRunnable implements Runnable {
    
    final int userId;
    final int size;
    /**
     * Target of message 0, whose obj is the decoded bitmap sent by AvatarDownloadCallback.
     */
    final Handler handler;
    final AvatarPreViewAct activity;
    
    AvatarDownloadRunnable(AvatarPreViewAct avatarPreViewAct, int userId, int size, Handler handler) {
        activity = avatarPreViewAct;
        this.userId = userId;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public void run() {
        String url = PhonePlusApi.buildAvatarUrlSized(userId, size);
        String directory = SdCardManager.getPublishTempDirPath(userId);
        // The same directory string is passed as both the first and the third argument.
        PhonePlusApi.downloadFileWithListener(directory, url, directory, new AvatarDownloadCallback(this));
    }
}
