/*
 * Saves an outgoing group message in the background. It first writes a conversation record for the
 * group to MessageItemTable. It then builds a PNMessage with sms type 2 and media and short
 * message type -10001. That message goes into the PNMessage, message group and message temp
 * tables. Each record takes its own sequence id from the data service.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

final class GroupMessageSendTask extends WeakAsyncTask {
    final int groupId;
    final String content, title;

    GroupMessageSendTask(int groupId, String content, String title) {
        this.groupId = groupId;
        this.content = content;
        this.title = title;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendMessageInBackground((MessageItem[]) params);
    }

    protected Void sendMessageInBackground(MessageItem... messages) {
        saveGroupRecord();
        saveMessage(groupId, content);
        return null;
    }

    private void saveMessage(int groupId, String content) {
        PNMessage pnMessage = new PNMessage();
        pnMessage.setSmsType((short) 2);
        pnMessage.setGroupId("" + groupId);
        // Server time in milliseconds is cut to whole seconds; for example, 12345 ms becomes 12.
        pnMessage.setTimeStamp(TimeUtils.getServerTime() / 1000);
        pnMessage.setContent(content);
        pnMessage.setTitle(title);
        pnMessage.setMediaType(-10001);
        pnMessage.setShortMessageType(-10001);
        // If the data service call fails, the id stays 0 and the message is still stored.
        int seqId = 0;
        try {
            seqId = ServiceHelper.getInstance().getDataService().nextSeqId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pnMessage.setSeqId(seqId);
        // The same object goes to all three tables, so they share one seq id and time stamp.
        PNMessageTable.insertMessage(pnMessage);
        MessageGroupTable.insertMessage(pnMessage);
        MessageTempTable.insertMessage(pnMessage);
    }

    private void saveGroupRecord() {
        MessageItem messageItem = new MessageItem();
        messageItem.setFlag(2);
        messageItem.setSmsType((short) 2);
        messageItem.setGroupId(String.valueOf(groupId));
        messageItem.setTitle(title);
        messageItem.setTimeStamp(TimeUtils.getServerTime() / 1000);
        int seqID = 0;
        try {
            seqID = ServiceHelper.getInstance().getDataService().nextSeqId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        messageItem.setSeqId(seqID);
        MessageItemTable.insert(messageItem);
    }
}
