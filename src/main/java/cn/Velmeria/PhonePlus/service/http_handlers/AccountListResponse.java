/*
 * Account search reply: the inherited code plus an account_info array that stays null when absent.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

class AccountListResponse extends BaseResponse {
    @SerializedName("account_info")
    AccountInfo[] accounts;

}
