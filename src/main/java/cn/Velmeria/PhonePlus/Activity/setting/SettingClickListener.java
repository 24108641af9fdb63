/*
 * On a non-repeated click, opens the settings screen. If the settings dot is showing, it also
 * clears the version dot flag in the MineTipDot factory.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class SettingClickListener extends ExtendOnClickListener {
    final MineAct act;

    SettingClickListener(MineAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // 如果正在处理其它操作，直接返回
        if (repeated) {
            return;
        }
        act.getBaseAct().openActivity(SettingAct.class);
        // The flag is cleared only while the dot is visible, so clicks with no dot leave the
        // MineTipDot state untouched.
        if (ViewUtils.isVisible(act.settingDot)) {
            TipDot.getTipDotFactory(MineTipDot.class).setHasVersionDot(false);
        }
    }
}
