package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.CallBalance;
import cn.Velmeria.PhonePlus.model.CallCost;
import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class CallInfoResponse extends BaseResponse2 {
    @SerializedName("balance") int balance;
    @SerializedName("cost") int cost;

    @SerializedName("fee_info") ArrayList<CallCost> feeInfo;
    @SerializedName("call_info") ArrayList<CallBalance> callInfo;
}
