/*
 * Runnable that, when run, tells the album list fragment its scan has finished.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

class FragmentRefresher implements Runnable {
	final ImagesListFragment fragment;
	
	FragmentRefresher(ImagesListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.onScanFinished();
	}

}
