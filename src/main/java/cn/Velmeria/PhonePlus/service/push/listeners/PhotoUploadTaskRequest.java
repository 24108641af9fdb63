/*
 * Task state request for the photo upload task; it hands serial, task id and state to
 * TaskSnStateHandler and does nothing with the result.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.service.http_handlers.TaskSnStateHandler;

class PhotoUploadTaskRequest extends TaskSnStateHandler {

    PhotoUploadTaskRequest(ProfileTaskChecker owner, String sn, int taskId, int state) {
        super(sn, taskId, state);
    }

    @Override
    public void onResult(int errorCode, String taskSn) {
    }
}
