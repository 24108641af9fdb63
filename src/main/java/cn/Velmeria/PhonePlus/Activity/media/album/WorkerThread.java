/*
 * A named background thread whose run method calls the fragment's runWorker, which scans the media
 * unless the scan is cancelled.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

class WorkerThread extends Thread {

	final ImagesListFragment fragment;

	WorkerThread(ImagesListFragment fragment, String name) {
		super(name);
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.runWorker();
	}

}
