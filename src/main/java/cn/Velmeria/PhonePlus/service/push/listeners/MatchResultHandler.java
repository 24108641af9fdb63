/*
 * Turns JSON replies from match queries into Bundles sent through PushManager. Each handler puts
 * the error code under KEY_RESULT, reads the outer fields and, where used, the nested _jsonData
 * object, then sends its own message id. Three of the four first clear their pending request in
 * RequestCheckManager. A JSONException is printed, and the message still goes out with whatever
 * keys were already set.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchResultHandler {

    /**
     * Handles the match info reply; besides the match fields, it also reads the break state and
     * its date from the nested object.
     */
    public static void onMatchInfoLoaded(int err, String params) {
        // The pending request is cleared before parsing, so it is removed even if the reply cannot
        // be parsed.
        RequestCheckManager.getInstance().removeRequest(3000125);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", err);
        try {
            // optInt and optLong return 0 for missing keys, so absent fields arrive as 0 rather
            // than failing.
            JSONObject json = new JSONObject(params);
            int userID = json.optInt("_userID");
            int matcherCount = json.optInt("_matcherCount");
            String jsonData = json.optString("_jsonData");
            // A blank or missing _jsonData skips the nested parse, leaving the match keys unset
            // while user id and matcher count are still put.
            if (!StringUtils.isBlank(jsonData)) {
                JSONObject jsonObject = new JSONObject(jsonData);
                int matchState = jsonObject.optInt("ms");
                int matchId = jsonObject.optInt("mid");
                int matchGender = jsonObject.optInt("mgd");
                long matchDate = jsonObject.optLong("mdt");

                int breakState = jsonObject.optInt("bs");
                long breakDate = jsonObject.optLong("bsdt");
                bundle.putInt("KEY_MATCHER_ID", matchId);
                bundle.putInt("KEY_MATCH_STATE", matchState);
                bundle.putInt("KEY_MATCH_GENDER", matchGender);
                bundle.putLong("KEY_MATCH_DATE", matchDate);

                bundle.putInt("KEY_BREAK_STATE", breakState);
                bundle.putLong("KEY_BREAK_STATE_DATE", breakDate);
            }
            bundle.putInt("KEY_USER_ID", userID);
            bundle.putInt("KEY_MATCHER_COUNT", matcherCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent after the catch, so a message goes out even when parsing failed, and KEY_RESULT is
        // always present.
        PushManager.getInstance().sendMessage(3000126, bundle);
    }

    /**
     * Same as the match info handler but without break state; it replies under 3000128 after
     * clearing 3000127.
     */
    public static void onMatcherListLoaded(int err, String params) {
        RequestCheckManager.getInstance().removeRequest(3000127);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", err);
        try {
            JSONObject json = new JSONObject(params);
            int matcherCount = json.optInt("_matcherCount");
            int userID = json.optInt("_userID");
            String jsonData = json.optString("_jsonData");
            if (!StringUtils.isBlank(jsonData)) {
                JSONObject jsonObject = new JSONObject(jsonData);
                int matchState = jsonObject.optInt("ms");
                int matchId = jsonObject.optInt("mid");
                int matchGender = jsonObject.optInt("mgd");
                long matchDate = jsonObject.optLong("mdt");
                bundle.putInt("KEY_MATCHER_ID", matchId);
                bundle.putInt("KEY_MATCH_STATE", matchState);
                bundle.putInt("KEY_MATCH_GENDER", matchGender);
                bundle.putLong("KEY_MATCH_DATE", matchDate);
            }
            bundle.putInt("KEY_USER_ID", userID);
            bundle.putInt("KEY_MATCHER_COUNT", matcherCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushManager.getInstance().sendMessage(3000128, bundle);
    }


    /**
     * 随机匹配模式
     */
    public static void onRandomMatchModeLoaded(int err, String params) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", err);
        try {
            JSONObject json = new JSONObject(params);
            int userID = json.optInt("_userID");
            int matcherCount = json.optInt("_matcherCount");
            int randomState = json.optInt("_ranDomState");
            int matchedId = json.optInt("_matchedID");

            String jsonData = json.optString("_jsonData");
            if (!StringUtils.isBlank(jsonData)) {
                JSONObject jsonObject = new JSONObject(jsonData);
                // Only the mode field is read from the nested object, stored under KEY_MODE.
                int mode = jsonObject.optInt("mode");
                bundle.putInt("KEY_MODE", mode);
            }
            bundle.putInt("KEY_USER_ID", userID);
            bundle.putInt("KEY_MATCHER_COUNT", matcherCount);
            // The random mode fields reuse the match keys: _matchedID goes to KEY_MATCHER_ID and
            // _ranDomState to KEY_MATCH_STATE.
            bundle.putInt("KEY_MATCHER_ID", matchedId);
            bundle.putInt("KEY_MATCH_STATE", randomState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushManager.getInstance().sendMessage(3000131, bundle);
    }

    /**
     * 获取当前可随机匹配人数
     */
    public static void onMatcherCountLoaded(int err, String params) {
        // Reads only the user id and matcher count; no nested _jsonData is parsed here.
        RequestCheckManager.getInstance().removeRequest(3000129);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", err);
        try {
            JSONObject json = new JSONObject(params);
            int userId = json.optInt("_userID");
            int matcherCount = json.optInt("_matcherCount");
            bundle.putInt("KEY_USER_ID", userId);
            bundle.putInt("KEY_MATCHER_COUNT", matcherCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushManager.getInstance().sendMessage(3000130, bundle);
    }
}
