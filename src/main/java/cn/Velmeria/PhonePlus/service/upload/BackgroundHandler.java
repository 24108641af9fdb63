/*
 * Handles the reply to a background upload: when the reply names a background, a locally chosen
 * image is copied to the path for that remote name, and then the name replaces the stored
 * background.
 */
package cn.Velmeria.PhonePlus.service.upload;

import android.net.Uri;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.FileUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.File;

import org.json.JSONObject;

public class BackgroundHandler implements ResponseHandler {
    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public void onResponse(HttpOperation operation, int retryCount, JSONObject respJson) {
        // Nothing changes when respJson is null or bg_name is blank.
        if (respJson == null) {
            return;
        }
        String bgName = respJson.optString("bg_name"); //更新背景名称
        if (!StringUtils.isBlank(bgName)) {
            String oldDir = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_SPACE_BACKGROUD");
            // A stored value containing "://" is a URI like those
            // BackgroundManager.setBackground(File) saves; its file is copied to the image path
            // built from the user id and bgName.
            if (oldDir.contains("://")) { //旧背景替换为新背景
                try {
                    FileUtils.copyFile(new File(Uri.parse(oldDir).getPath()),
                            new File(SdCardManager.getImagePath(PhonePlusApi.buildPbsfsUrlByIndex(LoginSession.getInstance().getMasterInfo().getUserId(), bgName))));
                } catch (Exception e) {
                }
            }

            // A failed copy is ignored, and the new name is stored either way.
            BackgroundManager.setBackground(bgName);
        }
    }

    @Override
    public void onProgress(HttpOperation operation, int progress) {

    }
}
