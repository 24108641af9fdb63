package cn.Velmeria.PhonePlus.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

/**
 * A click listener that tells its subclass whether the network is up, whether the user is online
 * with the server, and whether this click came too soon after the last one it handled. With an
 * alert set, a click while offline also shows why, as a toast or a dialog.
 */
public abstract class ExtendOnClickListener implements View.OnClickListener {

    public enum EAlertType {
        TOAST, DIALOG
    }

    /** Clicks closer together than this many milliseconds count as repeats. */
    private final int minInterval;
    private long lastClickTime;
    private EAlertType alertType;
    private Context alertContext;
    /** 1: only the network is checked for the alert; 2: the network and being online. */
    private int alertLevel = 2;

    public ExtendOnClickListener() {
        this(500);
    }

    public ExtendOnClickListener(int minInterval) {
        this.minInterval = minInterval;
    }

    public ExtendOnClickListener setAlert(EAlertType type, Context context) {
        return setAlert(type, context, 2);
    }

    public ExtendOnClickListener setAlert(EAlertType type, Context context, int level) {
        this.alertType = type;
        this.alertContext = context;
        this.alertLevel = level;
        return this;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = lastClickTime != 0 && now - lastClickTime < minInterval;
        if (!repeated) {
            lastClickTime = now;
        }
        boolean networkAvailable = DeviceUtil.isNetworkAvailable();
        boolean online = isOnline();
        if (alertType != null && !repeated) {
            if (!networkAvailable) {
                alert(StringResources.dang_qian_wang_luo_bu_ky);
            } else if (alertLevel > 1 && !online) {
                alert(StringResources.wang_luo_lian_jie_shi_b);
            }
        }
        onClick(networkAvailable, online, repeated, v);
    }

    /**
     * @param networkAvailable the device has a network
     * @param online the service is bound and logged in to the server
     * @param repeated the click came within the interval of the last handled one
     */
    public abstract void onClick(boolean networkAvailable, boolean online, boolean repeated, View v);

    private static boolean isOnline() {
        ServiceHelper helper = ServiceHelper.getInstance();
        try {
            return helper.isConnected() && helper.getDataService().isOnline();
        } catch (RemoteException e) {
            return false;
        }
    }

    private void alert(int messageId) {
        if (alertType == EAlertType.TOAST) {
            Toast.makeText(alertContext, messageId, Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(alertContext).setTitle(StringResources.ti_shi).setMessage(messageId)
                    .setPositiveButton(StringResources.que_ding, null).show();
        }
    }
}
