/*
 * Receives the result of a Weibo share; a successful one requests status for task 2000203, and a
 * failed one does nothing.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class WeiboShareCallback implements SelectionListener {
    final WeiboShare parent;


    WeiboShareCallback(WeiboShare parent) {

        this.parent = parent;
    }

    @Override
    public void onSelected(boolean success) {

        if (success){
            ServiceHelper.getInstance().requestTaskStatus(2000203);
        }
    }
}
