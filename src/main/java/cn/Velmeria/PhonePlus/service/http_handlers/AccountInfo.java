/*
 * Gson maps each snake_case key of one account entry onto these public fields. AccountListHandler
 * copies every field into a PublicAccountInfo, where orgId becomes the account type and
 * accountName also yields the sort key.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    @SerializedName("account_id")
    public int accountId;
    @SerializedName("account_name")
    public String accountName;
    @SerializedName("avatar_state")
    public int avatarState;
    @SerializedName("last_upd_dt")
    public long lastUpdateDate;
    @SerializedName("insert_dt")
    public long insertDate;
    @SerializedName("is_sub")
    public int isSub;
    @SerializedName("account_desc")
    public String accountDesc;
    @SerializedName("org_id")
    public int orgId;
    @SerializedName("account_sub")
    public int accountSub;
    @SerializedName("is_remind")
    public int isRemind;

}
