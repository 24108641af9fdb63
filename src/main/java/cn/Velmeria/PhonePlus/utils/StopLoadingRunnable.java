/*
 * Posted to the activity's UI thread by FileChooserCallback before an upload starts. It shows the
 * progress loading dialog, which UploadResultRunnable later dismisses or switches to a failure
 * icon.
 */
package cn.Velmeria.PhonePlus.utils;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class StopLoadingRunnable implements Runnable {

    private final FileChooserCallback fileChooserCallback;
    private final BaseActivity activity;

    StopLoadingRunnable(FileChooserCallback fileChooserCallback, BaseActivity activity) {
        this.fileChooserCallback = fileChooserCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showLoadingDialog(PromptDialog.ICON_PROGRESS);
    }
}
