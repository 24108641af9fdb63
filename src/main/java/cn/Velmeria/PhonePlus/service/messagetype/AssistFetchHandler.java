/*
 * Uses the message's assist field to decide whether a follow-up request is needed; handleJson and
 * fillNotification do nothing and return false. When a request is needed, canHandle gathers the
 * user's gender and an encoded current location and passes them, with the assist text, to
 * PhonePlusApi.sendThreadAction. AssistFetchCallback later stores the reply and calls endUpload.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.push.LocationHelper;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.GeoHashEncoder;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistFetchHandler extends MessageHandler {

    @Override
    public int getMainType() {
        return -10002;
    }

    @Override
    public int getSubType() {
        return -10001;
    }

    @Override
    public boolean fillNotification(PNMessage message,
            MessageItem notification) {
        return false;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject json) {
        return false;
    }

    @Override
    public boolean canHandle(PNMessage msg) {
        // Stays 1 when no user detail is found for the logged-in user.
        int gender = 1;
        boolean needSend;
        // Only non-blank assist text other than "NOEXISTS" that fails to parse as a JSON object is
        // sent. For example, "abc" throws JSONException and leaves needSend true, while
        // "{\"a\":1}" parses and sets it back to false.
        if (!StringUtils.isBlank(msg.getAssist()) && !"NOEXISTS".equals(msg.getAssist())) {
            needSend = true;
            // assist 已是 JSON 时无需再请求
            try {
                new JSONObject(msg.getAssist()).toString();
                needSend = false;
            } catch (JSONException e) {
            }
        } else {
            needSend = false;
        }
        
        if (needSend) {
            beginUpload();
            // 异步去发送
            MasterInfo info = LoginSession.getInstance().getMasterInfo();
            UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(info.getUserId());

            if (detail != null) {
                gender = detail.getGender();
            }
            
            String geoHash = "";
            
            try {
                // If the location lookup or the encoding throws, the empty geohash is sent
                // instead.
                geoHash = GeoHashEncoder.encode(LocationHelper
                        .getInstance().getCurrentLocation());
            } catch (Exception e) {
            }
            
            PhonePlusApi.sendThreadAction("", geoHash, gender, 
                    msg.getAssist(), new AssistFetchCallback(this, msg));
        }
        // True only when a request was started, and with it a beginUpload that the callback
        // balances.
        return needSend;
    }

}
