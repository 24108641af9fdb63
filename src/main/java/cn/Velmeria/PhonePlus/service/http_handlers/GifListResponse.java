package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.GifItem;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the gif list reply: BaseResponse fields plus gif_list, which getGifList returns
 * as null when absent.
 */
class GifListResponse extends BaseResponse {

    @SerializedName("gif_list")
    private ArrayList<GifItem> gifList;

    public GifListResponse() {
        super();
    }

    public ArrayList<GifItem> getGifList() {
        return gifList;
    }
}
