package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.SharedPreferences;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.MyGoldAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.Calendar;

class GoldTipClickListener extends ExtendOnClickListener {
    final MineAct act;

    GoldTipClickListener(MineAct act,int reqId) {
        super(reqId);
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }

        if (ViewUtils.isVisible(act.goldButton.tertiaryText)
                || ViewUtils.isVisible(act.callDurationButton.tertiaryText)) {
            LoginSession loginSession = LoginSession.getInstance();
            long uid = loginSession.getUserId();
            // A non-positive id means no user, so nothing is saved and MyGoldAct is not opened.
            // When no tip is visible this check is skipped and navigation always happens.
            if (uid <= 0) {
                return;
            }
            SharedPreferences prefs = SharedPrefsProvider.getCurrentUserPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            if (ViewUtils.isVisible(act.callDurationButton.tertiaryText)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(TimeUtils.getServerTime());
                // Calendar.MONTH is zero-based, so a server time in March stores 2. Only the month
                // is kept, not the year.
                editor.putInt("SDKEY_PHONE_PLUS_SHOW_DURATION_TIP",
                        calendar.get(Calendar.MONTH));
                editor.apply();
                // INVISIBLE keeps the tip's space in the layout, so the row does not shift when
                // the tip hides.
                ViewUtils.setVisibilityIfChanged(act.callDurationButton.tertiaryText,
                        View.INVISIBLE);
            }
            if (ViewUtils.isVisible(act.goldButton.tertiaryText)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(TimeUtils.getServerTime());
                editor.putInt("SDKEY_PHONE_PLUS_SHOW_GOLD_TIP",
                        calendar.get(Calendar.MONTH));
                editor.apply();
                ViewUtils.setVisibilityIfChanged(act.goldButton.tertiaryText, View.INVISIBLE);
            }
        }
        act.getBaseAct().openActivity(MyGoldAct.class);
    }
}
