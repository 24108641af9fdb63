/*
 * Request body naming a thread, an author and a comment, serialized by Gson under thread_id,
 * author_id and comment_id. CommentDeleteHandler sends an instance of it.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class CommentPostRequest extends BaseRequest
{

	@SerializedName("thread_id")
	final String threadId;
	
	@SerializedName("author_id")
	final int authorId;
	
	@SerializedName("comment_id")
	final String commentId;
	
	public CommentPostRequest(String threadId, int userId, String commentId)
	{
		super("http://blog.example/blog_client_pack.php", 1030);
		this.threadId = threadId;
		// The userId argument is sent as author_id.
		this.authorId = userId;
		this.commentId = commentId;
	}

}
