/*
 * Video variant of AbstractGroupMessageHandler, with the inherited main type 102 and sub type 6.
 * handleJson builds small and large URLs and local paths as the main-type-101 group video handler
 * does, and it also stores t as the message time. Once the inherited group and user checks pass,
 * canHandle has the large file fetched through downloadIfMissing.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;

import org.json.JSONObject;

public class GroupVideoTimedSmsHandler extends AbstractGroupMessageHandler {

    @Override
    public int getSubType() {
        return 6;
    }

    /**
     * Drops directory parts of the sender's name and maps "." or ".." to an empty string.
     */
    private static String baseFileName(String name) {
        String base = new File(name).getName();
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }

    @Override
    public boolean handleJson(PNMessage pnMessage, JSONObject json) {
        String filename = baseFileName(json.optString("f"));
        // An empty name, from a missing f key or a bare "." or "..", rejects the message with
        // false before any URL is built.
        if (filename.isEmpty()) {
            return false;
        }
        String path = json.optString("p");

        String downloadUrl = PhonePlusApi.buildPgfsUrl(path, pnMessage.getGroupId(), -1);
        String downloadUrlHd = PhonePlusApi.buildPgfsUrl(path, pnMessage.getGroupId(), 6);

        pnMessage.setSmallFileUrl(downloadUrl);
        pnMessage.setLargeFileUrl(downloadUrlHd);
        String dirPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VIDEO);
        pnMessage.setSmallFilePath(dirPath + filename + "_s");
        pnMessage.setLargeFilePath(dirPath + filename);
        // optInt gives 0 when t is absent.
        pnMessage.setTime(json.optInt("t"));
        return true;
    }

    @Override
    public boolean canHandle(PNMessage pnMessage) {
        if (super.canHandle(pnMessage)) {
            return true;
        }
        // There is no connectivity check here, and the large file is used rather than the small
        // one.
        return downloadIfMissing(this, pnMessage.getLargeFileUrl(), pnMessage.getLargeFilePath());
    }
}
