/*
 * Resets every call log of one session to room 0, direction -1 and duration 0, then deletes that
 * session's stored group info, all off the main thread.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

/** 重置会话的通话记录并删除其群组信息的异步线程 */
class SessionDeleteTask extends WeakAsyncTask {

    final MeetingActivity activity;
    final int sessionId;

    SessionDeleteTask(MeetingActivity activity, int sessionId) {
        super();
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteSessionRecords((Void[]) params);
    }

    protected Void deleteSessionRecords(Void... params) {
        ContentValues values = new ContentValues();
        values.put("session_room_id", 0);
        values.put("direction", -1);
        values.put("duration", 0);
        // The update matches on session_id, so all logs of the session are reset, not only the
        // latest.
        CallLogDao.updateCallLogs(values, "session_id=?",
                new String[] { String.valueOf(sessionId) });
        // The group row goes only after the logs are reset, and it is deleted by the same session
        // id.
        GroupInfoTable.deleteById(sessionId);
        return null;
    }

}
