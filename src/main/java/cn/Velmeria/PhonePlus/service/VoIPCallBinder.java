/*
 * Binder that gives bound clients the VoIPCallService it was created with.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Binder;

public class VoIPCallBinder extends Binder {
    final VoIPCallService service;

    public VoIPCallBinder(final VoIPCallService service) {
        this.service = service;
    }

    public VoIPCallService getService() {
        return this.service;
    }
}
