/*
 * Reply with integer balance and cost and the fee_info and call_info lists; ShareActivityHandler
 * parses its reply into this type but reads only the inherited code and taskId.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.CallBalance;
import cn.Velmeria.PhonePlus.model.CallCost;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class CallInfoResponse extends BaseResponse {
    @SerializedName("balance") int balance;
    @SerializedName("cost") int cost;

    @SerializedName("fee_info") ArrayList<CallCost> feeInfo;
    @SerializedName("call_info") ArrayList<CallBalance> callInfo;
}
