/*
 * Searches public accounts by keyword and hands back PublicAccountInfo objects. getUrl and
 * getParams describe the post; onParsed converts each returned entry, stores the batch in
 * PublicAccountInfoTable and then calls onAccountsLoaded. Every failure also ends in
 * onAccountsLoaded, through onErrorCode, with a null list.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountInfoTable;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends /account_client_pack.php
 */
public abstract class AccountListHandler extends JsonHttpResponseHandler {
    /**
     * Search text fixed at construction and sent unchanged each time getParams runs.
     */
    private String keyword;

    public AccountListHandler(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getUrl() {
        return "http://pas.callapp.example/account_client_pack.php";
    }

    @Override
    public HttpPostParams getParams() {
        // A fresh parameter object is built on each call, so repeated calls send the same op 1083
        // request with an empty task_id.
        CommonJsonParams params = new CommonJsonParams();
        try {
            params.put("op_type", 1083);
            params.put("task_id", "");
            params.put("keyword", keyword);
        } catch (Exception e) {
            // A failing put is only printed; the request still goes out with whatever fields were
            // already set.
            e.printStackTrace();
        }
        HttpPostParams httpParams = new HttpPostParams();
        // The whole JSON object is posted under the single key json.
        httpParams.put("json", params);
        return httpParams;
    }

    @Override
    public void onParsed(JsonElement json) {
        AccountListResponse response = new Gson().fromJson(json, AccountListResponse.class);
        if (response != null) {
            List<PublicAccountInfo> list = new ArrayList<>();
            PublicAccountInfo info;
            // A missing account_info array skips the loop and yields an empty list, so a search
            // with no hits gives an empty but non-null list, and null comes only through
            // onErrorCode.
            for (int i = 0; response.accounts != null && i < response.accounts.length; i++) {
                info = new PublicAccountInfo();
                info.setAccountId(response.accounts[i].accountId);
                info.setAccountName(response.accounts[i].accountName);
                info.setAvatarState(response.accounts[i].avatarState);
                info.setLastUpdDt(response.accounts[i].lastUpdateDate);
                info.setInsertDt(response.accounts[i].insertDate);
                info.setSubState(response.accounts[i].isSub);
                info.setAccountDesc(response.accounts[i].accountDesc);
                // orgId is stored as the account type and accountSub as the cancel-subscribe
                // state.
                info.setAccountType(response.accounts[i].orgId);
                info.setCancelSubState(response.accounts[i].accountSub);
                info.setRemindState(response.accounts[i].isRemind);
                info.setSortKey(StringUtils.getIndexKey(response.accounts[i].accountName));
                list.add(info);
            }
            // Kept for the detail screen (PublicAccountDetailAct reads TPublicAccountInfo).
            PublicAccountInfoTable.insertAll(list);
            // response.code is passed on as is, so a nonzero server code still stores and delivers
            // whatever accounts came back.
            onAccountsLoaded(response.code, list);
        } else {
            // A null parse result, as Gson returns for a JSON null, becomes the fixed code
            // -268435459.
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onAccountsLoaded(errorCode, null);
    }

    /**
     * Called when the account search result arrives.
     *
     * @param errorCode Error code.
     * @param accounts  List of public accounts.
     */
    public abstract void onAccountsLoaded(int errorCode, List<PublicAccountInfo> accounts);
}
