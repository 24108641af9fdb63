/*
 * Content observer that reloads the call fragment's list on each data change, except while the
 * fragment flags a pending call; the Handler given decides which thread receives onChange.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 通话记录数据变化时刷新 CallFragment 的列表
 */
class CallFragmentObserver extends ContentObserver {

    final CallFragment fragment;

    CallFragmentObserver(CallFragment fragment,Handler handler){
        super(handler);
        this.fragment=fragment;
    }

    @Override
    public void onChange(boolean selfChange){
        if(!fragment.hasPendingCall){
            fragment.refreshList();
        }
    }
}
