/*
 * JSON handler for one app's detail. onParsed decodes an AppDetailResponse with Gson, moves the
 * last address entry to the front, sorts the entries and passes the result code and list to the
 * subclass's onResult. Any exception, including one from an empty address list, becomes
 * onErrorCode(-268435459), which calls onResult with that code and a null list.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;

import java.util.Collections;

abstract class AppInfoCallback extends JsonHttpResponseHandler {

    final AppDetailAct act;

    int appId;

    AppInfoCallback(AppDetailAct act, int appId) {
        this.act = act;
        this.appId = appId;
    }

    @Override
    public void onParsed(com.google.gson.JsonElement body) {
        try {
            Gson gson = new Gson();
            AppDetailResponse response = gson.fromJson(body, AppDetailResponse.class);


            //将数组中最后一位数据拿出放到0位。
            response.list.list.add(0,response.list.list.remove(response.list.list.size()-1));

            // Collections.sort is stable, so the moved entry stays ahead of other entries with the
            // same type and order id.
            Collections.sort(response.list.list, new AppAddrComparator(this));
            onResult(response.result, response.list);
        } catch (Exception e) {
            e.printStackTrace();
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onResult(errorCode, null);
    }

    @Override
    protected BaseRequest createRequest() {
        return new AppInfoRequest(this);
    }

    public abstract void onResult(int result, AppAddrListInfo even);
}
