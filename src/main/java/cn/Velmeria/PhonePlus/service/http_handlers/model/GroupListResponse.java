/*
 * Gson target for the group list reply: BaseResponse fields plus count and list as GroupInfo
 * entries, which GroupListHandler reads through getGroups.
 */
package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupListResponse extends BaseResponse {

	/**
	 * count has no getter; toString is its only reader.
	 */
	@SerializedName("count")
	private int count;

	@SerializedName("list")
	public ArrayList<GroupInfo> groups;

	public GroupListResponse() {
		super();
	}

	public ArrayList<GroupInfo> getGroups() {
		return groups;
	}

	@Override
	public String toString() {
		// Also prints opType, code, taskId, symbol and finishType from BaseResponse.
		return "GroupListResponse [count=" + count + ", data=" + groups + ", opType=" + opType + ", code=" + code + ", taskId=" + taskId + ", symbol=" + symbol
				+ ", finish=" + finishType + "]";
	}

}
