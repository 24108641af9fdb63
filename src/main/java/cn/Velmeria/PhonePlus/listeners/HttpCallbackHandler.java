package cn.Velmeria.PhonePlus.listeners;

import android.content.SharedPreferences;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.EventRecord;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;
import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.service.http.ServerCallback;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Delivers the results of PhonePlusApi's own requests: most go to the screens as messages whose
 * bundle carries KEY_RESULT (0 = ok), KEY_TASK_FLAG (the request's task id) and the data; the
 * config reply is stored, and an uploaded chat file sends its message.
 */
public class HttpCallbackHandler implements ServerCallback {

    /**
     * 拉取配置 (op 1000): code, token, then the config objects "info", "d_cfg" and "other_cfg".
     * Stored like the start-up config, with the time of this fetch.
     */
    @Override
    public void onJsonResponse(int code, int token, JSONObject info, JSONObject favor, JSONObject otherConfig) {
        if (code != 0) {
            return;
        }
        SharedPreferences.Editor editor = SharedPrefsProvider.getDefaultPrefs().edit();
        editor.putInt("SDKEY_CONFIG_INFO_TOKEN", token);
        if (info != null) {
            editor.putString("SDKEY_CONFIG_INFO_JSON", info.toString());
        }
        if (otherConfig != null) {
            editor.putString("SDKEY_OTHER_CONFIG_INFO", otherConfig.toString());
        }
        editor.putLong("SDKEY_LAST_GET_CONFIG_TIME", System.currentTimeMillis());
        editor.commit();
        AppConfigManager.getInstance().reload();
    }

    /**
     * 兑换码结果 (ExchangeCodeAct).
     */
    @Override
    public void onError(int errorCode, String error) {
        send(2185, null, errorCode);
    }

    @Override
    public void onGroupMembersLoaded(int op, String taskId, int code, ArrayList<GroupMember> members, boolean hasPrev, int next) {
        Bundle data = bundle(taskId, code);
        data.putSerializable("KEY_DATA", members);
        HandlerManager.getInstance().sendMessage(2140, data);
    }

    /**
     * 举报结果 (op 1414).
     */
    @Override
    public void onIntResult(String taskId, int operType, int errorCode, int result) {
        send(2060, taskId, errorCode);
    }

    /**
     * 举报结果 (op 1404): the op comes second and the result code third.
     */
    @Override
    public void onStringResult(String taskId, int errorCode, int opType, int sign, String strParam) {
        send(2060, taskId, opType);
    }

    @Override
    public void onGoodsInfoLoaded(String taskId, int errorCode, GoodsInfo goodsInfo) {
        Bundle data = bundle(taskId, errorCode);
        data.putSerializable("KEY_ASSIST", goodsInfo);
        HandlerManager.getInstance().sendMessage(2074, data);
    }

    @Override
    public void onListLoaded(String taskId, int errorCode, ArrayList<PublicAccountInfo> publiAccounts) {
        Bundle data = bundle(taskId, errorCode);
        data.putSerializable("KEY_DATA_LIST", publiAccounts);
        HandlerManager.getInstance().sendMessage(2071, data);
    }

    @Override
    public void onPagedListLoaded(String taskId, int errorCode, ArrayList<EventRecord> eventRecords, boolean hasNext, long nextCursor) {
        Bundle data = bundle(taskId, errorCode);
        data.putSerializable("KEY_LIST", eventRecords);
        data.putBoolean("KEY_FINISHED", !hasNext);
        data.putLong("KEY_COMITDT", nextCursor);
        HandlerManager.getInstance().sendMessage(2087, data);
    }

    @Override
    public void onGoodsListLoaded(String taskId, int errorCode, boolean hasNext, long nextCursor, ArrayList<GoodsInfo> goodList) {
        Bundle data = bundle(taskId, errorCode);
        data.putSerializable("KEY_LIST", goodList);
        data.putBoolean("KEY_FINISHED", !hasNext);
        data.putLong("KEY_DT", nextCursor);
        HandlerManager.getInstance().sendMessage(2044, data);
    }

    /**
     * A chat file upload finished: taskId is the conversation, then the message's seq id, whether
     * the upload succeeded, the server path and the send type. On success the path goes into the
     * message's assist JSON under "p" and the message is sent; otherwise it is marked failed
     * (state -1). Either way the conversation reloads.
     */
    @Override
    public void onFlagResult(String taskId, int seqId, boolean success, String path, int sendType) {
        PNMessage message = PNMessageTable.getBySeqAndDirection(seqId, 1);
        if (message == null) {
            return;
        }
        boolean sent = false;
        if (success) {
            try {
                JSONObject json = new JSONObject(message.getAssist());
                json.put("p", path);
                if (MessageHandler.forMessage(message).handleJson(message, json)) {
                    message.setAssist(json.toString());
                    message.setSmsJson(json.toString());
                    message.setState((short) 0);
                    if (PNMessageTable.updateBySeqId(message) > 0) {
                        sent = ServiceHelper.getInstance().sendSmsMessage(taskId, message.getIntId(), "", message, sendType);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!sent) {
            message.setState((short) -1);
            PNMessageTable.updateStateBySeqId(seqId, message.getIntId(), (short) -1);
        }
        Bundle data = new Bundle();
        data.putSerializable("KEY_PN_MESSAGE", message);
        HandlerManager.getInstance().sendMessage(2063, data);
    }

    /**
     * 举报结果 (read-receipt form): info is the result code.
     */
    @Override
    public void onStringIntResult(String taskId, String prize, int info) {
        send(2060, taskId, info);
    }

    /**
     * 修改密码结果.
     */
    @Override
    public void onCountResult(String taskId, int count) {
        send(2043, taskId, count);
    }

    /**
     * No screen waits for the public account message lists of requestOsmsUpdate; the callback has
     * already stored their latest time.
     */
    @Override
    public void onAbListLoaded(String taskId, int errorCode, ArrayList<PublicAccountMsgList> abList) {
    }

    /**
     * 发布结果 of a blog with attachments.
     */
    @Override
    public void onStatusResult(String taskId, int errorCode) {
        send(2158, taskId, errorCode);
    }

    @Override
    public void onAbListUpdated(String taskId, int errorCode, ArrayList<PublicAccountMsgList> abList) {
        Bundle data = bundle(taskId, errorCode);
        data.putSerializable("KEY_DATA_LIST", abList);
        HandlerManager.getInstance().sendMessage(2073, data);
    }

    /**
     * 发布结果 of a text-only blog.
     */
    @Override
    public void onActionResult(String taskId, int errorCode) {
        send(2159, taskId, errorCode);
    }

    private static Bundle bundle(String taskId, int result) {
        Bundle data = new Bundle();
        data.putString("KEY_TASK_FLAG", taskId);
        data.putInt("KEY_RESULT", result);
        return data;
    }

    private static void send(int msgId, String taskId, int result) {
        HandlerManager.getInstance().sendMessage(msgId, bundle(taskId, result));
    }
}
