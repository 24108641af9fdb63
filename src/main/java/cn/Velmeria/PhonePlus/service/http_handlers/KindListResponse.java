package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.KindItem;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the kind list reply: BaseResponse fields plus kind_list, which getKindList
 * returns as null when absent.
 */
class KindListResponse extends BaseResponse {

    @SerializedName("kind_list")
    private ArrayList<KindItem> kindList;

    public KindListResponse() {
        super();
    }

    public ArrayList<KindItem> getKindList() {
        return kindList;
    }
}
