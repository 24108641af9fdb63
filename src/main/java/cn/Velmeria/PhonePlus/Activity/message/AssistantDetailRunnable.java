/*
 * Runnable that hides the soft keyboard from the held assistant message detail activity each time
 * it runs.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class AssistantDetailRunnable implements Runnable {

    final AssistantMessageDetailAct activity;

    AssistantDetailRunnable(AssistantMessageDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeviceUtil.hideSoftInput(activity);
    }
}
