/*
 * Keeps ServiceHelper's pair of messengers in step with the push service binding. On connect it
 * wraps the binder in a Messenger for outgoing messages and creates a reply Messenger backed by a
 * Handler with ServiceMessageHandler, both under the helper's lock. On disconnect it clears both
 * messengers and the flags.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import cn.Velmeria.PhonePlus.listeners.ServiceMessageHandler;

final class PesServiceConnection implements ServiceConnection {
    final ServiceHelper service;

    PesServiceConnection(ServiceHelper helper)
    {
        service = helper;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        Log.w("ServiceHelper", "PesService Disconnected.");
        synchronized(service.lock)
        {
            service.pushBinding = false;
            service.dataConnected = false;
            service.replyMessenger = null;
            service.pushMessenger = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        Log.i("ServiceHelper", "PesService connected.");
        synchronized(service.lock)
        {
            service.dataConnected = true;
            service.pushMessenger = new Messenger(ibinder);
            // new Handler(callback) binds to the current thread's Looper. ServiceConnection
            // callbacks run on the main thread, so replies are handled there.
            service.replyMessenger = new Messenger(new Handler(new ServiceMessageHandler()));
        }
        service.disconnect();
    }
}
