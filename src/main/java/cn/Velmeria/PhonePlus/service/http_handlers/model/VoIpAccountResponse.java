package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * VoIP accounts: the ytx account and the client (yzx) account.
 */
public class VoIpAccountResponse extends BaseResponse {
    @SerializedName("ytx")
    private VoIpCallAccountHttpWrapper.VoIpCallAccount ytxAccount;
    @SerializedName("client")
    private VoIpCallAccountHttpWrapper.VoIpCallAccount clientAccount;

    public VoIpCallAccountHttpWrapper.VoIpCallAccount getYtxAccount() {
        return ytxAccount;
    }

    public VoIpCallAccountHttpWrapper.VoIpCallAccount getClientAccount() {
        return clientAccount;
    }
}
