/*
 * Finishes the NewCommentAct it holds when the dialog it is attached to is cancelled, for example
 * by the back key.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.DialogInterface;

/**
 * 取消时关闭界面
 */
class NewCommentCancelListener implements DialogInterface.OnCancelListener {
    final NewCommentAct activity;

    NewCommentCancelListener(NewCommentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
