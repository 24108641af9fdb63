/*
 * Binds contact rows for the mention picker from a cursor with the columns name, uid, sys_id and
 * sort_key. Each row shows the name and an avatar. A divider header is added when the row starts a
 * new sort letter. The name is stored as the row view's tag.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;

public class AtCursorAdapter extends CursorAdapter {
    final AtAct atAct;

    public AtCursorAdapter(AtAct atAct, Context context, Cursor c) {
        // false turns off automatic requery when the content changes.
        super(context, c, false);
        this.atAct = atAct;
    }

    @Override
    public void bindView(View itemView, Context context, Cursor cursor) {
        ImageView avatar = (ImageView) itemView.findViewById(ViewIds.at_avatar);
        TextView nameTextView = (TextView) itemView.findViewById(ViewIds.at_name);
        TextView sortTextView = (TextView) itemView.findViewById(ViewIds.at_divider);

        sortTextView.setVisibility(View.GONE);

        String name = cursor.getString(cursor.getColumnIndex("name"));
        nameTextView.setText(name);
        itemView.setTag(name);

        int sysId = cursor.getInt(cursor.getColumnIndex("sys_id"));
        // A non-zero uid selects the user avatar. Otherwise the contact avatar is looked up by
        // sys_id and name.
        if (cursor.getInt(cursor.getColumnIndex("uid")) != 0) {
            int userId = cursor.getInt(cursor.getColumnIndex("uid"));
            AvatarImageLoader.displayAvatarWidget(avatar, userId);
        } else {
            AvatarImageLoader.displayContactAvatar(avatar, sysId, name);
        }

        String sortKey = cursor.getString(cursor.getColumnIndex("sort_key"));
        boolean isDisplaySortKey = false;
        char sortChar = 0;
        if (cursor.isFirst()) {
            isDisplaySortKey = true;
            sortChar = sortKey.charAt(0);
        } else {
            // This leaves the cursor on the previous row. CursorAdapter.getView moves the cursor
            // to the right position again before each bind.
            if (cursor.moveToPrevious()) {
                isDisplaySortKey = cursor.getString(cursor.getColumnIndex("sort_key")).charAt(0) != sortKey.charAt(0);
                if (isDisplaySortKey) {
                    sortChar = sortKey.charAt(0);
                }
            }
        }

        // Example: sort keys Anna, Bob and Ben give a header A on row 0, a header B on row 1 and
        // no header on row 2. A key starting with '{' shows '#'.
        if (isDisplaySortKey) {
            sortTextView.setText("" + (sortChar == '{' ? '#' : sortChar));
            sortTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return View.inflate(context, LayoutIds.view_at_item, null);
    }
}
