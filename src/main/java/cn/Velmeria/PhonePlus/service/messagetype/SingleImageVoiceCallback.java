/*
 * Runs after the archive download started by SingleImageVoiceHandler.canHandle. It unzips the
 * archive at assistPath into the user's voice-image directory, then calls
 * BitmapUtils.compressImageFile with the message's small and large image paths and a limit of 60 *
 * 1000, which is 60000. An IOException from either step is printed and skips the rest of the try
 * block, and endUpload is called in every case.
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.FileUtils;

import java.io.IOException;

class SingleImageVoiceCallback implements HttpErrorCallback {
    final SingleImageVoiceHandler owner;
    final String assistPath;
    final PNMessage message;
    
    SingleImageVoiceCallback(SingleImageVoiceHandler owner, String assistPath, PNMessage message) {
        this.owner = owner;
        this.assistPath = assistPath;
        this.message = message;
    }
    @Override
    public void onFailure(String url, int statusCode, String responseString) {
        try {
            // 解压文件包
            FileUtils.unzip(assistPath,
                    SdCardManager.getUserDirPath(UserDir.SMS_VOICE_IMAGE));
            //把图片按大小压缩
            BitmapUtils.compressImageFile(EImageType.JPEG, message.getSmallFilePath(), message.getLargeFilePath(), 60 * 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        owner.endUpload();
    }
    
}
