/*
 * Opens the activity page whose URL comes from AppConfigManager when the entry on MineAct is
 * tapped, and ignores repeated clicks. If the activity's red dot is showing, the tap first
 * requires a logged-in user. It then stores the URL as the latest seen one, clears the dot flag in
 * MineTipDot and hides the dot before the page opens.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.public_account.ThreadDetailAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class ActivityUrlClickListener extends ExtendOnClickListener {
    final MineAct activity;

    ActivityUrlClickListener(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (repeated) {
            return;
        }

        String url = AppConfigManager.getInstance().getActivityUrl();
        if (ViewUtils.isVisible(activity.activityDot)) {
            // A user id of zero or below ends the tap here, so while the dot is visible nothing
            // opens and the dot stays.
            if (LoginSession.getInstance().getUserId() <= 0) {
                return;
            }

            SharedPrefsProvider.getCurrentUserPrefs().edit().putString("SDKEY_LATEST_ACTIVITY_URL", url).apply();
            TipDot.getTipDotFactory(MineTipDot.class).setHasActivityDot(false);
            ViewUtils.setVisibilityIfChanged(activity.activityDot, View.GONE);
        }
        ThreadDetailAct.start(activity.getAppContext(), url, "");
    }
}
