/*
 * Request body for a thread's comments, sent with code 1009; last_upd_dt carries lastUpdDt exactly
 * as it is passed in.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class ThreadCommentsRequest extends BaseRequest {

	@SerializedName("thread_id")
	final String threadId;
	@SerializedName("last_upd_dt")
	final long lastUpdDt;

	public ThreadCommentsRequest(String threadId, long lastUpdDt) {
		super("http://pbs.example/blog_client_pack.php", 1009);
		this.threadId = threadId;
		this.lastUpdDt = lastUpdDt;
	}

}
