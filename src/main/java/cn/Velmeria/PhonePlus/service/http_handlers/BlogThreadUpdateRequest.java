/*
 * Same thread request body, but opType is overwritten to 1041 after construction.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

public class BlogThreadUpdateRequest extends BlogThreadRequest {

	public BlogThreadUpdateRequest(String threadId, int authorId) {
		super(threadId, authorId);
		opType = 1041;
	}

}
