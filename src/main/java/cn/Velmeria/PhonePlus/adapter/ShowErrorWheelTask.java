/*
 * On a load error, shows the cell's badge and hides its progress wheel. It does so only while the
 * wheel's tag still equals the image URI it was given, so a rebound cell showing another image is
 * untouched.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.ProgressWheel;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class ShowErrorWheelTask implements Runnable {
    final ProgressWheelCallback owner;
    final String tag;
    final ProgressWheel wheel;

    ShowErrorWheelTask(ProgressWheelCallback owner, String tag, ProgressWheel wheel) {
        this.owner = owner;
        this.tag = tag;
        this.wheel = wheel;
    }

    @Override
    public void run() {
        if (tag.equals(wheel.getTag())){
            ViewUtils.setVisibilityIfChanged(owner.holder.badgeView, View.VISIBLE);
            wheel.setVisibility(View.GONE);
        }
    }
}
