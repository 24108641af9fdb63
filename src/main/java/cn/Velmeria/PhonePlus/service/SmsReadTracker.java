/*
 * Tracks, per user id, which sms ids have been marked read, so that each id is saved and receipted
 * once while it stays in the set. markSmsRead adds to the in-memory set and writes through
 * SaveReadSmsTask. loadUserSmsIds fills sets from stored records through LoadReadSmsTask.
 * SmsReadMessageHandler removes ids when message 2234 arrives.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Handler;
import android.util.SparseArray;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 短信发送成功回执
 */
public final class SmsReadTracker {

    private static SmsReadTracker instance;
    SparseArray<Set<Long>> userSmsIds;

    private SmsReadTracker() {
        userSmsIds = new SparseArray<>();
        // new Handler(Callback) binds to the current thread's Looper, so the first getInstance
        // call must come from a thread that has one.
        Handler handler = new Handler(new SmsReadMessageHandler(this));
        HandlerManager.getInstance().register(true, handler, new int[]{2234});
    }

    public static SmsReadTracker getInstance() {
        if (instance == null) {
            instance = new SmsReadTracker();
        }
        return instance;
    }

    public void loadUserSmsIds() {
        LoadReadSmsTask task = new LoadReadSmsTask(this);
        task.loadRecords();
    }

    /**
     * 标记短信已读
     *
     * @param msgCount 消息条数
     * @param msgIndex 消息序号
     * @param smsId    短信id
     */
    public void markSmsRead(int msgCount, int msgIndex, long smsId) {
        int userId = LoginSession.getInstance().getUserId();
        Set<Long> readSmses = userSmsIds.get(userId);
        if (readSmses == null) {
            readSmses = new LinkedHashSet<>();
            userSmsIds.put(userId, readSmses);
        }

        // add returns false for an id already in the set, so marking id 42 twice writes one record
        // and sends one receipt.
        if (readSmses.add(smsId)) {
            new SaveReadSmsTask(this, userId, msgCount, msgIndex, smsId).saveRecord();
        }
    }
}
