/*
 * Handles image messages (main type 101, sub type 2). From the payload's file name and path,
 * handleJson derives a thumbnail URL and a full-size URL with matching local paths in the user's
 * SMS image directory; the thumbnail name carries an "_s" suffix. When the superclass check fails
 * and the device is online, canHandle downloads only a missing thumbnail as JPEG and returns true
 * while it runs. SingleImageCallback ends the upload.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 
 * @Description: 图片消息处理
 */
public class SingleImageHandler extends MessageHandler{
    /**
     * Tag given to each thumbnail download this handler starts.
     */
    static String tag = "SingleSmsImage";

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 2;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem notification) {

        boolean filled = false;
        try {
            // 填充通知内容
            notification.setGroupId(message.getGroupId());
            notification.setContent("[图片]");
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

            String filename = json.optString("f");
            String filepath = json.optString("p");

            String conditions = "&sender_id=" + message.getIntId();
            // The two query strings differ only in the file name. With sender 42, "f" = "pic" and
            // "p" = "d/1", the thumbnail gets
            // "&sender_id=42&file_name=pic_s&file_type=2&file_path=d/1", and the full image gets
            // the same without "_s".
            String identifyFactor = (conditions + "&file_name=" + filename + "_s");
            String identifyFactor2 = (conditions + "&file_name=" + filename);

            identifyFactor = identifyFactor + "&file_type=2";
            identifyFactor2 = identifyFactor2 + "&file_type=2";

            identifyFactor += "&file_path=" + filepath;
            identifyFactor2 += "&file_path=" + filepath;

            // 生成小图文件路径和远程地址
            message.setSmallFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", identifyFactor));
            // Both URLs are set before the local paths, so if resolveInDir throws below, the
            // message keeps the new URLs while handled stays false.
            message.setLargeFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", identifyFactor2));

            String fileDir = SdCardManager.getUserDirPath(UserDir.SMS_IMAGE);
            message.setSmallFilePath(resolveInDir(fileDir, filename + "_s"));
            message.setLargeFilePath(resolveInDir(fileDir, filename));
            
            handled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Returns dir plus name after checking that the canonical form of that path lies strictly
     * inside the canonical directory. A name that climbs out with "..", or an empty name
     * (optString gives "" for a missing "f"), throws IOException.
     */
    private static String resolveInDir(String dir, String name) throws IOException {
        File base = new File(dir).getCanonicalFile();
        File target = new File(dir + name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return dir + name;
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
        
        // 检查文件是否存在
        String file = msg.getSmallFilePath();
        File smallFile = new File(file);
        if (!smallFile.exists() || !smallFile.isFile()) {
            // Anything at the path that is not a regular file is passed to delete before the
            // download targets it.
            smallFile.delete();

            beginUpload();
            
            PhonePlusApi.createImageDownload(tag, msg.getSmallFileUrl(),
                    file, EImageType.JPEG, 0, 0, 
                    new SingleImageCallback(this));
            return true;
        }
        
        // False when the thumbnail is already on disk; this method never fetches the full-size
        // image.
        return false;
    }
}
