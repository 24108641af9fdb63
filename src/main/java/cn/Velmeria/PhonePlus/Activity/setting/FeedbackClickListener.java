/*
 * Handles the feedback send click. It builds a cancelable progress dialog, then checks the input.
 * If the input holds any non-whitespace text, it hides the keyboard, shows the dialog and submits
 * FeedbackSubmitTask to the thread pool with the network flag. Otherwise it shows a short toast
 * asking for input.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class FeedbackClickListener extends ExtendOnClickListener {
    
    final FeedbackAct activity;
    
    FeedbackClickListener(FeedbackAct feedbackAct) {
        activity = feedbackAct;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // A new dialog is created on every click and stored on the activity, replacing any earlier
        // one.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgress(0);
        activity.progressDialog.setMessage(activity.getString(StringResources.qing_saodeng));
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(true);
        // Because of trim, input made only of whitespace counts as empty and shows the toast.
        if (!activity.ideaInput.getText().toString().trim().equals("")) {
            DeviceUtil.hideSoftInput(activity);
            activity.progressDialog.show();
            ThreadPoolManager.getInstance().submitTask(new FeedbackSubmitTask(this, activity, networkAvailable));
        } else {
            // The 0 argument is Toast.LENGTH_SHORT.
            Toast.makeText(activity.getApplicationContext(), activity.getString(StringResources.qing_shuru_yijian), 0).show();
        }
    }
}
