/*
 * Runs after a chat background download. The operation's assist JSON says whose background it was,
 * and message 2042 is sent only if the downloaded file is still the background in use.
 */
package cn.Velmeria.PhonePlus.service.upload;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.UserConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBackgroundHandler implements ResponseHandler {

    @Override
    public void onProgress(HttpOperation operation, int count) {

    }

    @Override
    public void onResponse(HttpOperation operation, int count, JSONObject jsonObj) {
        try {
            // The assist must hold JSON; a parse failure is printed and no message is sent.
            JSONObject json = new JSONObject(operation.getAssist());
            final String KEY_USER_ID = "KEY_USER_ID";
            int userId = json.optInt(KEY_USER_ID, 0);
            // A missing or zero user id means the global chat background kept in the secondary
            // prefs, and the message carries no data.
            if (userId == 0) {
                String backgroundPath = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_CHAT_BACKGROUND");
                if (operation.getFilePath().equals(backgroundPath)) {
                    HandlerManager.getInstance().sendEmptyMessage(2042);
                }
            } else {
                UserConfig userConfig = UserConfigManager.getInstance().getUserConfig(userId);
                // Otherwise the path is compared with that user's message background, and the
                // message carries the user id. If the config is absent or points elsewhere,
                // nothing is sent.
                if (userConfig != null && operation.getFilePath().equals(userConfig.getMessageBgPath())) {
                    Bundle data = new Bundle();
                    data.putInt(KEY_USER_ID, userId);
                    HandlerManager.getInstance().sendMessage(
                            2042, data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

}
