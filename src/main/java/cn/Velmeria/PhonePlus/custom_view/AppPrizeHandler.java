/*
 * Handles the reply to the request that AppStateClickListener sends for a state-3 app. Codes 0 and
 * -4 delete the app's record from AppInfoDao, and every code is passed to PrizeResultRunnable for
 * the dialog updates.
 */
package cn.Velmeria.PhonePlus.custom_view;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.AppInfoDao;
import cn.Velmeria.PhonePlus.service.http_handlers.AppStateUpdateHandler;

class AppPrizeHandler extends AppStateUpdateHandler {

    final AppStateClickListener clickListener;
    final BaseActivity activity;

    AppPrizeHandler(AppStateClickListener clickListener, String paramHeader, int appId, int action, BaseActivity activity) {
        super(paramHeader, appId, action);
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String msg) {
        // -4: prize already received
        if (code == 0 || code == -4) {
            AppInfoDao.deleteById(clickListener.button.appInfo.id);
        }
        // The dialog updates are posted through HandlerManager's main handler instead of being
        // done in this method.
        HandlerManager.getMainHandler().post(new PrizeResultRunnable(this, code));
    }
}
