/*
 * Reward reply: the reward_info list beside the inherited code, null when absent.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class RewardListResponse extends BaseResponse {
    @SerializedName("reward_info") ArrayList<RewardInfo> rewards;
}
