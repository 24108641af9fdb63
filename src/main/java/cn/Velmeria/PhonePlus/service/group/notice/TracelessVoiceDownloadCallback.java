/*
 * Calls endUpload on the owning traceless voice handler when its voice download fails. It
 * overrides only onFailure.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class TracelessVoiceDownloadCallback implements HttpErrorCallback {

    final GroupVoiceTracelessSmsHandler owner;

    TracelessVoiceDownloadCallback(GroupVoiceTracelessSmsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String requestUrl, int responseCode, String savePath) {
        owner.endUpload();
    }
}
