/*
 * Runs after a group chat background download. It reads the group id from the assist JSON and
 * sends message 2042 with that id only if the group's config still points at the downloaded file.
 */
package cn.Velmeria.PhonePlus.service.upload;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.GroupConfigCache;
import cn.Velmeria.PhonePlus.service.HandlerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBackgroundHandler implements ResponseHandler {

    @Override
    public void onProgress(HttpOperation operation, int count) {

    }

    @Override
    public void onResponse(HttpOperation operation, int count, JSONObject jsonObj) {
        try {
            JSONObject json = new JSONObject(operation.getAssist());
            // A missing id becomes 0 and is still looked up; a null config stops here.
            int groupId = json.optInt("KEY_GROUP_ID", 0);
            GroupConfig groupConfig = GroupConfigCache.getInstance().getGroupConfig(groupId);
            if (groupConfig != null && operation.getFilePath().equals(groupConfig.getMessageBgPath())) {
                Bundle data = new Bundle();
                data.putInt("KEY_GROUP_ID", groupId);
                HandlerManager.getInstance().sendMessage(2042, data);
            }
        } catch (JSONException e) {
            // An assist that is not JSON is printed, and no message is sent.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

}
