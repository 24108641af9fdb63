/*
 * Request body for a single blog thread, sent with code 1029 and state fixed at 1.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class BlogThreadRequest extends BaseRequest {

	@SerializedName("thread_id")
	public String threadId;
	
	@SerializedName("user_name")
	final String userName;
	@SerializedName("author_id")
	public int authorId;
	@SerializedName("state")
	final int state;
	
	public BlogThreadRequest() {
		super("http://pbs.example/blog_client_pack.php", 1029);
		state = 1;
		// userId is inherited and read after BaseRequest's constructor has run; getName throws if
		// getUserDetail returns null.
		userName = UserDetailManager.getInstance().getUserDetail(userId).getName();
	}
	
	public BlogThreadRequest(String threadId, int authorId) {
		// Chains to the no-arg constructor so state and userName are set before the thread fields.
		this();
		this.threadId = threadId;
		this.authorId = authorId;
	}
}
