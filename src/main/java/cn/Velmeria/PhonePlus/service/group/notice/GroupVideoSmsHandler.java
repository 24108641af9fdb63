/*
 * Prepares group video messages with main type 101 and sub type 6. handleJson reads the file name
 * f and the remote path p from the JSON. From them it builds a small and a large download URL and
 * matching local paths in the group video directory. While connected, canHandle hands the small
 * file to downloadIfMissing. fillNotification runs the base class and then overwrites the item
 * with the message's fields, flag 2 and the group name.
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
 * group_msg的video message
 */
public class GroupVideoSmsHandler extends BaseGroupSmsHandler {

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 6;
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

    /**
     * Keeps only the last path element of the sender's name, so "a/../clip.mp4" becomes
     * "clip.mp4". A name of "." or ".." gives an empty string.
     */
    private static String baseFileName(String name) {
        String base = new File(name).getName();
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    @Override
    public boolean handleJson(PNMessage pnMessage, JSONObject json) {
        String filename = baseFileName(json.optString("f"));
        String path = json.optString("p");

        // The same remote path and group id give both URLs; only the last argument differs between
        // them.
        String downloadUrl = PhonePlusApi.buildPgfsUrl(path, pnMessage.getGroupId(), -1);
        String downloadUrlHd = PhonePlusApi.buildPgfsUrl(path, pnMessage.getGroupId(), 6);

        pnMessage.setSmallFileUrl(downloadUrl);
        pnMessage.setLargeFileUrl(downloadUrlHd);
        String dirPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VIDEO);
        // The name is appended to dirPath with no separator added. For example, f = "clip.mp4"
        // gives dirPath + "clip.mp4_s" for the small file and dirPath + "clip.mp4" for the large
        // one.
        pnMessage.setSmallFilePath(dirPath + filename + "_s");
        pnMessage.setLargeFilePath(dirPath + filename);
        return true;
    }

    @Override
    public boolean canHandle(PNMessage pnMessage) {
        if (super.canHandle(pnMessage)) {
            return true;
        }

        // When offline, no download is queued and false is returned.
        if (ConnectionChecker.isDisconnected()) {
            return false;
        }

        // The result of downloadIfMissing for the small file's URL and path is returned as is.
        return downloadIfMissing(this, pnMessage.getSmallFileUrl(), pnMessage.getSmallFilePath());
    }
}
