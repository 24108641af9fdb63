/*
 * Handles the reply to a group avatar upload: it marks the group as having an avatar and drops its
 * cached avatar, and it emits message 2145 on every progress call.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAvatarHandler implements ResponseHandler {
    private final String tag = "UploadGroupAvatarHandler";

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public void onResponse(HttpOperation operation, int retryCount, JSONObject respJson) {
        if (null != respJson) {
            try {
                // A missing group_id reads as 0.
                int groupId = respJson.optInt("group_id");

                JSONObject jObject = new JSONObject();
                jObject.put("ga", 1);

                ServiceHelper.getInstance().updateGroupInfo(groupId, jObject.toString());
                AvatarImageLoader.removeAvatarCache(groupId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The uploaded file is deleted whatever the reply, even a null one.
        new File(operation.getFilePath()).delete();
    }

    @Override
    public void onProgress(HttpOperation operation, int progress) {
        // Sent on each progress update, without the progress value.
        HandlerManager.getInstance().sendEmptyMessage(2145);
    }

}
