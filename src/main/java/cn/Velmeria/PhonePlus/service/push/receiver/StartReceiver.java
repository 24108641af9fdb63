/*
 * Kills the app's own process when the KILL action arrives, and for any other broadcast starts the
 * push and data services.
 */
package cn.Velmeria.PhonePlus.service.push.receiver;

import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.service.data.PNDataService;
import cn.Velmeria.PhonePlus.service.push.PNPushService;
import cn.Velmeria.PhonePlus.service.receiver.BaseReceiver;

public class StartReceiver extends BaseReceiver {
    static String logTag = "StartReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.Velmeria.PhonePlus.action.KILL".equals(intent.getAction())) {
            // The process ends here, so the base receiver is not called on this path.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            context.startService(new Intent(context, PNPushService.class));

            context.startService(new Intent(context, PNDataService.class));

            super.onReceive(context, intent);
        }
    }
}
