package cn.Velmeria.PhonePlus.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * ClassName:BaseReceiver.java<br>
 * Function: 广播接收者基类
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Subclasses call this first, so every broadcast either keeps the services bound or
        // starts BootService when they are not.
        if (isAppReady()) {
            ServiceHelper.getInstance().connect();
        } else {
            context.startService(new Intent(context, BootService.class).setAction("cn.Velmeria.PhonePlus.action.BOOT"));
        }
    }

    /**
     * 功能:判断应用当前是否处于核心可运行状态<br>
     * 
     * @return true 处于核心可运行状态,false 否
     * 
     */
    protected boolean isAppReady() {
        // Ready while ServiceHelper holds both services; otherwise the boot path binds them.
        return ServiceHelper.getInstance().isConnected();
    }

}
