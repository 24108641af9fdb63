package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.Cursor;
import android.view.View;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.Arrays;

/**
 * Counts unread new friends twice: index 0 from the query with friend state, index 1 from the
 * plain query.
 */
final class ContactsCountTask extends WeakAsyncTask<ContactsFragment, Void, Void, int[]> {

    ContactsCountTask(ContactsFragment target) {
        super(target);
    }

    @Override
    protected int[] doInBackground(Void... params) {
        // A count stays 0 when its query returns null.
        int[] result = new int[2];
        Arrays.fill(result, 0);
        Cursor cursor = NewFriendTable.queryUnreadNewFriendsWithFriendState();
        try {
            if (cursor != null)
                result[0] = cursor.getCount();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        cursor = NewFriendTable.queryUnreadNewFriends();
        try {
            if (cursor != null)
                result[1] = cursor.getCount();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return result;
    }

    @Override
    protected void onResult(ContactsFragment target, int[] result) {
        if (target == null)
            return;
        // The row is hidden when both counts are 0. The badge depends only on index 1.
        if (result == null || result[0] + result[1] <= 0) {
            target.newFriendView.setVisibility(View.GONE);
        } else {
            target.newFriendView.setVisibility(View.VISIBLE);
            if (result[1] <= 0) {
                target.countView.setVisibility(View.GONE);
            } else {
                // A count of 150 shows "99+" and a count of 42 shows "42".
                String countString = result[1] > 99 ? "99+" : String.valueOf(result[1]);
                target.countView.setText(countString);
                target.countView.setVisibility(View.VISIBLE);
            }
        }
    }
}
