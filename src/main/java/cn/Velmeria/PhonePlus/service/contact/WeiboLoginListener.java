package cn.Velmeria.PhonePlus.service.contact;

import cn.Velmeria.PhonePlus.callbacks.BooleanResultCallback;

import com.weibo.sdk.android.WeiboAuthListener;

/**
 * The Weibo sign-on's answer, passed to the login callback: a cancelled sign-on reports false.
 */
class WeiboLoginListener implements WeiboAuthListener {
    final BooleanResultCallback authCallback;

    WeiboLoginListener(BooleanResultCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void onCancel() {
        authCallback.onResult(false);
    }
}
