/*
 * Hides a progress wheel when a load fails, but only while the wheel's tag still equals the given
 * tag. A rebound view showing another item is left alone.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.ProgressWheel;

class HideWheelTask implements Runnable {
    final ProgressWheelCallback owner;
    final String tag;
    final ProgressWheel wheel;

    HideWheelTask(ProgressWheelCallback owner, String tag, ProgressWheel wheel) {
        this.owner = owner;
        this.tag = tag;
        this.wheel = wheel;
    }

    @Override
    public void run() {
        if (tag.equals(wheel.getTag())) {
            wheel.setVisibility(View.GONE);
        }
    }
}
