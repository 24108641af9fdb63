/*
 * Handles the price response for MineAct by setting the tip labels on the gold and call-duration
 * buttons. A label shows only when its amount is positive and the month stored for that tip
 * differs from the current server month. Otherwise it becomes INVISIBLE, and errors change
 * nothing.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import java.util.Calendar;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.PriceResponse;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class GoldTipCallback extends WeakHttpCallback<MineAct, PriceResponse> {
    final MineAct activity;

    GoldTipCallback(MineAct activity, MineAct target) {
        super(target);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(MineAct activity, PriceResponse response) {
        // A null activity, a failed response or a user id of zero or below leaves both labels as
        // they are.
        if (activity == null || !response.isSuccess() || LoginSession.getInstance().getUserId() <= 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtils.getServerTime());
        // Calendar.MONTH runs from 0 to 11, so a server time in March gives 2. A stored 2 then
        // hides the tip, while the default of -1 never matches.
        int month = calendar.get(Calendar.MONTH);

        int goldTipShownData = SharedPrefsProvider.getCurrentUserPrefs().getInt("SDKEY_PHONE_PLUS_SHOW_GOLD_TIP", -1);
        ViewUtils.setVisibilityIfChanged(activity.goldButton.tertiaryText, (response.gold > 0 && goldTipShownData != month) ? View.VISIBLE : View.INVISIBLE);

        int durationTipShownData = SharedPrefsProvider.getCurrentUserPrefs().getInt("SDKEY_PHONE_PLUS_SHOW_DURATION_TIP", -1);
        ViewUtils.setVisibilityIfChanged(activity.callDurationButton.tertiaryText, (response.duration > 0 && durationTipShownData != month) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void handleError(MineAct activity, int errorType) {

    }
}
