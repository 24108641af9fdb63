/*
 * Completion callback for a TextAct file download that treats responseCode 0 as success and shows
 * the file directly; any other code posts ShowDownloadFailedRunnable to the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import java.io.File;

import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;

class FileDownloadCallback implements HttpErrorCallback
{
	final TextAct activity;
	final File file;

	FileDownloadCallback(TextAct activity, File file)
	{
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onFailure(String url, int responseCode, String msg)
	{
		if (responseCode == 0)
		{
			activity.showFile(file);
		}
		else
		{
			activity.runOnUiThread(new ShowDownloadFailedRunnable(this));
		}
	}
}
