/*
 * Request body for a report, with fields named for Gson: func_id fixed at 1, an empty remark, and
 * done_user_id set to the reported user.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import com.google.gson.annotations.SerializedName;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

class ReportRequest extends BaseRequest {
	@SerializedName("func_id")
	final int funcId=1;
	@SerializedName("remark")
	final String remark = "";
	@SerializedName("done_user_id")
	final int doneUserId;

	public ReportRequest(int doneUserId) {
		super("http://service.example/", 2037);
		this.doneUserId = doneUserId;
	}
}
