package cn.Velmeria.PhonePlus.service.http_handlers;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for upload replies read by GroupSmsUploadHandler: code and attach_name.
 */
class UploadResponse {

	@SerializedName("code")
	int code;

	@SerializedName("attach_name")
	String attachName;

}
