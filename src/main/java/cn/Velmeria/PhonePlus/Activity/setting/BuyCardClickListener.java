/*
 * On a non-repeated tap from MineAct, records event "104" and then opens a fixed shop page in the
 * in-app web browser. The network flags are not checked, so the page is opened even when offline.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class BuyCardClickListener extends ExtendOnClickListener {
    final MineAct activity;

    BuyCardClickListener(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (!repeated) {
            PNApplication.recordEvent("104", "“示例移动营业厅”条目点击次数");
            WebviewBrowserAct.start(activity.getAppContext(), "http://www.mobile-shop.example/buy_card_step1");
        }
    }
}
