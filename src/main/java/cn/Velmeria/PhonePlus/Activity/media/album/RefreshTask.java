package cn.Velmeria.PhonePlus.Activity.media.album;

/**
 * Once the new thumbnails are laid out, the strip shows its end, where the newest one is.
 */
class RefreshTask implements Runnable {
	final HorizontaList list;

	RefreshTask(HorizontaList list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.scrollToEnd();
	}
}
