package cn.Velmeria.PhonePlus.service.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.service.ChatroomService;
import cn.Velmeria.PhonePlus.service.data.handler.DateChangeHandler;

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
        try {
            // The handler may be null; handleDateChange still runs in that case.
            DateChangeHandler handler = ChatroomService.getInstance().getDateChangeHandler();
            if (handler != null) {
                handler.onDateChanged();
            }
            ChatroomService.getInstance().handleDateChange();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
