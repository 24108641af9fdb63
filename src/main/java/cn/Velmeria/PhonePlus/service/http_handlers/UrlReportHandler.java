/*
 * Posts a list of links with op 1001 and passes the server's url_info list back through
 * onUrlsReported. getParams numbers each LinkSpec by its position; onParsed reports status 0 with
 * the server code, while onErrorCode reports the failure code with opErrorCode -1 and a null list.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.LinkSpec;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class UrlReportHandler extends JsonHttpResponseHandler {
    /**
     * Held by reference, so later changes to the caller's list show up in the next request.
     */
    ArrayList<LinkSpec> urls;

    public UrlReportHandler(ArrayList<LinkSpec> specs) {
        urls = specs;
    }

    @Override
    public String getUrl() {
        return "http://shortlink.example/url_client_pack.php";
    }

    @Override
    public HttpPostParams getParams() {
        CommonJsonParams params = new CommonJsonParams();
        try {
            params.put("op_type", 1001);
            params.put("task_id", "");
            ArrayList<JSONObject> list = new ArrayList<>();
            // Each entry gets idx equal to its list position, so [a, b] is sent as {idx 0, url a}
            // and {idx 1, url b}.
            for (int i = 0; i < urls.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("idx", i);
                obj.put("url", urls.get(i).url);
                list.add(obj);
            }
            // Any exception in the loop, such as from a null list, is printed and the request goes
            // out without url_info.
            params.put("url_info", new JSONArray(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostParams httpParams = new HttpPostParams();
        httpParams.put("json", params);
        return httpParams;
    }

    @Override
    public void onParsed(JsonElement json) {
        UrlListResponse response = new Gson().fromJson(json, UrlListResponse.class);
        if (response != null) {
            onUrlsReported(0, response.code, response.urlInfo);
        } else {
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        // -1 in the second slot marks that no server code was received.
        onUrlsReported(errorCode, -1, null);
    }

    /**
     * Called when url list sent back from server.
     *
     * @param errorCode Error code, 0 when the response was parsed.
     * @param opErrorCode Operation error code. 0 for success. other for failed.
     * @param infoList List of url info sent back from server.
     */
    public abstract void onUrlsReported(int errorCode, int opErrorCode, ArrayList<UrlInfo> infoList);
}
