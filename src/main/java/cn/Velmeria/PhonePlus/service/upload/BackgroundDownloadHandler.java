/*
 * Handles a response naming a user's zone background. On success it records the background name,
 * builds a download URL from the author id and that name, and queues the download under flag 4099,
 * which ZoneBackgroundHandler handles.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONObject;

public class BackgroundDownloadHandler implements ResponseHandler {

    @Override
    public void onProgress(HttpOperation operation, int count) {

    }

    @Override
    public void onResponse(HttpOperation operation, int count, JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        // An error code of 0 is success; any other code is ignored.
        int errCode = PhonePlusApi.toErrorCode(jsonObj.toString());
        if (errCode == 0) {
            int uid = jsonObj.optInt("author_id");
            String bgPath = jsonObj.optString("bg_name");
            // A blank name leaves the background unchanged and queues nothing.
            if (StringUtils.isBlank(bgPath)) {
                return;
            }
            BackgroundManager.setBackground(bgPath);
            String url = "http://cdn.files.example/2003/" + uid + "/" + bgPath;
            String path = SdCardManager.getZoneBackgroundPath();
            // isReplace true drops any earlier 4099 download, so only the newest background is
            // fetched.
            TaskDispatcher.getInstance().enqueue(true,
                    4099, url, path, "");
        }
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

}
