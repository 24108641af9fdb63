package cn.Velmeria.PhonePlus.utils;

import cn.Velmeria.PhonePlus.service.VoIPCallService;
import cn.Velmeria.PhonePlus.service.push.CallStateManager;

/**
 * Whether a call is going on: a phone call on the device, or a voice chat of this app.
 */
public final class CallStateUtils {

    private CallStateUtils() {
    }

    /**
     * A phone call of the device is ringing or off hook.
     */
    public static boolean isCallActive() {
        return !CallStateManager.isCallIdle();
    }

    /**
     * A voice chat of this app is calling, ringing or talking.
     */
    public static boolean isBusy() {
        return CallStateManager.isInCall();
    }

    /**
     * A voice chat or a VoIP call is going on, so the microphone and speaker are taken.
     */
    public static boolean isVoipBusy() {
        return isBusy() || VoIPCallService.isCalling();
    }
}
