/*
 * Loads group lists from the API. The constructors build JSON params with op_type, symbol, gender,
 * locate and task_id, and getParams wraps them under the "json" key. onParsed decodes
 * GroupListResponse and forces each group's name color opaque. It then passes the list, symbol,
 * taskId and finished flag to onResult. Errors report the constructor's taskId with a null list
 * and finished true.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupListResponse;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

public abstract class GroupListHandler extends JsonHttpResponseHandler {

	private String taskId;
	private CommonJsonParams params;

	public GroupListHandler(String symbol, int gender, String locate, String taskId) {
		// List query; delegates with op_type 2013.
		this(2013, symbol, gender, locate, taskId);
	}

	public GroupListHandler(int groupId) {
		// Single-group lookup with op_type 2014: gender is -1 (all bits set), symbol is blank and
		// so becomes "0", and the task id is the current time in milliseconds as text. group_id is
		// added only after the delegating constructor has created params.
		this(2014, "", 0xffffffff, "", System.currentTimeMillis() + "");
		try {
			params.put("group_id", groupId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public GroupListHandler(int opType, String symbol, int gender, String locate, String taskId) {
		// A blank symbol is sent as "0".
		if (StringUtils.isBlank(symbol))
			symbol = "0";
		this.taskId = taskId;

		params = new CommonJsonParams();
		try {
			params.put("op_type", opType);
			params.put("symbol", symbol);
			params.put("gender", gender);
			params.put("locate", locate == null ? "" : locate);
			params.put("task_id", taskId == null ? "" : taskId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getUrl() {
		return "http://api.service.example/";
	}

	@Override
	public HttpPostParams getParams() {
		HttpPostParams postParams = new HttpPostParams();
		postParams.put("json", this.params);
		return postParams;
	}

	@Override
	public void onParsed(JsonElement jo) {
		try {
			Gson gson = new Gson();
			GroupListResponse response = gson.fromJson(jo, GroupListResponse.class);
			// make group name color full opacity
			List<GroupInfo> groups = response.getGroups();
			// OR with 0xff000000 sets the alpha byte to 255, e.g. 0x00336699 becomes 0xff336699;
			// null groups and a null list are skipped.
			if (groups != null)
				for (GroupInfo g : groups)
					if (g != null)
						g.setGroupNameColor(g.getGroupNameColor() | 0xff000000);
			onResult(0, response.symbol, response.taskId, response.getGroups(), response.isFinished());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			onErrorCode(-268435459);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		onResult(errorCode, "", taskId, null, true);
	}

	public abstract void onResult(int errorCode, String symbol, String taskId, List<GroupInfo> data, boolean finished);
}
