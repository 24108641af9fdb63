package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.http_handlers.BackgroundHandler;

class BlogHomeErrorHandler extends BackgroundHandler {
	final AbsBlogHomeAct activity;

	BlogHomeErrorHandler(AbsBlogHomeAct activity, int userId) {
		super(userId);
		this.activity = activity;
	}

	@Override
	protected void onBackgroundChanged(final int retCode, final String imgUrl) {
		// The callback may arrive off the UI thread, so the background update is posted to it.
		activity.runOnUiThread(new BlogHomeErrorRunnable(this, retCode, imgUrl));
	}
}
