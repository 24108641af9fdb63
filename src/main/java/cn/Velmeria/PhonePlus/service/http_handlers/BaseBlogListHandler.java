/*
 * Turns a blog-list response into processed Blog objects for a subclass. The body is parsed into
 * BlogListResponse and checked by checkResponse. It then goes through BlogUtils.processBlogList,
 * and only after that is it handed to onBlogList.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBlogListHandler extends JsonHttpResponseHandler {

	@Override
	public void onParsed(JsonElement rawResponse) {
		Gson gson = new Gson();
		BlogListResponse response = gson.fromJson(rawResponse, BlogListResponse.class);
		
		if(checkResponse(response)) {
			ArrayList<Blog> blogList = response.threadInfo;
			
			boolean hasError = false;
			try {
				BlogUtils.processBlogList(blogList);
			} catch(RuntimeException e) {
				// A runtime failure while processing reports error code -268435456, and onBlogList
				// is then skipped.
				hasError = true;
				onErrorCode(-268435456);
			}
			
			if(!hasError) {
				onBlogList(response.isFinished(), blogList);
			} 
		}
	}

	protected abstract void onBlogList(boolean finished, List<Blog> blogList);
}
