package cn.Velmeria.PhonePlus.service;

import org.json.JSONException;
import org.json.JSONObject;

import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 获取thread id回调
 */
class ThreadIdCallback implements StringResultCallback {

    final PhonePlusApi owner;
    final String requestId;

    ThreadIdCallback(PhonePlusApi owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onResult(String error) {
        try {
            // Unlike other callbacks there is no toErrorCode check first. Any body that is not a
            // JSON object ends in the catch and is reported to the listener as a failure.
            JSONObject result = new JSONObject(error);
            int errCode = result.optInt("code");
            String threadId = result.optString("thread_id");

            //0, 1 和 -2 均视为成功
            if (errCode == 0 || errCode == 1 || errCode == -2) {
                // The thread id is forwarded on failure too; optString gives "" when it is absent.
                owner.requestListener.onStringIntResult(requestId, threadId, 0);
            } else {
                owner.requestListener.onStringIntResult(requestId, threadId, -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.requestListener.onStringIntResult(requestId, "", -1);
        }
    }
}
