/*
 * Receives the result of a WeChat friend share; on success it requests status for task 2000201,
 * and on failure it does nothing.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class WeChatFriendShareCallback implements SelectionListener {
    final WeChatFriendShare parent;

    WeChatFriendShareCallback(WeChatFriendShare parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(boolean success) {
        if (success) {
            ServiceHelper.getInstance().requestTaskStatus(2000201);
        }
    }

}
