package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the call tag of a number; the op says call-back or direct mode. requestId, the task id, comes back in the reply.
 */
public class CallTypeRequest extends BaseRequest {
    @SerializedName("phone")
    final String phone;
    @SerializedName("request_id")
    public String requestId;

    public CallTypeRequest(String phone, int opType) {
        super("http://api.service.example/", opType);
        this.phone = phone;
        this.requestId = taskId;
    }
}
