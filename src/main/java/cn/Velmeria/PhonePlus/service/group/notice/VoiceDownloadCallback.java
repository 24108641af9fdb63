/*
 * Calls endUpload on the owning GroupVoiceSmsHandler when the queued voice download fails. Only
 * onFailure is overridden.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class VoiceDownloadCallback implements HttpErrorCallback {

    final GroupVoiceSmsHandler owner;

    VoiceDownloadCallback(GroupVoiceSmsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String requestUrl, int responseCode, String savePath) {
        owner.endUpload();
    }
}
