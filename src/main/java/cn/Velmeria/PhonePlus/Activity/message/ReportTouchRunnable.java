/*
 * When run, sends message code 2052 through HandlerManager, the same code InputTouchListener sends
 * when a touch is lifted or cancelled.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.service.HandlerManager;

class ReportTouchRunnable implements Runnable {

    final SingleMessageDetailBaseAct activity;

    ReportTouchRunnable(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public void run() {
        HandlerManager.getInstance().sendEmptyMessage(2052);
    }
}
