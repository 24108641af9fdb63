/*
 * The Gson-mapped member list response: a type code under "gat" and an array of member states
 * under "ulist".
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import com.google.gson.annotations.SerializedName;

/** 成员列表的响应结果 */
class UserListResponse {

    @SerializedName("gat")
    int type;
    @SerializedName("ulist")
    MemberStateResponse[] userList;  //成员状态列表
}
