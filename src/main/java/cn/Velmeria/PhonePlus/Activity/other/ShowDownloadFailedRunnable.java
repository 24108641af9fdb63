/*
 * UI-thread step for a failed TextAct download that shows the failure icon with the
 * jia_zai_shi_bai message, then calls runDelayedDefault on the activity.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class ShowDownloadFailedRunnable implements Runnable
{
	final FileDownloadCallback callback;

	ShowDownloadFailedRunnable(FileDownloadCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jia_zai_shi_bai);
		callback.activity.runDelayedDefault();
	}
}
