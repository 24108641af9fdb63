/*
 * Sends one queued HttpOperation as a signed GET: the json query parameter gets a current
 * server-time field, is signed, and the URL is rebuilt with only json and sign. The parsed reply
 * then decides between reporting to the TaskDispatcher and a 5 s wait before processNext moves the
 * queue on.
 */
package cn.Velmeria.PhonePlus.service.upload;

import android.net.Uri;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.http.HttpUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class SignedJsonRequestTask implements Runnable {
    final TaskDispatcher dispatcher;
    private HttpOperation task;
    private int retryCount;

    SignedJsonRequestTask(TaskDispatcher dispatcher, HttpOperation task, int retryCount) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        // dispatchSend returning false skips the whole send, including processNext.
        if (dispatcher.dispatchSend(task, retryCount)) {
            Uri uri = null;
            try {
                Uri uri1 = Uri.parse(task.getUrl());
                String jsonString = uri1.getQueryParameter("json");
                JsonObject jObject = new JsonParser().parse(jsonString).getAsJsonObject();
                // "t" is the server time in seconds, replacing any earlier "t", so each retry
                // carries a fresh timestamp.
                jObject.addProperty("t", TimeUtils.getServerTime() / 1000);
                jsonString = jObject.toString();
                // The signed string is "json" plus the updated JSON text; clearQuery below drops
                // every other original parameter.
                String sign = ServiceHelper.getInstance().getSignature("json" + jsonString);
                uri = uri1.buildUpon().clearQuery().appendQueryParameter("json", jsonString).appendQueryParameter("sign", sign).build();

                if (null == uri)
                    return;

            } catch (Exception e) {
                // If building the signed URL fails, e.g. there is no json parameter, the operation
                // can never be sent: it is dropped unsent and the next queued one goes.
                dispatcher.dropTask(task);
                dispatcher.processNext();
                return;
            }

            // A null result leaves tmpObj null, which is handled as a failed reply.
            String requestString = HttpUtils.getString(uri.toString());

            JSONObject tmpObj = null;
            try {
                if (null != requestString) {
                    tmpObj = new JSONObject(requestString);
                }
            } catch (JSONException e) {
                // A reply that is not JSON counts as none, so it waits below as a failed one does.
                e.printStackTrace();
            }
            try {
                // Code 0 or a persistent operation reports with the retry count reduced by 1, e.g.
                // 3 becomes 2; anything else waits 5 s.
                if (dispatcher.isPersistent(task) || (tmpObj != null ? tmpObj.optInt("code", -1) : -1) == 0) {
                    dispatcher.onTaskResponse(task, retryCount - 1, tmpObj);
                } else {
                    Thread.sleep(5000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                dispatcher.processNext();
            }
        }
    }
}
