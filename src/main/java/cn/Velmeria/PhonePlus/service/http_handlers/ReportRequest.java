package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Op 2221: reports a thread together with its author.
 */
public class ReportRequest extends BaseRequest {
	@SerializedName("thread_id")
	final String threadId;
	@SerializedName("author_id")
	final int authorId;

	public ReportRequest(String threadId, int authorId) {
		super("http://pws.service.example/", 2221);
		this.threadId = threadId;
		this.authorId = authorId;
	}
}
