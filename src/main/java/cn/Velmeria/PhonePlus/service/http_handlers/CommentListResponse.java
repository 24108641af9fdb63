/*
 * Gson target for a comment-list response: comment_info becomes the comments and count_comment the
 * total handed to onCommentList.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class CommentListResponse extends BaseResponse {

	@SerializedName("comment_info")
	ArrayList<BlogComment> comments;
	
	@SerializedName("count_comment")
	int commentCount;
}
