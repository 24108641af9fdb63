/*
 * Parses a group-member list reply and reports it to the owner's requestListener through
 * onGroupMembersLoaded, echoing the stored requestId, tag, flag and type.
 */
package cn.Velmeria.PhonePlus.service;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 列表结果回调
 */
class ListResultCallback implements StringResultCallback {

    final PhonePlusApi owner;
    final int requestId;
    final String tag;
    final boolean flag;
    final int type;

    ListResultCallback(PhonePlusApi owner, int requestId, String tag, boolean flag, int type) {
        this.owner = owner;
        this.requestId = requestId;
        this.tag = tag;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public void onResult(String error) {
        // A nonzero toErrorCode skips parsing, and the listener gets -1, a null list and flag
        // false.
        if (PhonePlusApi.toErrorCode(error) == 0) {
            try {
                JSONObject obj = new JSONObject(error);
                // Starts as an empty list, so a nonzero server code still reaches the listener
                // with that code and an empty list rather than null.
                ArrayList list = new ArrayList<>();
                int errCode = obj.optInt("code");
                if (errCode == 0) {
                    // Members are parsed only when the server code is 0, and requestId is passed
                    // to the parser as well as echoed back.
                    list = ModelJsonParser.parseGroupMembers(this.requestId, obj);
                }
                owner.requestListener.onGroupMembersLoaded(requestId, tag, errCode, list, flag, type);
            } catch (JSONException e) {
                // A body that is not valid JSON is logged and reported like a transport failure.
                e.printStackTrace();
                owner.requestListener.onGroupMembersLoaded(requestId, tag, -1, null, false, type);
            }
        } else {
            owner.requestListener.onGroupMembersLoaded(requestId, tag, -1, null, false, type);
        }
    }
}
