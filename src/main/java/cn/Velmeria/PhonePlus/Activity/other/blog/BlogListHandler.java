/*
 * Fetches a blog and its comment list for the activity's threadId and userId. It parses the JSON
 * reply with Gson into a BlogDetailResponse and hands it to onBlogLoaded; error codes go to
 * showError.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

/**
 * 加载动态
 * 
 */
class BlogListHandler extends JsonHttpResponseHandler {
	final BlogAct activity;

	BlogListHandler(BlogAct activity) {
		this.activity = activity;
	}

	@Override
	protected BaseRequest createRequest() {
		return new BlogCommentListRequest(activity.threadId, activity.userId);
	}

	@Override
	public void onParsed(JsonElement jsonElement) {
		BlogDetailResponse response = new Gson().fromJson(jsonElement, BlogDetailResponse.class);
		// A response that checkResponse rejects is dropped without calling the activity.
		if (checkResponse(response)) {
			activity.onBlogLoaded(response);
		}
	}

	@Override
	public void onErrorCode(int retCode) {
		activity.showError(retCode);
	}
}
