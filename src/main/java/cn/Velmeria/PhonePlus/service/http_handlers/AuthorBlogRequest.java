/*
 * Request body for one author's blog list. Gson sends the fields under their wire names, with
 * share_type fixed at 0 and code 1040 passed to BaseRequest.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class AuthorBlogRequest extends BaseRequest {

	@SerializedName("author_id")
	final int authorId;
	@SerializedName("share_type")
	final long shareType = 0;
	@SerializedName("limit_dt")
	final long limitDt;
	
	public AuthorBlogRequest(int authorId, long limitDt) {
		super("http://pbs.example/blog_client_pack.php", 1040);
		this.authorId = authorId;
		this.limitDt = limitDt;
	}

}
