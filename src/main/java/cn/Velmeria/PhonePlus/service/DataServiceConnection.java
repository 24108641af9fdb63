/*
 * Tracks the binding to the data service for ServiceHelper. On connect it stores the interface
 * from PNDataStub and marks it online, both under the helper's lock. Outside the lock it restores
 * the login session from the last user id when the current session has no auth key, then calls
 * disconnect on the helper. On disconnect it clears the binding flags and the interface under the
 * same lock.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

final class DataServiceConnection implements ServiceConnection {
    final ServiceHelper service;

    DataServiceConnection(ServiceHelper helper)
    {
        service = helper;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        Log.w("ServiceHelper", "DataService Disconnected.");
        // These fields are reset under ServiceHelper.lock, the lock onServiceConnected also takes,
        // so a reader holding it sees all three change together.
        synchronized(service.lock)
        {
            service.dataBinding = false;
            service.pushConnected = false;
            service.dataService = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        Log.i("ServiceHelper", "DataService Connected.");
        synchronized(service.lock)
        {
            service.pushConnected = true;
            service.dataService = cn.Velmeria.PhonePlus.service.data.PNDataStub.asInterface(ibinder);
            try
            {
                // Any exception from setOnline is swallowed, so the interface stays recorded even
                // if marking it online fails.
                service.dataService.setOnline(true);
            }
            catch(Exception exception1) { }
        }
        MasterInfo masterinfo = LoginSession.getInstance().getMasterInfo();
        // With no auth key, the session is rebuilt from the last logged-in user id. It first gets
        // an info carrying just that id, then the stored row if MasterInfoTable has one. A last id
        // of 0 leaves the session unchanged.
        if(StringUtils.isBlank(masterinfo.getAuthKey()))
        {
            int lastUserId = LoginSession.getLastLoginUserId();
            if(lastUserId != 0)
            {
                masterinfo.setUserId(lastUserId);
                LoginSession.getInstance().setMasterInfo(masterinfo);
                MasterInfo storedInfo = MasterInfoTable.queryByUserId(lastUserId);
                if(storedInfo != null)
                {
                    LoginSession.getInstance().setMasterInfo(storedInfo);
                }
            }
        }
        service.disconnect();
    }
}
