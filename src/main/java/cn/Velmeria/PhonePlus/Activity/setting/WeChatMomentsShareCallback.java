/*
 * Result listener for the WeChat Moments share; onSelected ignores the success flag, so neither
 * outcome leads to any action.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class WeChatMomentsShareCallback implements SelectionListener {
    final WeChatMomentsShare parent;

    WeChatMomentsShareCallback(WeChatMomentsShare parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(boolean success) {
    }
}
