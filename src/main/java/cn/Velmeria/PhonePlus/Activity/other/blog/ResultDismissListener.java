package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.app.Activity;
import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {
    final PublishBlogAct activity;
    final int flag;

    ResultDismissListener(PublishBlogAct act, int flag) {
        this.activity = act;
        this.flag = flag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only flag 0 sets RESULT_OK; any other flag leaves the result as it was before
        // finishWithoutConfirm.
        if (flag == 0)
            activity.setResult(Activity.RESULT_OK);
        activity.finishWithoutConfirm();
    }
}
