/*
 * Gson model of a recommendations reply: a result code plus the page's entries, left null when
 * list is absent.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class AppRecommendResponse extends BaseResponse {
    @SerializedName("result") int result;
    @SerializedName("list") ArrayList<AppRecommendAct.AppRecommendInfo> list;
}
