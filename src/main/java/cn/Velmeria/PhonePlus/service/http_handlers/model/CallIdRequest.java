package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Reports the end of the call with the given call id.
 */
public class CallIdRequest extends BaseRequest {
    @SerializedName("call_id")
    final String callId;

    public CallIdRequest(String callId) {
        super("http://api.service.example/", 0);
        this.callId = callId;
    }
}
