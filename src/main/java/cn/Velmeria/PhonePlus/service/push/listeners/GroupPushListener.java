/*
 * Turns each group-operation callback from the native client into an app-wide message. Every
 * handler that does work first clears the pending request by its code, then copies the callback
 * arguments into an Android Bundle under string keys, then hands it to PushManager with a code one
 * higher than the cleared one. For example, a create reply clears 3000059 and sends 3000060.
 * Dismiss and quit also drop the group from CacheManager's group-info cache, but only when the
 * result is zero. Handlers with empty bodies neither clear a request nor send a message.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;

import com.ixtetor.jni.STRU_GROUP_INFO;
import com.ixtetor.jni.STRU_GROUP_NEW_INFO;
import com.ixtetor.listeners.PCGroupStateListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群推送监听者
 */
public class GroupPushListener implements PCGroupStateListener {

    /**
     * Replies to the same request as onGroupCreateII and sends the same message code, but with
     * meeting type fixed at 0, so that receivers can tell this path apart from the -1 fallback of
     * the other variant.
     */
    @Override
    public void onGroupCreate(int result, long seqNum, int gid, int gattr) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000059));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putLong("KEY_SEQ_ID", seqNum);
        bundle.putInt("KEY_GROUP_ID", gid);
        bundle.putInt("KEY_CREATE_DT", gattr);
        bundle.putInt("KEY_MEETING_TYPE", 0);
        PushManager.getInstance().sendMessage(3000060, bundle);
    }

    @Override
    public void onGroupCreateII(int result, long seqNum, int gid, int gattr, String strParam) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000059));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putLong("KEY_SEQ_ID", seqNum);
        bundle.putInt("KEY_GROUP_ID", gid);
        bundle.putInt("KEY_CREATE_DT", gattr);
        // Starts at -1 so that bad JSON, or JSON with no "gat" field, both end up as -1. For
        // example, {"gat":2} yields 2 and {} yields -1.
        int meeting_type = -1;
        try {
            JSONObject jObj = new JSONObject(strParam);
            meeting_type = jObj.optInt("gat", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putInt("KEY_MEETING_TYPE", meeting_type);

        PushManager.getInstance().sendMessage(3000060, bundle);
    }

    /**
     * The deal result is widened and stored with putInt here, whereas onGroupDealJoin stores it
     * with putByte, so receivers must read KEY_GROUP_DEALRESULT with getInt for this message and
     * with getByte for that one.
     */
    @Override
    public void onGroupDealInvite(int result, int gid, byte dealRet) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000085));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        bundle.putInt("KEY_GROUP_DEALRESULT", dealRet);
        PushManager.getInstance().sendMessage(3000086, bundle);
    }

    @Override
    public void onGroupDealJoin(int result, int gid, byte dealRet, ArrayList<Integer> arrayList) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000075));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        bundle.putByte("KEY_GROUP_DEALRESULT", dealRet);
        bundle.putIntegerArrayList("KEY_GROUP_JOINLIST", arrayList);
        PushManager.getInstance().sendMessage(3000076, bundle);
    }

    /**
     * The list goes under the generic KEY_ARRAY key, not KEY_GROUP_MEMBERLIST as in
     * onGroupDelMember, so receivers of 3000078 must read KEY_ARRAY.
     */
    @Override
    public void onGroupDelInvite(int result, int gid, ArrayList<Integer> arrayList) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000077));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        bundle.putIntegerArrayList("KEY_ARRAY", arrayList);
        PushManager.getInstance().sendMessage(3000078, bundle);
    }

    @Override
    public void onGroupDelJoin(int result, int gid) {

    }

    @Override
    public void onGroupDelMember(int result, int gid, ArrayList<Integer> arrayList) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000069));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        bundle.putIntegerArrayList("KEY_GROUP_MEMBERLIST", arrayList);
        PushManager.getInstance().sendMessage(3000070, bundle);
    }

    /**
     * A cache entry is removed only when the result is 0. Any other result keeps the cached group
     * info.
     */
    @Override
    public void onGroupDismiss(int result, int gid) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000061));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        if (result == 0) {
            // The removal happens before sendMessage, so a receiver handling 3000062 already sees
            // the cache without this group. The key is boxed to Integer so that the map removes
            // the entry by key.
            CacheManager.getInstance().getGroupInfoCache().remove(Integer.valueOf(gid));
        }
        PushManager.getInstance().sendMessage(3000062, bundle);
    }

    @Override
    public void onGroupGetInfo(int result, String jsonStr) {
        // The JSON string is forwarded unparsed under KEY_GROUP_INFO. Decoding it is left to
        // whoever handles 3000068.
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000067));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putString("KEY_GROUP_INFO", jsonStr);
        PushManager.getInstance().sendMessage(3000068, bundle);
    }

    @Override
    public void onGroupGetList(int result, int flag, byte plat, ArrayList<STRU_GROUP_INFO> arrayList) {

    }

    @Override
    public void onGroupGetListEx(int result, int flag, byte plat, ArrayList<STRU_GROUP_NEW_INFO> groupList) {

    }

    @Override
    public void onGroupGetMemberProperty(int result, int gid, String gpro) {

    }

    @Override
    public void onGroupGetUserList(int result, long seqNum, int flag, byte plat, ArrayList<Integer> arrayList) {

    }

    /**
     * Shares request code 3000063 and message code 3000064 with onGroupInviteMemberII. Receivers
     * can tell the two apart only by whether KEY_DATA is present. Neither variant forwards seqNum.
     */
    @Override
    public void onGroupInviteMember(int result, long seqNum, int gid) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000063));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        PushManager.getInstance().sendMessage(3000064, bundle);
    }

    @Override
    public void onGroupInviteMemberII(int result, long seqNum, int gid, String strParam) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000063));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        bundle.putString("KEY_DATA", strParam);
        PushManager.getInstance().sendMessage(3000064, bundle);
    }

    @Override
    public void onGroupJoin(int result, int gid) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000073));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        PushManager.getInstance().sendMessage(3000074, bundle);
    }

    /**
     * Follows the same rule as onGroupDismiss: the cache entry is dropped only on result 0, and
     * this is done before 3000066 is sent.
     */
    @Override
    public void onGroupQuit(int result, int gid) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000065));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        if (result == 0) {
            CacheManager.getInstance().getGroupInfoCache().remove(Integer.valueOf(gid));
        }
        PushManager.getInstance().sendMessage(3000066, bundle);
    }

    @Override
    public void onGroupSub(int result, int gid) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000091));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        PushManager.getInstance().sendMessage(3000092, bundle);
    }

    @Override
    public void onGroupUnsub(int result, int gid) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000093));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        PushManager.getInstance().sendMessage(3000094, bundle);
    }

    @Override
    public void onGroupUpdInfo(int result, int gid, String ginfo) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000071));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        bundle.putString("KEY_GROUP_UPDINFO", ginfo);
        PushManager.getInstance().sendMessage(3000072, bundle);
    }

    @Override
    public void onGroupUpdMemberProperty(int result, int gid) {
        // Clears two pending request codes, 3000095 and 3000134, because both are answered by this
        // one callback. The outgoing code, 3000096, follows the first of them.
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000095));
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000134));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_GROUP_ID", gid);
        PushManager.getInstance().sendMessage(3000096, bundle);
    }

    /**
     * Receivers of 3000118 read the second argument from KEY_USER_ID and the third from
     * KEY_GROUP_ID. The JSON is forwarded as a raw string.
     */
    @Override
    public void onGroupAppointment(int result, int gid, int subject, String strParam) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000117));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_USER_ID", gid);
        bundle.putInt("KEY_GROUP_ID", subject);
        bundle.putString("KEY_JSON", strParam);
        PushManager.getInstance().sendMessage(3000118, bundle);
    }

    /**
     * Uses the same key layout as onGroupAppointment, adds the flag under KEY_TYPE, and clears
     * request 3000115 before sending 3000116.
     */
    @Override
    public void onGroupAppointmentDeal(int result, int gid, int subject, int flag, String strParam) {
        RequestCheckManager.getInstance().removeRequest(Integer.valueOf(3000115));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_RESULT", result);
        bundle.putInt("KEY_USER_ID", gid);
        bundle.putInt("KEY_GROUP_ID", subject);
        bundle.putInt("KEY_TYPE", flag);
        bundle.putString("KEY_JSON", strParam);
        PushManager.getInstance().sendMessage(3000116, bundle);
    }
}
