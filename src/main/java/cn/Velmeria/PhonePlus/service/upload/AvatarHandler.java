/*
 * Response handler for an avatar upload: on any response, including a null one, it records
 * {"avatar":1} through ServiceHelper.setAssistInfo; progress is ignored and it is not persistent.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import org.json.JSONObject;

public class AvatarHandler implements ResponseHandler {

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public void onProgress(HttpOperation operation, int progress) {

    }

    @Override
    public void onResponse(HttpOperation operation, int retryCount, JSONObject respJson) {
        ServiceHelper.getInstance().setAssistInfo("{\"avatar\":1}");
    }
}
