package cn.Velmeria.PhonePlus.Activity.other.blog;

class BlogRefreshRunnable implements Runnable {
	final BlogAct activity;

	BlogRefreshRunnable(BlogAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Hides the loading dialog first; no blog came back, so it was deleted.
		activity.dismissLoadingDialog();
		activity.showBlogDeleted();
	}
}
