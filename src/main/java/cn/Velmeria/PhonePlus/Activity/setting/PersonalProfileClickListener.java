/*
 * Opens the personal profile screen from MineAct and records event "104". The minimum interval it
 * takes is passed on to ExtendOnClickListener, and a tap flagged as repeated does nothing.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class PersonalProfileClickListener extends ExtendOnClickListener {
    final MineAct activity;

    PersonalProfileClickListener(MineAct activity, int minInterval) {
        super(minInterval);
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        if (!repeated) {
            PNApplication.recordEvent("104", "点击个人资料");
            PersonalProfileAct.start(activity.getAppContext());
        }
    }
}
