package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Id and commit time the server gave a committed post.
 */
class ThreadCommitInfo extends BaseResponse {
	@SerializedName("thread_id")
	String threadId;
	@SerializedName("commit_dt")
	long commitTime;
}
