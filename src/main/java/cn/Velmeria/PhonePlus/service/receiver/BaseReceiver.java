package cn.Velmeria.PhonePlus.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.ChatroomService;

/**
 * ClassName:BaseReceiver.java<br>
 * Function: 广播接收者基类
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Subclasses call this first, so every broadcast either keeps ChatroomService running or
        // starts BootService when the app is not ready.
        if (isAppReady()) {
            ChatroomService.getInstance().ensureRunning();
        } else {
            BootService.start(context);
        }
    }

    /**
     * 功能:判断应用当前是否处于核心可运行状态<br>
     * 
     * @return true 处于核心可运行状态,false 否
     * 
     */
    protected boolean isAppReady() {
        // Only state 1 counts as ready; any other value takes the boot path.
        int systemState = PNApplication.getSystemState();
        return systemState == 1;
    }

}
