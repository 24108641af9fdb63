/*
 * Opens a chat-background picker from the group settings screen. For a one-to-one user it starts
 * ChatBgSelectAct with the user id; otherwise it starts GroupChatBgSelectAct with the group id.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.bg_select.ChatBgSelectAct;
import cn.Velmeria.PhonePlus.Activity.other.bg_select.GroupChatBgSelectAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class ChatBgClickListener extends ExtendOnClickListener {
    final GroupSettingAct activity;

    ChatBgClickListener(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    public void onClick(boolean connected, boolean intent, boolean record, View v) {
        // With record true the click is ignored entirely, and no event is recorded.
        if (!record) {
            if (this.activity.isUserOnlyMode()) {
                ChatBgSelectAct.start(this.activity.getAppContext(), this.activity.userId);
            } else if (this.activity.groupInfo != null) {
                GroupChatBgSelectAct.start(this.activity.getAppContext(), this.activity.groupInfo.getGroupId());
            }
            // This event is recorded even when groupInfo is null and no picker was started.
            PNApplication.recordEvent("102", "聊天背景");
        }
    }
}
