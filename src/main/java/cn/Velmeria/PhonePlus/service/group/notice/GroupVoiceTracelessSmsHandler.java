/*
 * Voice variant of AbstractGroupMessageHandler, with the inherited main type 102 and sub type 1.
 * handleJson fills the voice URL, the local path and the time t as GroupVoiceSmsHandler does. Once
 * the group and user checks pass, canHandle queues the voice file download when the local file is
 * missing, with no connectivity check. TracelessVoiceDownloadCallback calls endUpload when that
 * download fails.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;

import org.json.JSONObject;

public class GroupVoiceTracelessSmsHandler extends AbstractGroupMessageHandler {
    static String TAG = "GroupVoiceTracelessSmsHandler";

    @Override
    public int getSubType() {
        return 1;
    }

    private static String baseFileName(String name) {
        String base = new File(name).getName();
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    @Override
    public boolean handleJson(PNMessage pnMessage, JSONObject json) {
        try {
            String filename = baseFileName(json.optString("f"));
            // An empty name, from a missing f or a bare "." or "..", rejects the message.
            if (filename.isEmpty()) {
                return false;
            }
            String path = json.optString("p");
            String downloadUrl = PhonePlusApi.buildPgfsUrl(path, pnMessage.getGroupId(), 1);
            pnMessage.setVoiceFileUrl(downloadUrl);
            String dirPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE);
            pnMessage.setVoiceFilePath(dirPath + filename);
            pnMessage.setTime(json.optInt("t"));

            return true;
        } catch (Exception e) {
            // Any exception during setup ends with false after the stack trace is printed.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean canHandle(PNMessage pnMessage) {
        if (super.canHandle(pnMessage)) {
            return true;
        }

        String savePath = pnMessage.getVoiceFilePath();
        File cacheFile = new File(savePath);
        // A non-file entry at the path counts as missing, and deletion of it is attempted before
        // downloading.
        if (!cacheFile.exists() || !cacheFile.isFile()) {
            cacheFile.delete();
            beginUpload();
            PhonePlusApi.queueImageDownload(TAG, pnMessage.getVoiceFileUrl(), savePath, null, 0, 0, new TracelessVoiceDownloadCallback(this));
            return true;
        }

        return false;
    }
}
