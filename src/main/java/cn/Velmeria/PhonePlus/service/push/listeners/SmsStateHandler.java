/*
 * Receives SMS callbacks from the SDK, acknowledges new and state-changed messages through
 * SmsApi.sendSmsReply, and routes the work. New messages go to a private single-thread executor as
 * NewSmsTask. State changes and read receipts go to the shared thread pool as SmsStateTask and
 * ReadNotifyTask. handleNewSms parses the payload, filters duplicates and stores the message, plus
 * an optional notice, in MessageTempTable. ConnectionChecker's id set links the paths:
 * SmsStateTask adds an sms id when a state-7 update finds no message, and onNewSms then skips that
 * id once.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.message.MessageAct;
import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.service.push.UserConfigManager;
import cn.Velmeria.PhonePlus.service.push.api.SmsApi;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.ixtetor.listeners.PCSmsStateListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsStateHandler implements Releasable ,PCSmsStateListener {

	/**
	 * Created in the constructor. Because it has a single thread, new messages are processed in
	 * arrival order. release shuts it down.
	 */
	private ExecutorService executor = null;
    /**
     * Marks the message's int id as a first chat. It inserts a config when none exists, or updates
     * one whose flag is 0, and broadcasts 1000022 with the user id in both cases. A config whose
     * flag is already non-zero is left unchanged. Exceptions are printed and swallowed.
     */
    final void ensureFirstChatConfig(PNMessage msg) {
        try {
            UserConfig uc = UserConfigDao.findByUserId(msg.getIntId());
            UserConfig temp = new UserConfig();
            temp.setIsFirstChat((short) 1);
            temp.setUserId(msg.getIntId());
            if (uc == null) {
                UserConfigDao.insertConfig(temp);
                Bundle d = new Bundle();
                d.putInt("KEY_USER_ID", msg.getIntId());
                PushManager.getInstance().sendMessage(1000022, d);
            } else if (uc.getIsFirstChat() == 0) {
                UserConfigDao.updateFirstChat(temp);
                Bundle d = new Bundle();
                d.putInt("KEY_USER_ID", msg.getIntId());
                PushManager.getInstance().sendMessage(1000022, d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SmsStateHandler() {
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(this));
    }

	@Override
	public void onSmsStateChanged(int req_id, long sms_id, int int_id, byte state, int timestamp) {
        // Only state 1 clears the pending-request check, keyed by the sequence id.
        if (state == 1) {
            RequestCheckManager.getInstance().removeRequest("3000007_" + req_id);
        }
        // The acknowledgement here always passes 10000 as the int id, whatever int_id the callback
        // carried.
        SmsApi.sendSmsReply(10000, req_id, sms_id);
        // When the sequence id matches the session state and the state is 1, the reply is handled
        // inline and no SmsStateTask runs. The session state is set to -1, then all stored
        // messages, temp messages and items for that int id are deleted and intimacy is reset.
        // Message 1000013 carries MessageAct's class and 1000014 reports success. Every other case
        // goes to the pool task.
        if (req_id == PushManager.getInstance().getSessionState()) {
            if (state == 1) {
                PushManager.getInstance().setSessionState(-1);
                PNMessageTable.deleteMessages("int_id = ?", new String[]{
                        String.valueOf(int_id)});
                MessageTempTable.deleteMessages("int_id = ?",
                        new String[]{String.valueOf(int_id)});
                MessageItemTable.deleteByGroupId(String.valueOf(int_id));
                UserConfigManager.getInstance().updateIntimacy(int_id, 0, 0L, 0);

                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CLASS", MessageAct.class);
                PushManager.getInstance().sendMessage(1000013, bundle);

                Bundle resultBundle = new Bundle();
                resultBundle.putInt("KEY_SEQ_ID", req_id);
                resultBundle.putInt("KEY_RESULT", 0);
                resultBundle.putInt("KEY_USER_ID", int_id);
                PushManager.getInstance().sendMessage(1000014, resultBundle);
                return;
            }
        }
        ThreadPoolManager.getInstance().submitTask(new SmsStateTask(this, state, int_id, sms_id, timestamp, req_id));
    }

    @Override
    public void onNewSms(int req_id, final long sms_id, final int int_id, String content, final String sms_json, final int timestamp) {
        SmsApi.sendSmsReply(int_id, req_id, sms_id);
        // A message is processed unless its id is in ConnectionChecker's set. A listed id is
        // removed instead, so it is skipped exactly once. The acknowledgement above is sent in
        // both cases.
        if (ConnectionChecker.getInstance().getTimestamps().size() == 0
                || !ConnectionChecker.getInstance().getTimestamps().contains(sms_id)) {
            // Submitting after release has shut the executor down is rejected by the executor.
            executor.submit(new NewSmsTask(this, req_id, sms_id, int_id, sms_json, timestamp));
        } else {
            ConnectionChecker.getInstance().getTimestamps().remove(sms_id);
        }
    }

    /**
     * Runs on the executor thread. When the int id is 10000 and the payload does not start with {,
     * the payload is wrapped as a "c" field so that it parses. For example, hello becomes
     * {"c":"hello"}. Other payloads are used unchanged.
     */
    public static void handleNewSms(int req_id, final long sms_id, final int int_id, final String sms_json, final int timestamp) {
        String json = sms_json;
        PNMessage msg = new PNMessage();
        if (!sms_json.startsWith("{") && int_id == 10000) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("c", sms_json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json = jsonObject.toString();
        }
        MessageHandler.fillFromJson(msg, json);

        // Messages whose ap type has the lowest bit clear are dropped without further work.
        if ((msg.getApType() & 1) == 1) {
            try {
                // The raw sms_json is parsed here, not the wrapped form. A wrapped plain-text
                // payload therefore throws, and its direction stays as filled from JSON.
                JSONObject object = new JSONObject(sms_json);
                if (object.has("direction")) {
                    msg.setDirection((short) 1);
                    msg.setState((short) 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            msg.setIntId(int_id);
            msg.setSeqId(req_id);
            msg.setSmsId(sms_id);
            msg.setTimeStamp(timestamp);

            msg.setSmsType((short) 0);
            msg.initMessageInfos((short) 0);
            msg.setSmsJson(sms_json);
            // Processing stops when no handler matches the message or when its handler returns
            // false.
            MessageHandler handler = MessageHandler.forMessage(msg);
            if (handler == null) {
                return;
            }
            if (!handler.parseAndHandle(msg, json)) {
                return;
            }

            // First duplicate guard: an sms id already in PNMessageTable ends processing.
            // buildNotifyMessage runs before the second guard, so its user-config updates happen
            // even when the temp-table check then stops the insert.
            if (PNMessageTable.existsSmsIdRow(sms_id)) {
                return;
            }

            PNMessage notifyMsg = null;
            try {
                if (sms_json.startsWith("{")) {
                    JSONObject object = new JSONObject(sms_json);
                    notifyMsg = buildNotifyMessage(msg, object);
                }
            } catch (JSONException e) {

            }
            if (MessageTempTable.existsMessage(msg))
                return;
            // The notice is inserted before the message itself. A non-null insert result for the
            // message starts the connection check.
            if (notifyMsg != null) {
                MessageTempTable.insertMessage(notifyMsg);
            }
            android.net.Uri temp = MessageTempTable.insertMessage(msg);
            if (temp != null) {
                ConnectionChecker.getInstance().tryStartCheck();
            }
        }
    }

    /**
     * Returns null for a null object or an sms type other than 0. Otherwise, fs and ft present in
     * the payload are applied to the user config first, and null is returned when nc is blank. A
     * notice is built only when ft is 102, the direction is 0 and tid is non-blank.
     */
    private static PNMessage buildNotifyMessage(PNMessage msg, JSONObject jsonObj) {
        PNMessage message = null;
        if (jsonObj == null || msg.getSmsType() != 0)
            return null;
        int fs = jsonObj.optInt("fs", -1);
        int ft = jsonObj.optInt("ft", -1);
        if (fs != -1) {
            UserConfigManager.getInstance().updateFriendsStateAndFromType(msg.getIntId(), fs, ft);
        } else if (ft != -1) {
            UserConfigManager.getInstance().updateFromType(msg.getIntId(), ft);
        }
        String notifyContent = jsonObj.optString("nc", null);
        if (StringUtils.isBlank(notifyContent))
            return null;
        String friendUserId = jsonObj.optString("tid");

        if (ft == 102
                && msg.getDirection() == 0
                && !StringUtils.isBlank(friendUserId)) {
            message = new PNMessage();
            //设置基础信息
            message.setDirection((short) 0);
            message.setIntId(msg.getIntId());
            //设置消息类型
            message.setSmsType((short) 0);
            message.setMediaType(-10001);
            message.setContent(jsonObj.optString("nc"));
            message.setAssist(friendUserId);

            // The sms id and timestamp are each one less than the message's, placing the notice
            // one step before it. For example, sms id 500 at time 1000 gives a notice with id 499
            // at time 999.
            message.setSmsId(msg.getSmsId() - 1L);
            message.setGroupId(msg.getGroupId());
            message.setTimeStamp(msg.getTimeStamp() - 1L);
            message.setShortMessageType(-10002);
            // The notice gets a fresh sequence from PushManager instead of reusing the message's.
            message.setSeqId(PushManager.getInstance().nextSequence());
        }
        return message;
    }

    @Override
    public void onSmsSend(int i, long l, int i2) {

    }
    @Override
    public void onSendSmsReadNotification(int i, int int_id, int seq_id, long sms_id, int result) {
        // Only a successful send schedules ReadNotifyTask; other results do nothing.
        if (result == 0) {
            ThreadPoolManager.getInstance().submitTask(new ReadNotifyTask(this, int_id, sms_id));
        }
    }

	@Override
	public void onRequestServerTimeStamp(int timestamp) {
        // The server timestamp is widened to long before it is stored.
        PushManager.getInstance().setServerTime((long) timestamp);
    }

	@Override
	public void onSendSmsRecycledNotification(int i, int i2, int i3, long l, int i4) {

	}

	@Override
	public void onSendSmsTracelessCaptureScr(int i, int i2, int i3, long l, int i4) {

	}

	@Override
	public void release() {
		// shutdown lets NewSmsTasks already queued finish but accepts no new ones, so onNewSms
		// must not run after release.
		if(executor != null) {
			executor.shutdown();
		}
	}
}
