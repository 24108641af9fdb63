/*
 * Gson target for a favorite-list response; getFavoriteInfo returns null when favorite_info is
 * absent from the body.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.BlogFavoriteInfo;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class FavoriteListResponse extends BaseResponse {

	@SerializedName("favorite_info")
	private List<BlogFavoriteInfo> favoriteInfo;

	public List<BlogFavoriteInfo> getFavoriteInfo() {
		return favoriteInfo;
	}
}
