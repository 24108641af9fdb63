/*
 * Sets a progress wheel's sweep from a percentage. The update is skipped when the wheel's tag no
 * longer equals the file path, as happens after the view is rebound.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.custom_view.ProgressWheel;

class UpdateWheelProgressTask implements Runnable {
    final ProgressWheelCallback owner;
    final String tag;
    final ProgressWheel wheel;
    final int progress;

    UpdateWheelProgressTask(ProgressWheelCallback owner, String tag, ProgressWheel wheel, int progress) {
        this.owner = owner;
        this.tag = tag;
        this.wheel = wheel;
        this.progress = progress;
    }

    @Override
    public void run() {
        // For example, 50 percent becomes 50 * 3.6 = 180 degrees.
        if (tag.equals(wheel.getTag())) {
            // percent to degrees of the wheel
            wheel.setProgress((int) (progress * 3.6F));
        }
    }
}
