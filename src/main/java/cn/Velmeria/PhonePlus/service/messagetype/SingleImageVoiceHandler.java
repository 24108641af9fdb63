/*
 * Handles messages that pair an image with voice (main type 101, sub type 7). handleJson builds
 * one remote URL for an archive and assigns four local paths in the user's voice-image directory:
 * the archive itself, kept in the assist field, and the "_s", "_v" and "_i" files. canHandle
 * starts the archive download when needed, and SingleImageVoiceCallback unzips it and ends the
 * upload.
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
 * @Description: 图片加语音消息处理
 */
public class SingleImageVoiceHandler extends MessageHandler{
    /**
     * Tag given to each archive download this handler starts.
     */
    static String tag = "SingleSmsImageVoice";

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 7;
    }

    @Override
    public boolean fillNotification(PNMessage message, MessageItem notification) {
        boolean filled = false;
        try {
            // 填充通知内容
            notification.setGroupId(message.getGroupId());
            notification.setContent("[语音图片]");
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
            // With sender 42, "f" = "pv" and "p" = "d/1", the query becomes
            // "&sender_id=42&file_name=pv&file_type=7&file_path=d/1"; only the archive has a
            // remote address.
            String identifyFactor2 = (conditions + "&file_name=" + filename);

            identifyFactor2 = identifyFactor2 + "&file_type=7";

            identifyFactor2 += "&file_path=" + filepath;

            // 生成文件远程地址
            message.setLargeFileUrl(PhonePlusApi.appendUserParams("http://sms.app.example/file_show.php?", identifyFactor2));

            String fileDir = SdCardManager.getUserDirPath(UserDir.SMS_VOICE_IMAGE);
            // The paths are resolved in order, so the first rejected name stops the block. Earlier
            // paths stay set on the message, later ones and the time are not set, and false is
            // returned. With an empty "f", the suffixed names pass and the bare name given to
            // setAssist throws.
            message.setSmallFilePath(resolveInDir(fileDir, filename + "_s"));
            message.setVoiceFilePath(resolveInDir(fileDir, filename + "_v"));
            message.setLargeFilePath(resolveInDir(fileDir, filename + "_i"));
            message.setAssist(resolveInDir(fileDir, filename));//专门用来存储压缩包
            // optInt gives 0 when "t" is missing or not numeric.
            message.setTime(json.optInt("t"));
            handled = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Accepts the name only when the canonical form of dir plus name lies strictly below the
     * canonical directory, and returns the plain concatenation; otherwise it throws IOException.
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

        // The archive is downloaded again when it is absent, or when the extracted large image
        // is absent.
        String file = msg.getAssist();
        File zippedImages = new File(file);
        if (!zippedImages.exists() || !zippedImages.isFile()
                || !new File(msg.getLargeFilePath()).isFile()) {
            // Deleting first clears any entry at the archive path that is not a regular file. It
            // also removes an archive that is present while its extracted large image is not.
            zippedImages.delete();
            
            beginUpload();
            
            // 先下载压缩图片文件包
            PhonePlusApi.createImageDownload(tag, msg.getLargeFileUrl(),
                    file, null, 0, 0, 
                    new SingleImageVoiceCallback(this, file, msg));
            // The archive path is both the download target and the file the callback unzips; true
            // means that download is in flight.
            return true;
        }
        
        return false;
    }
}
