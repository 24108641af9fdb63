/*
 * Turns contact session rows from a database cursor into ContactSession objects, which add a cid
 * column to what MeetingLogMember holds. fromCursor looks up each column index once and then walks
 * the cursor. For each row it copies the session key, name, user id, phone number, sort key and
 * cid into a new object. The cursor is closed when reading ends, even if it ends in an exception,
 * so callers must not use it afterwards.
 */
package cn.Velmeria.PhonePlus.model;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库，联系人专用session
 */
public class ContactSession extends MeetingLogMember {

    private int cid;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * Returns an empty list, never null, when the cursor is null or yields no rows.
     */
    public static List<ContactSession> fromCursor(Cursor cursor) {
        List<ContactSession> list = new ArrayList<>();
        if (cursor != null) {
            try {
                int sessionKeyColumnIndex = cursor.getColumnIndex("session_key");
                int nameColumnIndex = cursor.getColumnIndex("name");
                int userIdColumnIndex = cursor.getColumnIndex("user_id");
                int phoneNumberColumnIndex = cursor.getColumnIndex("phone_number");
                int sortKeyColumnIndex = cursor.getColumnIndex("sort_key");
                int cidColumnIndex = cursor.getColumnIndex("cid");
                // moveToNext advances from the cursor's current position, so rows before that
                // position are skipped; a freshly queried cursor sits before the first row.
                while (cursor.moveToNext()) {
                    ContactSession contactSession = new ContactSession();
                    contactSession.setSessionKey(cursor.getString(sessionKeyColumnIndex));
                    contactSession.setName(cursor.getString(nameColumnIndex));
                    contactSession.setUserId(cursor.getInt(userIdColumnIndex));
                    contactSession.setPhoneNumber(cursor.getString(phoneNumberColumnIndex));
                    contactSession.setSortKey(cursor.getString(sortKeyColumnIndex));
                    contactSession.setCid(cursor.getInt(cidColumnIndex));
                    list.add(contactSession);
                }
            } finally {
                // Runs even when a read inside the loop throws, so the cursor is closed whether or
                // not the list was filled.
                CursorUtils.closeQuietly(cursor);
            }
        }
        return list;
    }

}
