/*
 * Handles the outcome of an audio adapter file download. A usable path goes to
 * LoginEventListener.loadAudioAdapterFile, and if that accepts it the adapter token is written to
 * secondary prefs; every other outcome schedules an alarm through AlarmScheduler.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.push.AlarmScheduler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class AudioAdapterTokenCallback implements HttpErrorCallback {
    final LoginEventListener owner;
    final int adapterToken;

    AudioAdapterTokenCallback(LoginEventListener owner, int adapterToken) {
        this.owner = owner;
        this.adapterToken = adapterToken;
    }

    @Override
    public void onFailure(String url, int errCode, String errMsg) {
        // On errCode 0, errMsg is the downloaded file path. A blank text or a rejected config
        // schedules the alarm instead.
        if (errCode != 0 || StringUtils.isBlank(errMsg)) {
            AlarmScheduler.getInstance().scheduleAlarm();
        } else if (owner.loadAudioAdapterFile(errMsg)) {
            // The token is saved only after a successful load, so a failed download or rejected
            // file leaves the stored token unchanged.
            SharedPrefsFactory.getInstance().getSecondaryPrefs().
                    put("SDKEY_AUDIO_ADAPTER_TOKEN", adapterToken);
        } else {
            AlarmScheduler.getInstance().scheduleAlarm();
        }
    }
}
