/*
 * Sends an operation of a given type on one public account and, when the server answers 0, mirrors
 * it locally. The caller is told the result code first. Only then is the type written to
 * PublicAccountInfoTable as the sub state, the follow-up for that type done, and message 2179 sent
 * through HandlerManager with the account ID and type. Any other code, a null parse or an error
 * ends in onAccountOperated with no local change.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountMsgTable;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.service.http.CommonJsonParams;
import cn.Velmeria.PhonePlus.service.http.HttpPostParams;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Sends /account_client_pack.php
 */
public abstract class AccountOperationHandler extends JsonHttpResponseHandler {
    private int accountId;
    /**
     * Operation type sent as type; also stored as the new sub state and used to choose the
     * follow-up on success.
     */
    private int type;

    public AccountOperationHandler(int accountId, int type) {
        this.accountId = accountId;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "http://pas.callapp.example/account_client_pack.php";
    }

    @Override
    public HttpPostParams getParams() {
        CommonJsonParams params = new CommonJsonParams();
        try {
            params.put("op_type", 1067);
            params.put("task_id", "");
            params.put("account_id", accountId);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostParams httpParams = new HttpPostParams();
        httpParams.put("json", params);
        return httpParams;
    }

    @Override
    public void onParsed(JsonElement json) {
        BaseResponse response = new Gson().fromJson(json, BaseResponse.class);
        if (response != null) {
            // Runs before the local updates below, so a callback that reads PublicAccountInfoTable
            // synchronously still sees the old state.
            onAccountOperated(response.code);
            if (response.code == 0) {
                PublicAccountInfoTable.updateSubState(accountId, type);
                Bundle data = new Bundle();
                data.putInt("KEY_ID", accountId);
                data.putInt("KEY_TYPE", type);
                // Type 1 asks PhonePlusApi for the account's insert date starting from 0; an
                // exception there is printed and does not stop the broadcast.
                if (type == 1) {
                    try {
                        PhonePlusApi.getInstance().requestInsertDt(0L, accountId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other type drops the account's stored messages and its message item row,
                    // matched on int_id.
                    PublicAccountMsgTable.deleteByAccountId(accountId);
                    MessageItemTable.delete("int_id = ?", new String[]{String.valueOf(accountId)});
                }
                // Listeners read KEY_ID and KEY_TYPE from the bundle.
                HandlerManager.getInstance().sendMessage(2179, data);
            }
        } else {
            onErrorCode(-268435459);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        onAccountOperated(errorCode);
    }

    /**
     * Called when subscribe or cancel subscribe api called.
     */
    public abstract void onAccountOperated(int errorCode);
}
