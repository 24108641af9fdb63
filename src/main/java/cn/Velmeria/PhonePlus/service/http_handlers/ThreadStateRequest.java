/*
 * Request body carrying a thread id, state and author id with code 1046; all three stay null or 0
 * until the caller assigns them.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class ThreadStateRequest extends BaseRequest {

	@SerializedName("thread_id")
	public String threadId;
	@SerializedName("state")
	public int state;
	@SerializedName("author_id")
	public int authorId;
	
	public ThreadStateRequest() {
		super("http://pbs.example/blog_client_pack.php", 1046);
	}

}
