/*
 * Confirmation handler for dissolving a group: it shows a progress dialog with the dissolving
 * text, may pause the data service, then asks ServiceHelper to dismiss the group whose id was
 * captured at construction.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.PNDataInterface;

class DissolveGroupClickListener implements DialogInterface.OnClickListener {
    final GroupSettingAct activity;
    final int groupId;

    DissolveGroupClickListener(GroupSettingAct groupSettingAct, int groupId) {
        this.activity = groupSettingAct;
        this.groupId = groupId;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.jie_san_zhong);
        try {
            PNDataInterface dataService = ServiceHelper.getInstance().getDataService();
            // The pause happens only when the service exists, reports ready, and its
            // getUnreadCount() equals this group id. A RemoteException is printed, and the dismiss
            // request still goes out.
            if (dataService != null && dataService.isReady() && dataService.getUnreadCount() == this.groupId) {
                dataService.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Nothing in this listener hides the progress dialog shown above.
        ServiceHelper.getInstance().dismissGroup(this.groupId);
    }
}
