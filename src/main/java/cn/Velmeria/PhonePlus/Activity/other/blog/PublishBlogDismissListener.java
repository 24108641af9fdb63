package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.app.Activity;
import android.content.DialogInterface;

class PublishBlogDismissListener implements DialogInterface.OnDismissListener {
    final PublishBlogAct activity;

    PublishBlogDismissListener(PublishBlogAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The result is set before finishWithoutConfirm, so it is already in place when that call
        // finishes the activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finishWithoutConfirm();
    }
}
