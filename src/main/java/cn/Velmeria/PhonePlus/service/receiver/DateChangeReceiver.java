package cn.Velmeria.PhonePlus.service.receiver;

import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * ClassName:DateChangeReceiver.java<br>
 * Function: 日期改变广播
 */
public class DateChangeReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base call runs first, so the service is ensured or booted before the date handling
        // below.
        super.onReceive(context, intent);
        // The push service takes the server time again from the new date.
        ServiceHelper.getInstance().resetTimeBase();
    }

}
