/*
 * On a non-repeated tap from MineAct, opens the shop screen. If the gold mall dot is visible, its
 * flag in MineTipDot is cleared first. The dot view itself is not hidden here, unlike the activity
 * dot in ActivityUrlClickListener.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.ShopActivity;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.dot.MineTipDot;
import cn.Velmeria.PhonePlus.service.dot.TipDot;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class ShopClickListener extends ExtendOnClickListener {
    final MineAct activity;
    
    ShopClickListener(MineAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (!repeated) {
            if (ViewUtils.isVisible(activity.goldMallDot)) {
                TipDot.getTipDotFactory(MineTipDot.class).setHasGoldMallDot(false);
            }
            ShopActivity.start(activity.getAppContext());
        }
    }
}
