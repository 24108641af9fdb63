package cn.Velmeria.PhonePlus.utils;

import android.os.RemoteException;

import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.VoIPCallService;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;

/**
 * Whether a call of this app is going on. The call and chat room states live in the remote
 * process and are read through the data service; while it is not bound, nothing counts as busy.
 */
public final class CallStateUtils {

    private CallStateUtils() {
    }

    /**
     * A voice call is in progress.
     */
    public static boolean isCallActive() {
        try {
            return ServiceHelper.getInstance().getDataService().isCallActive();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * A voice call is calling, ringing or talking, or the user is in a chat room.
     */
    public static boolean isBusy() {
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            return dataService.isInCall() || dataService.isInRoom();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The microphone and speaker are taken: by a voice call, a chat room or a VoIP call.
     */
    public static boolean isVoipBusy() {
        return isBusy() || isCallActive() || VoIPCallService.isCalling();
    }
}
