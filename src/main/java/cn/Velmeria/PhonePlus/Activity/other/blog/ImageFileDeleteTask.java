/*
 * Runnable that deletes the file at the path given at construction through SdCardManager.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.SdCardManager;

/**
 * 把图片删除
 * 
 */
class ImageFileDeleteTask implements Runnable {
	final BaseImageEditAct activity;
	final String path;

	ImageFileDeleteTask(BaseImageEditAct activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		SdCardManager.deleteFile(path);
	}
}
