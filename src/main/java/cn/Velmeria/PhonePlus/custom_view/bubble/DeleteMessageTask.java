/*
 * Runnable that removes a message from storage according to its sms type. When the table call
 * reports success, it calls MeetingRecordingBubble.sendMsgToNotify with that type.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

class DeleteMessageTask implements Runnable {

    final PNMessage message;
    final Bubble bubble;

    DeleteMessageTask(Bubble bubble, PNMessage message) {
        this.bubble = bubble;
        this.message = message;
    }

    @Override
    public void run() {
        boolean deleteSucceeded = false;
        // Type 0 uses PNMessageTable and type 2 uses MessageGroupTable; any other type leaves
        // deleteSucceeded false, so no notification is sent.
        switch (message.getSmsType()) {
            case 0:
                // The sms id is tried first. The seq id (with the direction, for type 0) is used
                // only when the sms id is 0, and when both ids are 0 the result stays false.
                if (message.getSmsId() != 0)
                    deleteSucceeded = PNMessageTable.existsSmsId(message.getSmsId());
                else if (message.getSeqId() != 0)
                    deleteSucceeded = PNMessageTable.existsBySeqAndDirection(message.getSeqId(), message.getDirection());
                break;
            case 2:
                if (message.getSmsId() != 0)
                    deleteSucceeded = MessageGroupTable.deleteBySmsId(message);
                else if (message.getSeqId() != 0)
                    deleteSucceeded = MessageGroupTable.deleteBySeq(message);
                break;

            default:
                break;
        }

        if (deleteSucceeded)
            MeetingRecordingBubble.sendMsgToNotify(message.getSmsType());
    }
}
