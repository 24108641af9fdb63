/*
 * Applies one send-state change from onSmsStateChanged to local storage on the thread pool. It
 * updates PNMessageTable and reloads the message by sequence id, and adjusts the time for some
 * message types. On state 1 it ensures the first-chat config and may send a first-message report
 * through PhonePlusApi. It then dispatches event 9 with the message and writes the state to every
 * MessageItemTable row for the group.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.push.LocationHelper;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.utils.GeoHashEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SmsStateTask
 */
class SmsStateTask implements Runnable {

    final SmsStateHandler owner;
    final byte sendState;
    final int groupId;
    final long smsId;
    final int time;
    final int seqId;

    SmsStateTask(SmsStateHandler owner, byte state, int int_id, long sms_id, int timestamp, int req_id) {
        this.owner = owner;
        sendState = state;
        groupId = int_id;
        smsId = sms_id;
        time = timestamp;
        seqId = req_id;
    }

    @Override
    public void run() {
        PNMessage msg;
        // State 7 updates by group and sms id and looks up the direction-0 message. Other states
        // update the sending row and look up the direction-1 message.
        if (sendState == 7) {
            PNMessageTable.updateStateAndTime(groupId, (short) 7, smsId, time);
            msg = PNMessageTable.getBySeqAndDirection(seqId, 0);
        } else {
            PNMessageTable.updateSendingState(seqId, smsId, groupId, sendState, time);
            msg = PNMessageTable.getBySeqAndDirection(seqId, 1);
        }

        // When no message matches, a state-7 update records the sms id in ConnectionChecker so
        // that onNewSms skips that id once. Nothing is dispatched, and MessageItemTable is not
        // written.
        if (msg == null) {
            if (sendState == 7) {
                ConnectionChecker.getInstance().addTimestamp(smsId);
            }
            return;
        }


        // For short message types 102 and 1001 at state 3, the message time becomes the callback
        // time and the row is rewritten with state 7.
        if ((msg.getShortMessageType() == 102
                || msg.getShortMessageType() == 1001)
                && sendState == 3) {
            msg.setTime(time);
            PNMessageTable.updateTimeOutgoing(groupId, (short) 7, smsId, time);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PN_MESSAGE", msg);
        // On state 1 the stored JSON is parsed first, so a malformed payload skips both the
        // first-chat config and the report. A missing tid throws inside the same try and also
        // skips the report. When ns is 0, the report carries the current location's geohash, the
        // user's gender and the tid field.
        if (sendState == 1) {
            try {
                JSONObject object = new JSONObject(msg.getSmsJson());
                owner.ensureFirstChatConfig(msg);
                if (object.optInt("ns", -1) == 0) {
                    String content = PNMessage.getTipContent(msg);
                    String geoHash = GeoHashEncoder.encode(LocationHelper.getInstance().getCurrentLocation());
                    int gender = PesUserDetailManager.getInstance().getUserDetail(LoginSession.getInstance().getMasterInfo().getUserId()).getGender();
                    PhonePlusApi.getInstance().sendMessage("FIRST_BLOOD", geoHash, gender, object.getString("tid"), 1, LoginSession.getInstance().getMasterInfo().getUserId(), groupId, "", content);
                }
            } catch (JSONException e) {
            }
        }
        // The event is dispatched before MessageItemTable is updated.
        PushEventDispatcher.getInstance().sendEventWithData(9, bundle);

        ContentValues values = new ContentValues();
        values.put("send_state", sendState);
        // Every item row with this group id gets the new send_state. The int group id is quoted
        // directly into the selection text.
        MessageItemTable.update(values, "group_id = '" + groupId + "'", null);
    }
}
