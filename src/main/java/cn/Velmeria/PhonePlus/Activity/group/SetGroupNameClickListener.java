/*
 * Confirms the new group name through act.checkNameChanged, but only when ExtendOnClickListener
 * reports the click as not already handled and both isEnable and isDoubleClick are true.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/**
 * 设置群名称
 */
final class SetGroupNameClickListener extends ExtendOnClickListener {
    final SetGroupNameAct act;

    SetGroupNameClickListener(SetGroupNameAct act) {
        super();
        this.act = act;
    }

    @Override
    public void onClick(boolean isEnable, boolean isDoubleClick, boolean handled, View v) {
        if (!handled) {
            if (isEnable && isDoubleClick) {
                act.checkNameChanged();
            }
        }
    }
}
