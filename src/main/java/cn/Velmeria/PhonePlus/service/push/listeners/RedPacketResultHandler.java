/*
 * Turns JSON replies about red packets into Bundles sent through PushManager. Each handler clears
 * its pending request in RequestCheckManager, parses the outer reply and the nested _jsonData
 * object, and sends its own message id. The message is sent even when parsing fails; the printed
 * exception is the only other trace of the failure.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketResultHandler {

    /**
     * 红包结果回调
     */
    public static void onRedPacketSent(int err, String params) {
        RequestCheckManager.getInstance().removeRequest(3000119);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", err);
        try {
            // If _jsonData is missing or not a JSON object, the nested parse throws before
            // KEY_RED_ID is put, so the bundle carries only KEY_RESULT.
            JSONObject json = new JSONObject(params);
            String jsonData = json.optString("_jsonData");
            int errData = new JSONObject(jsonData).optInt("err");
            long redId = json.optLong("_redID");
            bundle.putLong("KEY_RED_ID", redId);
                /*成功或者err为-102时修改红包状态*/
            if (err == 0 || errData == -102) {
                PNMessageTable.updateRecvByRedId(redId, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushManager.getInstance().sendMessage(3000120, bundle);
    }

    /**
     * 过期时间回调
     */
    public static void onRedPacketExpireQueried(int err, String params) {
        RequestCheckManager.getInstance().removeRequest(3000121);
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(params);
            long redID = json.optLong("_redID");
            String jsonData = json.optString("_jsonData");
            long expireTime = new JSONObject(jsonData).optLong("edt");
            // KEY_RESULT is put inside the try here, so a failed parse sends the message with an
            // empty bundle.
            bundle.putInt("KEY_RESULT", err);
            bundle.putInt("KEY_SEQ_ID", json.optInt("_seqID"));
            bundle.putLong("KEY_RED_ID", redID);
            bundle.putLong("KEY_EXPIRE_DATE", expireTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushManager.getInstance().sendMessage(3000122, bundle);
    }

    /**
     * 获取领取红包数量
     */
    public static void onRedPacketCountLoaded(int err, String params) {
        RequestCheckManager.getInstance().removeRequest(3000123);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", err);
        try {
            JSONObject json = new JSONObject(params);
            long redId = json.optLong("_redID");
            String jsonData = json.optString("_jsonData");
            JSONObject jsonObject = new JSONObject(jsonData);
            // Missing cnt or fdou fields arrive as 0.
            int count = jsonObject.optInt("cnt");
            int fDou = jsonObject.optInt("fdou");
            // The nested err code is copied only when the outer result is non-zero.
            if (err != 0) {
                bundle.putInt("KEY_ERROR", jsonObject.optInt("err"));
            }
            bundle.putInt("KEY_COUNT", count);
            bundle.putInt("KEY_FENG_DOU", fDou);
            bundle.putLong("KEY_RED_ID", redId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushManager.getInstance().sendMessage(3000124, bundle);
    }
}
