/*
 * Receives the result of a QQ friend share; only a successful one requests status for task
 * 2000204, and a false result does nothing.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class QqFriendShareCallback implements SelectionListener{
    final QqFriendShare parent;
    QqFriendShareCallback(QqFriendShare activity){
        this.parent = activity;
    }
    @Override
    public void onSelected(boolean success) {

        if (success){
            ServiceHelper.getInstance().requestTaskStatus(2000204);

        }
    }
}
