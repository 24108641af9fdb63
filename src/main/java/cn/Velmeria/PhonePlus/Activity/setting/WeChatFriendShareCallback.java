/*
 * Result listener for the WeChat friend share; onSelected ignores the success flag, so neither
 * outcome leads to any action.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class WeChatFriendShareCallback implements SelectionListener {
    final WeChatFriendShare parent;

    WeChatFriendShareCallback(WeChatFriendShare parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(boolean success) {
    }
}
