/*
 * Turns the end of a SendTask's request into dispatcher calls: status 0 reports a null reply with
 * size minus 1 as the retry count, any other status waits 5 s, and the queue always moves on.
 */
package cn.Velmeria.PhonePlus.service.upload;

import cn.Velmeria.PhonePlus.listeners.ProgressHolder;
import cn.Velmeria.PhonePlus.service.http.HttpUtils.HttpErrorType;

class RetryListener extends ProgressHolder<Void> {
    final SendTask sendTask;

    RetryListener(SendTask task) {
        this.sendTask = task;
    }

    @Override
    public void onFailure(String url, int statusCode, String responser) {
        try {
            if (statusCode == 0)
                sendTask.dispatcher.onTaskResponse(sendTask.task, sendTask.size - 1, null);
            else
                Thread.sleep(5000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendTask.dispatcher.processNext();
        }
    }

    @Override
    public void onError(String url, HttpErrorType errorType) {

    }

}
