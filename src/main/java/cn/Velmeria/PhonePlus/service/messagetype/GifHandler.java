/*
 * Handles GIF messages (main type 101, sub type 11). handleJson reads kind and file ids from the
 * payload and derives a small and a large remote URL, each with a local path. When the superclass
 * check fails and the device is online, canHandle hands the small URL and path to
 * downloadIfMissing. The notification shows "[GIF]" in place of the content.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.UrlBuilder;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 处理gif消息
 */
public class GifHandler extends MessageHandler{

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 11;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem notification) {
        boolean filled = false;
        try {
            // 填充通知内容
            notification.setGroupId(message.getGroupId());
            notification.setContent("[GIF]");
            notification.setIntId(message.getIntId());
            notification.setSeqId(message.getSeqId());
            notification.setSmsId(message.getSmsId());
            notification.setSmsType(message.getSmsType());
            notification.setTimeStamp(message.getTimeStamp());
            notification.setSendState(message.getState());
            notification.setDirection(message.getDirection());
            String title = message.getTitle();
            notification.setTitle(StringUtils.isBlank(title) ? message.getSenderName() : title);
            filled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filled;
    }

    @Override
    public boolean handleJson(PNMessage message, JSONObject json) {
        // 解析
        boolean handled = false;
        try {
            // Both ids are read before anything is set, so a payload missing "kid" or "gifid"
            // throws JSONException and the message gets no new URLs or paths.
            int kindId = json.getInt("kid");
            int fileId = json.getInt("gifid");

            // 生成文件地址
            UrlBuilder builder = new UrlBuilder("http://market.app.example/");
            // The small URL gets the segments 2018, kid, gifid, 0, 0, and the large one differs
            // only in its fourth segment, 1. For kid 3 and gifid 17 these are 2018, 3, 17, 0, 0
            // and 2018, 3, 17, 1, 0.
            builder.appendSegment(2018);
            builder.appendSegment(kindId);
            builder.appendSegment(fileId);
            builder.appendSegment(0);
            builder.appendSegment(0);
            message.setSmallFileUrl(builder.toString());
            // The boolean passed to getGifPath is true for the small file and false for the large
            // one.
            message.setSmallFilePath(SdCardManager.getGifPath(kindId, fileId, true));

            // A new builder is created so the large URL is built from the base URL alone.
            builder = new UrlBuilder("http://market.app.example/");
            builder.appendSegment(2018);
            builder.appendSegment(kindId);
            builder.appendSegment(fileId);
            builder.appendSegment(1);
            builder.appendSegment(0);
            message.setLargeFileUrl(builder.toString());
            message.setLargeFilePath(SdCardManager.getGifPath(kindId, fileId, false));
            
            handled = true;
        } catch (JSONException e) {

        }
        return handled;
    }

    @Override
    public boolean canHandle(PNMessage msg) {
        if (super.canHandle(msg)) {
            return true;
        }
        
        // 当前没有网络
        if (ConnectionChecker.isDisconnected()) {
            return false;
        }
        
        // Only the small file is handed on here; the large URL and path are set but not downloaded
        // by this method.
        return downloadIfMissing(this, msg.getSmallFileUrl(), msg.getSmallFilePath());
    }

}
