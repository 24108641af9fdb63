/*
 * Request body for the blog list, sending limit_dt with code 1058 passed to BaseRequest.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class BlogListRequest extends BaseRequest {

	@SerializedName("limit_dt")
	final long limitDt;
	
	public BlogListRequest(long limitDt) {
		super("http://pbs.example/blog_client_pack.php", 1058);
		this.limitDt = limitDt;
	}

}
