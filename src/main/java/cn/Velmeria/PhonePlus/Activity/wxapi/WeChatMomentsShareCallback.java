/*
 * Receives the result of a WeChat Moments share; on success it requests status for task 2000202,
 * the same task onResume requests through pendingShareReward.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class WeChatMomentsShareCallback implements SelectionListener {
    final WeChatMomentsShare parent;

    WeChatMomentsShareCallback(WeChatMomentsShare parent) {
        this.parent = parent;
    }

    @Override public void onSelected(boolean success) {
        if (success) {
            ServiceHelper.getInstance().requestTaskStatus(2000202);
        }
    }

}
