/*
 * Holds one conversation's search hit, read by column index from a cursor whose first seven
 * columns must be id, title, members, content, group flag, count and position. It is Serializable
 * so it can travel as an intent extra.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.database.Cursor;

import java.io.Serializable;

class SearchResult implements Serializable {

    public int id;
    public String title;
    public String members;
    public String content;
    public boolean isGroup;
    public int count;
    public int position;

    public String[] keys;

    SearchResult(Cursor cursor, String[] keys) {
        id = cursor.getInt(0);
        title = cursor.getString(1);
        members = cursor.getString(2);
        content = cursor.getString(3);
        isGroup = cursor.getInt(4) > 0;
        count = cursor.getInt(5);
        position = cursor.getInt(6);

        this.keys = keys;
    }
}
