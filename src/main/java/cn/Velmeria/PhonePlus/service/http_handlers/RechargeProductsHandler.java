/*
 * Loads the recharge product list with op 2030, type 4 and the fixed task ID RechargeHandler, then
 * passes the parsed array to onProductsLoaded. Failures reach the same callback through
 * onErrorCode with a null array.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Loads the recharge products (op 2030).
 */
public abstract class RechargeProductsHandler extends JsonHttpResponseHandler {
    @Override
    public String getUrl() {
        return "http://pws.callapp.example/";
    }

    @Override
    public HttpPostParams getParams() {
        // Parameters are built fresh on each call; a failing put is only printed.
        CommonJsonParams params = new CommonJsonParams();
        try {
            params.put("task_id", "RechargeHandler");
            params.put("op_type", 2030);
            params.put("type", 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostParams httpParams = new HttpPostParams();
        httpParams.put("json", params);
        return httpParams;
    }

    @Override
    public void onParsed(JsonElement json) {
        RechargeProductsResponse response = new Gson().fromJson(json, RechargeProductsResponse.class);
        if (response != null) {
            // The array stays null when product_info is missing, even with code 0, so a null array
            // alone does not signal failure.
            onProductsLoaded(response.code, response.products);
        } else {
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onProductsLoaded(errorCode, null);
    }

    /**
     * Called when recharge products loaded.
     */
    public abstract void onProductsLoaded(int errorCode, RechargeProduct[] products);
}
