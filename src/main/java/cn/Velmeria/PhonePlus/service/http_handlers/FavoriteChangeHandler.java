/*
 * Builds a request body with op_type 1047 for one task and turns every outcome into a single
 * onResult call. The constructor fills the JSON once, and getParams wraps it under the "json" post
 * field for the URL that getUrl returns. Parsed replies and error codes both end in onResult, so
 * subclasses implement just that callback.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.BlogFavoriteInfo;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;

public abstract class FavoriteChangeHandler extends JsonHttpResponseHandler {

	private CommonJsonParams params;
	private String taskId;

	public FavoriteChangeHandler(String taskId, String insertDt) {
		try {
			this.taskId = taskId;
			params = new CommonJsonParams();
			params.put("op_type", 1047);
			params.put("task_id", taskId);
			params.put("insert_dt", insertDt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getUrl() {
		return "http://pbs.example/blog_client_pack.php";
	}
	
	@Override
	public HttpPostParams getParams() {
		HttpPostParams params = new HttpPostParams();
		params.put("json", this.params);
		return params;
	}
	
	@Override
	public void onParsed(JsonElement rawResponse) {
		Gson gson = new Gson();
		try {
			// checkResponse is not called here, so the server code goes straight to onResult; a
			// malformed body reports -268435457 instead.
			FavoriteListResponse response = gson.fromJson(rawResponse, FavoriteListResponse.class);
			onResult(response.code, response.taskId, response.isFinished(), response.getFavoriteInfo());
		} catch(JsonSyntaxException e) {
			onErrorCode(-268435457);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		// Errors reuse the same callback with finished set to true and a null list.
		onResult(errorCode, taskId, true, null);
	}

	public abstract void onResult(int code, String taskId, boolean finished, List<BlogFavoriteInfo> favoriteList);

}
