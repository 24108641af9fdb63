/*
 * Builds an outgoing group text message on a background thread, writes it to three local tables,
 * and notifies listeners through HandlerManager. The message carries the group id, the server time
 * divided by 1000, the given content, and a sequence id from the data service. It also carries the
 * group name as its title when the group is found in GroupInfoTable.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

class SendGroupMessageTask extends WeakAsyncTask<Void, Void, Void, Void> {
    final GroupUserSelectActivity activity;
    final String content;
    final int groupId;

    SendGroupMessageTask(GroupUserSelectActivity activity, int groupId, String content) {
        this.activity = activity;
        this.groupId = groupId;
        this.content = content;
    }

    protected Void runTask(Void... params) {
        int seqId = 0;
        PNMessage sendMsg = new PNMessage();
        sendMsg.setSmsType((short) 2);
        sendMsg.setGroupId("" + this.groupId);
        sendMsg.setTimeStamp(TimeUtils.getServerTime() / 1000);
        sendMsg.setContent(this.content);
        // Both the media type and the short message type get the same value, -10001.
        sendMsg.setMediaType(-10001);
        sendMsg.setShortMessageType(-10001);
        GroupInfo groupInfo = GroupInfoTable.findById(this.groupId);
        // If the group is not found in GroupInfoTable, the title stays unset.
        if (groupInfo != null) {
            sendMsg.setTitle(groupInfo.getGroupName());
        }
        // Any failure getting the sequence id, including a null data service, is printed and
        // leaves seqId at 0. The message is still stored.
        try {
            seqId = ServiceHelper.getInstance().getDataService().nextSeqId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMsg.setSeqId(seqId);
        // The same message object is inserted into PNMessageTable, MessageGroupTable and
        // MessageTempTable, in that order, before the notification is sent.
        PNMessageTable.insertMessage(sendMsg);
        MessageGroupTable.insertMessage(sendMsg);
        MessageTempTable.insertMessage(sendMsg);
        HandlerManager.getInstance().sendEmptyMessage(2121);
        return null;
    }

    protected Void doInBackground(Void... params) {
        return runTask(params);
    }
}
