/*
 * Receives the result of the request started by AssistFetchHandler.canHandle and records it in the
 * message's assist field. It writes that field back to the temporary message table and then ends
 * the owner's upload.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.callbacks.HoneyPostedCallback;
import cn.Velmeria.PhonePlus.model.HoneyPosted;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;

import org.json.JSONObject;

class AssistFetchCallback implements HoneyPostedCallback {
    final AssistFetchHandler owner;
    final PNMessage message;
    
    AssistFetchCallback(AssistFetchHandler owner, PNMessage message) {
        this.owner = owner;
        this.message = message;
    }
    @Override
    public void onHoneyPosted(String url, int resultCode,
            HoneyPosted model) {
        if (resultCode == 0) {
            JSONObject json = ModelJsonParser.honeyPostedToJson(model);
            if (json != null) {
                message.setAssist(json.toString());
            }
        } else if (resultCode == -2){
            // This marker is treated by canHandle like a blank assist, so no further request is
            // made for this message.
            message.setAssist("NOEXISTS");
        }
        
        // Runs for every result code; for codes other than 0 and -2, the assist value held before
        // the request is written back unchanged.
        ContentValues cv = new ContentValues();
        cv.put("assist", message.getAssist());
        
        String where = "sms_id = " + message.getSmsId() + " AND sms_type = 0";
        // 更新到数据库
        MessageTempTable.updateMessages(cv, where, null);
        
        owner.endUpload();
    }    
}
