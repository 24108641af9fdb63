package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.model.Advert;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Adverts of one ads type, under "list".
 */
public class AdvertResponse extends BaseResponse {
    @SerializedName("ads_type")
    public int adsType;
    @SerializedName("list")
    public ArrayList<Advert> adverts;
}
