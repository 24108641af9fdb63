/*
 * Reacts to a data-service callback by clearing notifications, releasing the remote data service
 * and then resetting the assist type to 0.
 */
package cn.Velmeria.PhonePlus;

import android.os.RemoteException;

import cn.Velmeria.PhonePlus.service.NotificationHelper;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.DataService;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;

class ConnectionCallback implements DataService {
    final PNApplication application;

    ConnectionCallback(PNApplication application) {
        this.application = application;
    }

    @Override
    public void setOnline(boolean success) {
        NotificationHelper.cancelSecretNotify();
        PNDataInterface dataService;
        try {
            dataService = ServiceHelper.getInstance().getDataService();
            if (dataService != null) {
                // Chat notifications are cleared only when the service reports it is not ready;
                // the release on the next step happens either way.
                if (!dataService.isReady()) {
                    NotificationHelper.cancelChatNotify();
                }
                dataService.release();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // This line sits after the try/catch, so the reset runs even when a RemoteException was
        // printed or no data service was returned.
        ServiceHelper.getInstance().setAssistType((byte) 0);
    }
}
