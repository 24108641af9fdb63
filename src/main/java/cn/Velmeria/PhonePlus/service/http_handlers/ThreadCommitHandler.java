/*
 * Parses the reply into ThreadCommitInfo. When checkResponse accepts it, the returned thread id
 * and commit time go to onThreadCommit.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public abstract class ThreadCommitHandler extends JsonHttpResponseHandler {

	@Override
	public void onParsed(JsonElement rawResponse) {
		Gson gson = new Gson();
		ThreadCommitInfo response = gson.fromJson(rawResponse, ThreadCommitInfo.class);
		
		if(checkResponse(response)) {
			onThreadCommit(response.threadId, response.commitTime);
		}
	}

	protected abstract void onThreadCommit(String id, long commitTime);
}
