/*
 * Settings button handler. With group info loaded, it logs event 102 and opens the group settings.
 * Otherwise it applies the GroupInfoManager entry for the group id and logs the same event without
 * opening settings.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;

class SettingClickListener implements View.OnClickListener{
	final GroupMessageDetailAct activity;
	SettingClickListener(GroupMessageDetailAct activity){
		this.activity=activity;
	}
	@Override
    public void onClick(View v) {
        if (activity.groupInfo != null) {
			PNApplication.recordEvent("102", "点击设置");
			activity.openGroupSettings();
		} else {
			activity.applyGroupInfo(GroupInfoManager.getInstance().getGroupInfo(activity.groupId));// 未加载出群信息则重新加载信息
			PNApplication.recordEvent("102", "点击设置");
		}

    }
}
