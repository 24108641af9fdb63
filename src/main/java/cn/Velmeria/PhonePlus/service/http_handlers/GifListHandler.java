/*
 * Loads a page of gif items from the shop endpoint. The constructor fills JSON params, and
 * getParams wraps them under the "json" key. The reply, decoded as GifListResponse, goes to
 * onResult with the list and a finished flag. Errors report a null list with finished set to true.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.GifItem;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public abstract class GifListHandler extends JsonHttpResponseHandler {

    /**
     * On the error path finish is always true and data is null.
     */
    public abstract void onResult(int error_code, List<GifItem> data, boolean finish);

    private CommonJsonParams params;

    @Override
    public void onParsed(JsonElement jo) {
        try {
            Gson gson = new Gson();
            GifListResponse response = gson.fromJson(jo, GifListResponse.class);
            // 0 is reported whenever parsing succeeds; data is null if the reply has no gif_list
            // key.
            onResult(0, response.getGifList(), response.isFinished());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Only JsonSyntaxException is mapped here, through onErrorCode with the shared
            // parse-failure code.
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onResult(errorCode, null, true);
    }

    @Override
    public String getUrl() {
        return "http://shop.service.example/market_client_pack.php";
    }

    @Override
    public HttpPostParams getParams() {
        HttpPostParams postParams = new HttpPostParams();
        postParams.put("json", this.params);
        return postParams;
    }

    public GifListHandler(int op_type, int is_upd, long order_id, int kind_id) {
        params = new CommonJsonParams();
        try {
            params.put("op_type", 1011);
            params.put("is_upd", is_upd);
            params.put("order_id", order_id);
            // Unlike KindListHandler's params, these also carry kind_id.
            params.put("kind_id", kind_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
