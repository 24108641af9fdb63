/*
 * Uploads the file for one queued HttpOperation and reports the parsed reply to the
 * TaskDispatcher.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as SignedJsonRequestTask, but the URL is sent unchanged and the file at the task's path
 * is uploaded to it.
 */
class RequestTask implements Runnable {
    final TaskDispatcher dispatcher;
    private HttpOperation task;
    private int retryCount;

    RequestTask(TaskDispatcher dispatcher, HttpOperation task, int retryCount) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        // When dispatchSend refuses, nothing runs, not even processNext.
        if (dispatcher.dispatchSend(task, retryCount)) {
            String responseString = HttpUtils.uploadFile(task.getUrl(), task.getFilePath());

            JSONObject tmpObj = null;
            try {
                if (responseString != null) {
                    tmpObj = new JSONObject(responseString);
                }

                // A missing reply or any code other than 0 counts as failure unless the operation
                // is persistent, and failures wait 5 s before the next one. The retry count is
                // passed reduced by 1.
                if (dispatcher.isPersistent(task) || (tmpObj != null ? tmpObj.optInt("code", -1) : -1) == 0) {
                    dispatcher.onTaskResponse(task, retryCount - 1, tmpObj);
                } else {
                    Thread.sleep(5000);
                }
            } catch (JSONException | InterruptedException e) {
                // Reached when the reply isn't JSON, skipping both the report and the wait, unlike
                // SignedJsonRequestTask.
                e.printStackTrace();
            } finally {
                dispatcher.processNext();
            }
        }
    }
}
