/*
 * Request for the commends on a thread, serialized by Gson under thread_id and last_upd_dt.
 * CommendListHandler builds it with the screen's thread id and a time cursor.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class BlogCommendRequest extends BaseRequest
{

	@SerializedName("thread_id")
	final String threadId;
	@SerializedName("last_upd_dt")
	final long lastUpdateTime;
	
	public BlogCommendRequest(String threadId, long lastUpdateTime)
	{
		super("http://blog.example/blog_client_pack.php", 1010);
		this.threadId = threadId;
		this.lastUpdateTime = lastUpdateTime;
	}

}
