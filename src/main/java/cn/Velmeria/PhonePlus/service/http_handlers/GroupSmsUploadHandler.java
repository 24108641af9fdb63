/*
 * Uploads a group message attachment and then finishes the message. getUrl builds the upload URL
 * from the message's group id and media type, and onFinish parses the reply text. onParsed writes
 * the returned attach name into the assist JSON under "p" before saving and sending the message. A
 * blank, unparsable or nonzero reply marks the message state -1 and saves it.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.HttpRequestHandle;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSmsUploadHandler implements HttpRequestHandle {

    private PNMessage message;

    public GroupSmsUploadHandler(PNMessage msg) {
        message = msg.clone();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void cancel() {

    }

    @Override
    public String getUrl() {
        // getGroupId must parse as an int, or NumberFormatException is thrown.
        return PhonePlusApi.buildPasfsUrl(Integer.parseInt(message.getGroupId()), message.getMediaType());
    }

    @Override
    public HttpPostParams getParams() {
        return null;
    }

    public void onParsed(JsonElement jo) {
        Gson gson = new Gson();
        UploadResponse resp = gson.fromJson(jo, UploadResponse.class);
        // A null reply object or any nonzero code counts as failure.
        if (resp == null || resp.code != 0) {
            markFailed(-1);
        } else {
            // attent to modify contents in message object here!
            PNMessage msg = message;
            try {
                JSONObject json = new JSONObject(msg.getAssist());
                json.put("p", resp.attachName);
                MessageHandler h = MessageHandler.forMessage(msg);
                // The message is set to state 0 and stored only when its MessageHandler accepts
                // the JSON. It is sent only if the table update succeeds.
                if (h.handleJson(msg, json)) {
                    msg.setAssist(json.toString());
                    msg.setSmsJson(json.toString());
                    msg.setState((short) 0);
                    if (MessageGroupTable.updateMessage(msg)) {
                        ServiceHelper.getInstance().sendGroupMessage("GroupSmsFileUploadHandler", msg);
                    }
                }
            } catch (JSONException e) {
                // ignored
            }
        }
    }

    public void markFailed(int errorCode) {
        message.setState((short) -1);
        // Event 2139 is posted only when the failed state was saved.
        if (MessageGroupTable.updateMessage(message)) {
            HandlerManager.getInstance().sendEmptyMessage(2139);
        }
    }

    @Override
    public void onFinish(String json) {
        if (StringUtils.isBlank(json)) {
            markFailed(-1);
        } else {
            JsonElement jo;
            try {
                JsonParser parser = new JsonParser();
                jo = parser.parse(json);
                onParsed(jo);
            } catch (JsonSyntaxException e) {
                markFailed(-1);
            }
        }
    }
}
