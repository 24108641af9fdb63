/*
 * Reports one app's new state for a task to the server. The result is ignored, so a failed report
 * is neither retried nor shown.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import cn.Velmeria.PhonePlus.service.http_handlers.AppStateUpdateHandler;

class DownloadReportCallback extends AppStateUpdateHandler {
    final DownloadStateTask owner;
    DownloadReportCallback(DownloadStateTask owner, String taskSn, int appId, int appState) {
	super(taskSn, appId, appState);
	this.owner = owner;
    }

    @Override
    public void onResult(int result, String errMsg) {
    }
}
