/*
 * Sends a like or an unlike for one blog and posts the outcome to the UI thread. There,
 * PraiseSuccessRunnable or PraiseErrorRunnable updates the blog and redraws the list. isLike picks
 * BlogThreadRequest for liking and BlogThreadUpdateRequest for unliking, and both are given the
 * blog id and the owner id.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.BlogThreadRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.BlogThreadUpdateRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.SimpleActionHandler;

class BlogPraiseRequest extends SimpleActionHandler {
	final BlogBaseAct activity;
	final Blog blog;
	final boolean isLike;
	final int position;

	BlogPraiseRequest(BlogBaseAct activity, Blog blog, boolean isLike, int position) {
		this.activity = activity;
		this.blog = blog;
		this.isLike = isLike;
		this.position = position;
	}

	@Override
	protected BaseRequest createRequest() {
		String blogId = blog.getId();
		int blogOwner = blog.getUserId();
		return isLike ? (new BlogThreadRequest(blogId, blogOwner)) : (new BlogThreadUpdateRequest(blogId, blogOwner));
	}

	@Override
	public void onErrorCode(int code) {
		activity.runOnUiThread(new PraiseErrorRunnable(this, code));
	}

	@Override
	protected void onSuccess() {
		activity.runOnUiThread(new PraiseSuccessRunnable(this));
	}
}
