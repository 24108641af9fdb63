/*
 * Completion callback for the gold-mall share download. It always dismisses the loading dialog on
 * the bridge's activity. Only when errno is 0 does it open ThreadShareAct with the thumb, title,
 * desc, param and extra captured by GoldMallShareRunnable, plus the bridge's current act id. It
 * reaches those fields through the click listener's reference to the runnable.
 */
package cn.Velmeria.PhonePlus.utils;

import android.app.Activity;

import cn.Velmeria.PhonePlus.Activity.message.public_account.ThreadShareAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class GoldMallCallback implements HttpErrorCallback {

    private final GoldMallClickListener goldMallClickListener;

    GoldMallCallback(GoldMallClickListener goldMallClickListener) {
        this.goldMallClickListener = goldMallClickListener;
    }

    @Override
    public void onFailure(String url, int errno, String errMsg) {
        ((BaseActivity) this.goldMallClickListener.goldMallShareRunnable.utils.mContext)
                .dismissLoadingDialog();
        // A nonzero errno only closes the dialog and opens no share screen.
        if (errno == 0) {
            ThreadShareAct.start(
                    (Activity) this.goldMallClickListener.goldMallShareRunnable.utils.mContext,
                    100, this.goldMallClickListener.goldMallShareRunnable.thumb,
                    this.goldMallClickListener.goldMallShareRunnable.title,
                    this.goldMallClickListener.goldMallShareRunnable.desc, this.goldMallClickListener.goldMallShareRunnable.param,
                    this.goldMallClickListener.goldMallShareRunnable.utils.mActId,
                    this.goldMallClickListener.goldMallShareRunnable.extra);
        }
    }
}
