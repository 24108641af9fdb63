/*
 * Fetches the lucky-person list for one hb_id. createRequest builds a LuckyPersonRequest from hbId
 * and symbol. The reply, decoded as LuckyPersonResponse, reaches onResult with the server code,
 * format, symbol and list. Errors report format 0, symbol "0" and a null list.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.LuckyPerson;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * 查询幸运用户列表
 *
 */
public abstract class LuckyPersonHandler extends JsonHttpResponseHandler {
    private long hbId;
    private String symbol;
    private String taskId;

    public LuckyPersonHandler(String taskId, long hbId, String symbol) {
        // A blank symbol is sent as "0", the same symbol the error path reports.
        if (StringUtils.isBlank(symbol)) {
            symbol = "0";
        }
        this.symbol = symbol;
        this.hbId = hbId;
        this.taskId = taskId;
    }

    @Override
    protected BaseRequest createRequest() {
        // taskId is not put into this request; it is kept only for the callbacks.
        return new LuckyPersonRequest(this, hbId, symbol);
    }

    @Override
    public void onParsed(JsonElement jo) {
        try {
            Gson gson = new Gson();
            LuckyPersonResponse response = gson.fromJson(jo, LuckyPersonResponse.class);
            onResult(taskId, response.code, response.format, response.symbol, response.data);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null reply, is reported through onErrorCode.
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onResult(taskId, errorCode, 0, "0", null);
    }

    public abstract void onResult(String taskId, int errorCode, int format, String symbol, ArrayList<LuckyPerson> array);
}
