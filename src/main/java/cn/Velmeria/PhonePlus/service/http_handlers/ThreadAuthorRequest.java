/*
 * Request body naming a thread and an author, sent as thread_id and author_id with code 1050
 * passed to BaseRequest.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class ThreadAuthorRequest extends BaseRequest {

	@SerializedName("thread_id")
	public String threadId;
	@SerializedName("author_id")
	public int authorId;
	
	public ThreadAuthorRequest(String threadId, int authorId) {
		super("http://pbs.example/blog_client_pack.php", 1050);
		this.threadId = threadId;
		this.authorId = authorId;
	}

}
