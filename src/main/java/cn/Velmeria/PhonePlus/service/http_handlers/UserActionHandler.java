/*
 * Reports a user action and an extra string with op 7001 and passes the server code to
 * onActionResult. createRequest builds a UserActionRequest on each call; parse failures and
 * transport errors reach the same callback through onErrorCode.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Reports a user action (op 7001).
 */
public abstract class UserActionHandler extends JsonHttpResponseHandler {
    private String userAction;
    private String extra;

    public UserActionHandler(String action, String extra) {
        this.userAction = action;
        this.extra = extra;
    }

    @Override
    protected BaseRequest createRequest() {
        // The handler passes itself so the request keeps a reference to it.
        return new UserActionRequest(this, userAction, extra);
    }

    @Override
    public void onParsed(JsonElement json) {
        try {
            BaseResponse response = new Gson().fromJson(json, BaseResponse.class);
            // A null reply throws on response.code and is reported as -268435459 after the stack
            // trace is printed.
            onActionResult(response.code);
        } catch (Exception e) {
            e.printStackTrace();
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onActionResult(errorCode);
    }

    /**
     * Called when action result sent back from server.
     */
    public abstract void onActionResult(int errorCode);
}
