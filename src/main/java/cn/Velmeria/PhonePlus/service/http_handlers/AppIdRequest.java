/*
 * Gson-serialized request that copies its handler's appId into app_id; the transient handler field
 * stays out of the JSON.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class AppIdRequest extends BaseRequest {
	final transient AppIdRequestHandler handler;


	@SerializedName("app_id")
	int appId;


	public AppIdRequest(AppIdRequestHandler handler) {
		super("http://catalog.service.example/apps_client_pack.php",1006);
		this.handler = handler;
		appId = handler.appId;
	}

}
