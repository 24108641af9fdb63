/*
 * Waits one second, then asks ServiceHelper for a user sync. Any exception, including an
 * interrupted sleep, is printed and the sync is skipped.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.ServiceHelper;

class UploadDelayRunnable implements Runnable {
	final ImageEditUploadListener owner;

	UploadDelayRunnable(ImageEditUploadListener owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		try {
			Thread.sleep(1000);// 睡眠
			ServiceHelper.getInstance().requestUserSync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
