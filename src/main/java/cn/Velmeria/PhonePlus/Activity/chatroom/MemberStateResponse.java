/*
 * The per-member entry of a Gson-parsed member list, holding the member's state and user id.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import com.google.gson.annotations.SerializedName;

// 成员状态的响应报文
class MemberStateResponse {

    @SerializedName("state")
    int state;  // 成员状态
    @SerializedName("uid")
    int userId;  // 成员的用户id
}
