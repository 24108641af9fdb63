/*
 * List reply whose data key holds PropsInfo entries; it stays null when absent, and
 * PropsListHandler rewrites each entry's expiry in place.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.PropsInfo;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class PropsListResponse extends BaseResponse {

    @SerializedName("data") ArrayList<PropsInfo> props;
}
