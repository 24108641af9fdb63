/*
 * Parses a page of public-account messages and stores every parsed message with
 * PublicAccountMsgTable.insertAll. The messages are grouped by insert time into
 * PublicAccountMsgList entries. A message with top == 1 becomes its group's last message,
 * replacing any earlier one, and other messages are added to the group. Groups with a last message
 * are sorted oldest first with LatestSmsComparator and sent to requestListener.onAbListUpdated
 * with the server code.
 */
package cn.Velmeria.PhonePlus.service;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountMsgTable;
import cn.Velmeria.PhonePlus.service.http.ModelJsonParser;
import cn.Velmeria.PhonePlus.service.http.StringResultCallback;

/**
 * 公众号接口回调事件
 */
class OsmsListCallback implements StringResultCallback {

    final PhonePlusApi owner;

    OsmsListCallback(PhonePlusApi owner) {
        this.owner = owner;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onResult(String error) {
        // Declared outside the try so the catch can report the code already read.
        int errType = 0;
        try {
            HashMap<Long, PublicAccountMsgList> msgMaps = new HashMap<>();
            ArrayList<PublicAccountMsgList> msgList = new ArrayList<>();
            errType = PhonePlusApi.toErrorCode(error);
            if (errType == 0) {//请求成功
                JSONObject result = new JSONObject(error);
                errType = result.optInt("code");
                // task_id is copied into every group as total, and finish into every group as
                // pageSize.
                int total = result.optInt("task_id");
                int pageSize = result.optInt("finish");
                // If "osms_info" is missing, getJSONArray throws; the catch logs it and the
                // listener gets the server code read so far, or -1, with an empty list.
                JSONArray items = result.getJSONArray("osms_info");
                ArrayList<PublicAccountMsg> received = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    PublicAccountMsg msgEntry = ModelJsonParser.parseOsmsInfo(items.getJSONObject(i));
                    if (msgEntry == null) {
                        continue;
                    }
                    received.add(msgEntry);

                    // Insert time is the grouping key: three entries at time 500 with one marked
                    // top give one group with that entry as last message and the other two added.
                    long entryId = msgEntry.getInsertDt();
                    if (msgMaps.get(entryId) != null) {//属于同一条公众号信息
                        PublicAccountMsgList entry = msgMaps.get(entryId);
                        if (msgEntry.getTop() == 1) {//属于头条
                            entry.setLastMsg(msgEntry);
                        } else {
                            entry.addMsg(msgEntry);
                        }
                    } else {
                        PublicAccountMsgList entry = new PublicAccountMsgList();
                        entry.setTotal(total);
                        if (msgEntry.getTop() == 1) {//属于头条
                            entry.setLastMsg(msgEntry);
                        } else {
                            entry.addMsg(msgEntry);
                        }
                        entry.setPageSize(pageSize);
                        msgMaps.put(entryId, entry);
                    }
                }
                // Every parsed message is saved, including those in groups later left out of the
                // result.
                PublicAccountMsgTable.insertAll(received);
                // An empty page with finish 0 yields one placeholder group carrying only total and
                // pageSize; it has no last message, so the comparator treats it as equal to every
                // group.
                if (items.length() == 0 && pageSize == 0) {
                    PublicAccountMsgList entry = new PublicAccountMsgList();
                    entry.setTotal(total);
                    entry.setPageSize(pageSize);
                    msgList.add(entry);
                }

                for (Map.Entry<Long, PublicAccountMsgList> entry : msgMaps.entrySet()) {
                    PublicAccountMsgList msgs = entry.getValue();
                    // Groups without a top message are left out of the reported list, though their
                    // messages were saved above.
                    if (msgs.getLastMsg() != null) {
                        msgList.add(msgs);
                    }
                }
            }
            //通过消息时间排序分组数据
            Collections.sort(msgList, new LatestSmsComparator(owner));
            //发送用户通知
            owner.requestListener.onAbListUpdated("", errType, msgList);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure reports -1 when no nonzero server code was read, and otherwise that
            // server code, always with an empty list.
            owner.requestListener.onAbListUpdated("", errType == 0 ? -1 : errType, new ArrayList<PublicAccountMsgList>());
        }
    }
}
