/*
 * Dialog button handler that shows a progress dialog, logs out through the service helper, then
 * empties the shared object cache. Unlike the clear-cache confirmation, all of this runs inside
 * the click callback, and the activity's own logout is not called.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;

class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    final SettingAct activity;

    ClearDataConfirmListener(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.qing_saodeng);
        ServiceHelper.getInstance().logout();
        CacheManager.getInstance().getObjectCache().evictAll();
    }
}
