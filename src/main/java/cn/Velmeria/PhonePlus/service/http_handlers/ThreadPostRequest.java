/*
 * Request body for a thread post with code 1028. The constructor sets nothing else, so the public
 * fields stay null or 0 until they are assigned.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class ThreadPostRequest extends BaseRequest {
	@SerializedName("thread_id")
	public String threadId;
	@SerializedName("user_name")
	public String userName;
	@SerializedName("contents")
	public String contents;
	@SerializedName("author_id")
	public int authorId;
	
	public ThreadPostRequest() {
		super("http://pbs.example/blog_client_pack.php", 1028);
	}

}
