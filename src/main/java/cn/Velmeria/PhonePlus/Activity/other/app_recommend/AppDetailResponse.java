/*
 * Gson model of a detail reply: a result code and one AppAddrListInfo read from list.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

class AppDetailResponse extends BaseResponse {
    @SerializedName("result") int result;
    @SerializedName("list") AppAddrListInfo list;
}
