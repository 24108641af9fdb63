/*
 * Deletes a conversation's stored messages on a background thread, then signals the rest of the
 * app through HandlerManager. The conversation is either the one-to-one user or the group shown by
 * GroupSettingAct. doInBackground only delegates to clearChatRecords, which reads userMode, userId
 * and groupInfo from the activity when the task runs.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

class ClearChatTask extends WeakAsyncTask<Void, Void, Void, Void> {
    final GroupSettingAct activity;

    ClearChatTask(GroupSettingAct groupSettingAct) {
        this.activity = groupSettingAct;
    }

    protected Void clearChatRecords(Void... params) {
        // User mode clears both PNMessageTable and MessageTempTable by int_id. The group branch
        // clears MessageGroupTable instead.
        if (this.activity.userMode) {
            PNMessageTable.deleteMessages("int_id=?", new String[]{"" + this.activity.userId});
            MessageTempTable.deleteMessages("int_id = ?", new String[]{String.valueOf(this.activity.userId)});
            // The list item is updated rather than deleted: its content is set to empty and its
            // unread count cleared.
            MessageItemTable.updateContentByGroupId(this.activity.userId, "");
            MessageItemTable.clearUnreadCount("" + this.activity.userId);
            HandlerManager.getInstance().sendEmptyMessage(2233);
        } else if (this.activity.groupInfo != null) {
            MessageGroupTable.deleteByGroupId("" + this.activity.groupInfo.getGroupId());
            MessageItemTable.updateContentByGroupId(this.activity.groupInfo.getGroupId(), "");
            MessageItemTable.clearUnreadCount("" + this.activity.groupInfo.getGroupId());
            HandlerManager.getInstance().sendEmptyMessage(2124);
        }
        return null;
    }

    protected Void doInBackground(Void... params) {
        return clearChatRecords(params);
    }
}
