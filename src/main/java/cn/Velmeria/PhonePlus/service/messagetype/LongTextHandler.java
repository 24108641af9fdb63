/*
 * Handles long-text messages (main type 101, sub type 8). handleJson turns the payload's file name
 * and path into a remote URL and a local path in the user's SMS text directory. When the
 * superclass check fails and that file is not a regular file, canHandle starts a download and
 * returns true. LongTextCallback then copies the file's beginning into the content and ends the
 * upload that canHandle began.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 
 * @Description: 长文本处理
 */
public class LongTextHandler extends MessageHandler{
    
    /**
     * Passed as the tag of each download this handler starts.
     */
    static String tag = "SingleSmsOverLengthText";
    
    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 8;
    }


    @Override
    public boolean fillNotification(PNMessage message, MessageItem notification) {

        boolean filled = false;
        try {
            // 填充通知内容
            notification.setGroupId(message.getGroupId());
            notification.setContent("[长文本]");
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

            // optString yields an empty string for a missing key. A missing "f" therefore makes
            // resolveInDir throw after the URL is already set, and handleJson returns false.
            String filename = json.optString("f");
            String filepath = json.optString("p");

            // With sender 42, "f" = "a.txt" and "p" = "d/1", the query part becomes
            // "&sender_id=42&file_name=a.txt&file_type=3&file_path=d/1" before appendUserParams
            // adds the user parameters.
            String conditions = "&sender_id=" + message.getIntId();
            String identifyFactor2 = (conditions + "&file_name=" + filename);

            identifyFactor2 = identifyFactor2 + "&file_type=3";

            identifyFactor2 += "&file_path=" + filepath;

            // 生成文件远程地址
            message.setLargeFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", identifyFactor2));

            String fileDir = SdCardManager.getUserDirPath(UserDir.SMS_TEXT);
            message.setLargeFilePath(resolveInDir(fileDir, filename));
            
            handled = true;
            
        } catch (Exception e) {

        }
        return handled;
    }

    /**
     * Canonicalises the directory and the concatenated path and accepts the name only if the
     * result lies strictly below the directory. A name such as "../x", or an empty name, throws
     * IOException. The value returned is the plain concatenation, not the canonical form.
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

        String file = msg.getLargeFilePath();
        File zippedTexts = new File(file);
        // A path that exists but is not a regular file, such as a directory, is passed to delete
        // before the download writes there.
        if (!zippedTexts.exists() || !zippedTexts.isFile()) {
            zippedTexts.delete();
            
            beginUpload();
            
            // 下载文本文件
            String url = msg.getLargeFileUrl();
            PhonePlusApi.createImageDownload(tag, url, 
                    file, null, 0, 0, new LongTextCallback(this, msg));
            // True means a download is in flight; LongTextCallback.onFailure is the place that
            // calls endUpload.
            return true;
        }
        
        return false;
    }

}
