package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Carries only the common response fields.
 */
public class CoinInfoResponse extends BaseResponse {
}
