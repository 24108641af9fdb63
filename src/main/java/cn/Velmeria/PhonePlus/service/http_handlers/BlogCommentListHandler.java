/*
 * Parses a comment-list response and formats each comment's reply text and time through
 * BlogUtils.processComments. Once checkResponse accepts the response, it passes the count, the
 * comments and the finished flag to onCommentList.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

public abstract class BlogCommentListHandler extends JsonHttpResponseHandler {

	@Override
	public void onParsed(JsonElement rawResponse) {
		Gson gson = new Gson();
		CommentListResponse response = gson.fromJson(rawResponse, CommentListResponse.class);
		
		if(checkResponse(response)) {
			// If comment_info is missing, processComments skips it and onCommentList receives
			// null.
			BlogUtils.processComments(response.comments);
			
			onCommentList(response.commentCount, response.comments, response.isFinished());
		}
	}
	
	protected abstract void onCommentList(int commentCount, List<BlogComment> comments, boolean finished);
}
