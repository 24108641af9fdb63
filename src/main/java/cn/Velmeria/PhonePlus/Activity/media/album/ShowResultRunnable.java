/*
 * Posted to the fragment's handler when a scan finds no images, so that onScanFinished runs on the
 * UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

class ShowResultRunnable implements Runnable {

	final ImagesListFragment fragment;

	ShowResultRunnable(ImagesListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onScanFinished();
	}
}
