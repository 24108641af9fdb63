/*
 * Asks the download endpoint for a token and path with op 1001 and passes them to onPackReady.
 * Success and failure share that callback; a failure carries token -1 and a null path.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Sends /download_client_pack.php
 */
public abstract class DownloadClientPackHandler extends JsonHttpResponseHandler {
    @Override
    public String getUrl() {
        return "http://amx.callapp.example/download_client_pack.php";
    }

    @Override
    public HttpPostParams getParams() {
        CommonJsonParams params = new CommonJsonParams();
        try {
            // Only op_type is sent; a failing put is printed and the object still goes out under
            // json.
            params.put("op_type", 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostParams httpParams = new HttpPostParams();
        httpParams.put("json", params);
        return httpParams;
    }

    @Override
    public void onParsed(JsonElement json) {
        DownloadTokenResponse response = new Gson().fromJson(json, DownloadTokenResponse.class);
        if (response != null) {
            // The server code is passed through unchecked; keys missing from the reply leave token
            // at 0 and path at null.
            onPackReady(response.code, response.token, response.path);
        } else {
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onPackReady(errorCode, -1, null);
    }

    /**
     * Called when the download token/path is received or the request failed.
     */
    public abstract void onPackReady(int errorCode, int token, String path);
}
