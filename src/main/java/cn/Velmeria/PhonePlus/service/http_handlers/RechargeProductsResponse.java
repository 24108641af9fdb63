/*
 * Products reply: the product_info array beside the inherited code, null when absent.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

class RechargeProductsResponse extends BaseResponse {
    @SerializedName("product_info")
    RechargeProduct[] products;
}
