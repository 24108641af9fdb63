/*
 * Saves or clears the draft for the chat. Non-blank text becomes a new message item keyed by the
 * activity's userId. Blank text deletes messages with state 7 and, unless a setting keeps them,
 * traceless rows. It then rebuilds the chat's list item from the last non-system message, or
 * removes it when there is none. Except on the early return, it ends by sending code 2045 with
 * MessageAct's class in a bundle.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 草稿保存任务
 */
class SaveDraftRunnable implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final String text;
    /**
     * Group id given to the constructor. It is used for the group query and the delete, while
     * userId is used for the inserts and the state deletes.
     */
    final String tel;

    SaveDraftRunnable(SingleMessageDetailBaseAct act, String draft, String groupId) {
        activity = act;
        text = draft;
        tel = groupId;
    }

    @Override
    public void run() {
        if (!StringUtils.isBlank(text)) {
            MessageItem item = new MessageItem();

            item.setGroupId(String.valueOf(activity.userId));
            item.setDraftContent(text);
            // Integer division by 1000, so a server time of 45999 is stored as 45.
            item.setTimeStamp(ServiceHelper.getInstance().getServerTime() / 1000L);
            item.setIntId(activity.userId);
            item.setTitle(activity.userDetail == null ? "" : activity.userDetail.getName());
            item.setSmsType((short) 0);

            MessageItemTable.insertWithProvider(item);
        } else {
            PNMessageTable.deleteMessages("int_id = ? AND state = ?", new String[]{String.valueOf(activity.userId), String.valueOf(7)});
            //清空阅后即焚数据
            boolean isSaveTraceless = SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_SAVE_TRACELESS_MESSAGE", false);
            // The preference defaults to false. The three deletes below run unless the secondary
            // prefs hold true for SDKEY_SAVE_TRACELESS_MESSAGE.
            if (!isSaveTraceless) {
                PNMessageTable.deleteMessages("int_id = ? AND state = ? AND short_message_type = ?",
                        new String[]{String.valueOf(activity.userId), String.valueOf(3), String.valueOf(102)});
                PNMessageTable.deleteMessages("int_id = ? AND read_state = ? AND short_message_type = ?",
                        new String[]{String.valueOf(activity.userId), String.valueOf(1), String.valueOf(102)});
                PNMessageTable.deleteMessages("int_id = ? AND read_state = ? AND short_message_type = ?",
                        new String[]{String.valueOf(activity.userId), String.valueOf(1), String.valueOf(1001)});
            }

            Cursor cursor = PNMessageTable.queryGroupMessagesWithoutSystem(tel);
            PNMessage lastMessage = null;

            // A null or empty cursor leaves lastMessage null. The cursor is closed either way
            // before the item is built.
            if (cursor != null && cursor.moveToLast()) {
                lastMessage = PNMessageTable.fromCursor(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
            if (lastMessage != null) {
                MessageItem messageItem = new MessageItem();
                // The last message's handler fills the item, and the blank text is then set as its
                // draft.
                MessageHandler.forMessage(lastMessage).fillNotification(lastMessage, messageItem);
                messageItem.setDraftContent(text);
                // An item with no group id is not stored, and the return also skips the MessageAct
                // notice at the end.
                if (TextUtils.isEmpty(messageItem.getGroupId())) {
                    return;
                }

                // While the activity's inputCleared flag is set, neither this insert nor the
                // delete below happens.
                if (!activity.inputCleared) {
                    MessageItemTable.insertWithProvider(messageItem);
                }
            } else {
                if (!activity.inputCleared) {
                    MessageItemTable.deleteByGroupId(tel);
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", MessageAct.class);
        HandlerManager.getInstance().sendMessage(2045, bundle);
    }
}
