/*
 * Carries a background change's return code and image URL to the UI thread for showBackgroundPath.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

class BlogHomeErrorRunnable implements Runnable {
	final BlogHomeErrorHandler owner;
	final int retCode;
	final String imgUrl;

	BlogHomeErrorRunnable(BlogHomeErrorHandler owner, int retCode, String imgUrl) {
		this.owner = owner;
		this.retCode = retCode;
		this.imgUrl = imgUrl;
	}

	@Override
	public void run() {
		owner.activity.showBackgroundPath(retCode, imgUrl);
	}
}
