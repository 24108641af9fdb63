/*
 * Request body for one thread's detail, carrying thread_id with code 1003 passed to BaseRequest.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class ThreadDetailRequest extends BaseRequest {

	@SerializedName("thread_id")
	public String threadId;
	
	public ThreadDetailRequest(String threadId) {
		super("http://pbs.example/blog_client_pack.php", 1003);
		this.threadId = threadId;
	}
	
}
