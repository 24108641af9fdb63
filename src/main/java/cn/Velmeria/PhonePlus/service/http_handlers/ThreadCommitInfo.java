package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

/**
 * Id and commit time the server gave a committed post.
 */
class ThreadCommitInfo extends BaseResponse2 {
	@SerializedName("thread_id")
	String threadId;
	@SerializedName("commit_dt")
	long commitTime;
}
