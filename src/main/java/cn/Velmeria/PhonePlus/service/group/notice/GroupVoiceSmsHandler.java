/*
 * Prepares group voice messages with main type 101 and sub type 1. handleJson turns the file name
 * f and the remote path p into a download URL and a local path in the group voice directory, and
 * it stores t as the message time. While connected, canHandle queues a download when that local
 * file is missing and returns true after queuing it. fillNotification runs the base class and then
 * overwrites the item with the message's fields, flag 2 and the group name.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;

import java.io.File;

import org.json.JSONObject;

/**
 * group_msg的voice message
 */
public class GroupVoiceSmsHandler extends BaseGroupSmsHandler {
    /**
     * Tag passed along with each queued download.
     */
    static String TAG = "GroupVoiceSmsHandler";

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 1;
    }

    /**
     * Strips directory parts from the sender's name. "." and ".." map to an empty string, which
     * handleJson rejects.
     */
    private static String baseFileName(String name) {
        String base = new File(name).getName();
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    @Override
    public boolean handleJson(PNMessage pnMessage, JSONObject json) {
        try {
            String filename = baseFileName(json.optString("f"));
            if (filename.isEmpty()) {
                return false;
            }
            String path = json.optString("p");
            String downloadUrl = PhonePlusApi.buildPgfsUrl(path, pnMessage.getGroupId(), 1);
            pnMessage.setVoiceFileUrl(downloadUrl);
            String dirPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE);
            // The file name is appended directly to dirPath, so f = "note.amr" gives dirPath +
            // "note.amr".
            pnMessage.setVoiceFilePath(dirPath + filename);
            pnMessage.setTime(json.optInt("t"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean canHandle(PNMessage pnMessage) {
        if (super.canHandle(pnMessage)) {
            return true;
        }

        // When offline, the file is not checked and false is returned.
        if (!ConnectionChecker.isDisconnected()) {
            String savePath = pnMessage.getVoiceFilePath();
            File cacheFile = new File(savePath);
            // A directory or other non-file entry at the path counts as missing. Deletion of it is
            // attempted before the download writes there.
            if (!cacheFile.exists() || !cacheFile.isFile()) {
                cacheFile.delete();
                beginUpload();
                // VoiceDownloadCallback calls endUpload if this download fails.
                PhonePlusApi.queueImageDownload(TAG, pnMessage.getVoiceFileUrl(), savePath, null, 0, 0, new VoiceDownloadCallback(this));
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean fillNotification(PNMessage pnMessage, MessageItem messageItem) {
        super.fillNotification(pnMessage, messageItem);
        messageItem.setGroupId(pnMessage.getGroupId());
        messageItem.setIntId(pnMessage.getIntId());
        messageItem.setSeqId(pnMessage.getSeqId());
        messageItem.setSmsId(pnMessage.getSmsId());
        messageItem.setSmsType(pnMessage.getSmsType());
        messageItem.setTimeStamp(pnMessage.getTimeStamp());
        messageItem.setSendState(pnMessage.getState());
        messageItem.setDirection(pnMessage.getDirection());
        messageItem.setFlag(2);
        messageItem.setTitle(getGroupName(Integer.valueOf(pnMessage.getGroupId())));
        return true;
    }
}
