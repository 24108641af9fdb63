/*
 * Runs the feedback submission from the thread pool. It wraps device data and the typed text in a
 * DeviceInfo, then stores the submit result on the activity. Without network it stores "2" instead
 * of sending. It then sends message 1 to the activity's handler.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.DeviceInfo;

class FeedbackSubmitTask extends ValueRunnable<FeedbackAct> {

    final FeedbackClickListener listener;
    final boolean networkAvailable;

    FeedbackSubmitTask(FeedbackClickListener feedbackClickListener, FeedbackAct feedbackAct, boolean networkAvailable) {
        super(feedbackAct);
        listener = feedbackClickListener;
        this.networkAvailable = networkAvailable;
    }

    public void run() {
        // A null value means nothing is built, stored or signalled.
        FeedbackAct act = getValue();
        if (act != null) {
            DeviceInfo info = new DeviceInfo(act);
            info.setExtra(act.ideaInput.getText().toString());
            try {
                if (networkAvailable) {
                    act.result = FeedbackAct.submitFeedback(info);
                } else {
                    act.result = "2";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            act.getHandler().sendEmptyMessage(1);
        }
    }
}
