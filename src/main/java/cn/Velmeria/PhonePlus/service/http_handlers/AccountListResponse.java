package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

class AccountListResponse extends BaseResponse2 {
    @SerializedName("account_info")
    AccountInfo[] accounts;

}
