/*
 * Dialog button handler that empties the publish screen's attachment list and starts video
 * recording with request code 101. Only when that start returns true does it ask the service for a
 * user update, and it prints any RemoteException instead of passing it on.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.Activity.other.VideoRecordAct;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class ClearAndRecordVideoListener implements DialogInterface.OnClickListener {
    final PublishBlogAct activity;

    ClearAndRecordVideoListener(PublishBlogAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.attachments.clear();
        if (VideoRecordAct.startVideoRecord(activity, 101)) {
            try {
                ServiceHelper.getInstance().requestUserUpdate();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
