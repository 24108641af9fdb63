/*
 * Loads one page of a user's blog home list. The request comes from the activity's
 * createPageRequest, and both results and error codes are posted to the UI thread as runnables
 * that check themselves against the activity's current request.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.BaseBlogListHandler;

import java.util.List;

class BlogHomeListHandler extends BaseBlogListHandler {
	final AbsBlogHomeAct activity;
	final long userId;

	BlogHomeListHandler(AbsBlogHomeAct activity, long userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	protected BaseRequest createRequest() {
		return activity.createPageRequest(userId);
	}

	@Override
	protected void onBlogList(boolean force, List<Blog> blogs) {
		// The handler is passed twice: once as owner and once as the request identity that
		// BlogHomeListUpdater compares with currentRequest.
		activity.runOnUiThread(new BlogHomeListUpdater(this, this, blogs, force));
	}

	@Override
	public void onErrorCode(int retCode) {
		activity.runOnUiThread(new BlogHomeEmptyUpdater(this, this));
	}
}
