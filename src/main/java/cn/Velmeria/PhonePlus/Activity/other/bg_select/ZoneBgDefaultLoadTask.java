/*
 * Copies the bundled default space background from assets to a target file, then applies it
 * through the download activity. The owner is checked with get() before the asset is opened and
 * again after the copy, so a null owner stops the task at either point. applyBackground runs only
 * when the write reports success.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;

class ZoneBgDefaultLoadTask extends ValueTask<ZoneBgDownAct> {

	final ZoneBgDownAct activity;
	final String targetPath;

	ZoneBgDefaultLoadTask(ZoneBgDownAct activity, ZoneBgDownAct owner, String targetPath) {
		super(owner);
		this.activity = activity;
		this.targetPath = targetPath;
	}

	@Override
	public void run() {
		InputStream is;
		try {
			ZoneBgDownAct act = get();
			if (act == null) {
				return;
			}

			is = act.getResources().getAssets().open("background/default_space_background.jpg");
		} catch (IOException e) {
			// An asset that cannot be opened ends the task without any feedback.
			return;
		}
		boolean writed = FileUtils.writeStreamToFile(is, targetPath);
		if (get() != null) {
			if (writed) {
				activity.applyBackground(targetPath);
			}
		}
	}

}
