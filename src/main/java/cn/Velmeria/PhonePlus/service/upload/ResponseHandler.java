/*
 * Callbacks for one HttpOperation: whether it is persistent, the reply with its retry count (which
 * may be null), and progress.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;

import org.json.JSONObject;

public interface ResponseHandler {
    public boolean isPersistent();

    public void onResponse(HttpOperation operation, int retryCount, JSONObject respJson);

    public void onProgress(HttpOperation operation, int progress);
}
