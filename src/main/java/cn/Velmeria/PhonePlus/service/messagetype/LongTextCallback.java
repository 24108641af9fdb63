/*
 * Finishes a long-text download started by LongTextHandler.canHandle. Unless the status code is
 * -1, it replaces the message content with the start of the downloaded file and saves the message;
 * it always ends the owner's upload.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class LongTextCallback implements HttpErrorCallback {
    final LongTextHandler owner;
    final PNMessage message;
    
    LongTextCallback(LongTextHandler owner, PNMessage message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void onFailure(String url, int statusCode,
            String responseString) {
        
        if (statusCode != -1) {
            // 用文本文件开头替换消息里的内容
            String content = DeviceUtil.readFile(message.getLargeFilePath(), 200);
            if (!StringUtils.isBlank(content)) {
                // Keeps at most 140 characters of what readFile returned for its limit of 200. A
                // 300-character result is cut to 140, while a 90-character one is kept whole.
                content = content.substring(0, Math.min(140, content.length()));
                message.setContent(content);
            }
            
            MessageTempTable.updateMessageBySmsId(message);
        }
        owner.endUpload();
    }
}
