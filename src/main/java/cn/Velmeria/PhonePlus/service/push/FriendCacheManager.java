/*
 * Wraps NewFriendTable with a check against TFriendTemp: a user with a row there in friend group
 * -2 is treated as temporary. Such users are never added as new friends, and state updates for
 * them report success without touching the table.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.content.ContentValues;
import android.database.Cursor;

import cn.Velmeria.PhonePlus.model.NewFriend;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

public final class FriendCacheManager
{
    public static boolean removeNewFriend(int userId)
    {
        return NewFriendTable.deleteNewFriendForUser(userId);
    }

    /**
     * Returns false without writing when the user is temporary or already recorded, so a repeated
     * call never adds a second row; true only when the insert returns non-null.
     */
    public static boolean addNewFriend(int userId, String name, long time)
    {
        boolean flag = false;
        if (isTempFriend(userId) || hasNewFriend(userId))
            return flag;
        NewFriend newFriend = new NewFriend();
        newFriend.setUserId(userId);
        newFriend.setName(name);
        newFriend.setTimestamp(time);
        if (NewFriendTable.insertNewFriend(newFriend) != null)
            flag = true;
        return flag;
    }

    /**
     * For a temporary user this reports true with no update; otherwise true only if at least one
     * row with a matching userid was changed.
     */
    public static boolean updateFriendState(int userId, int state)
    {
        boolean flag = false;
        if (isTempFriend(userId))
        {
            flag = true;
        } else
        {
            ContentValues values = new ContentValues();
            values.put("state", state);
            if (NewFriendTable.updateNewFriends(values, "userid = ?", new String[] { String.valueOf(userId)}) > 0)
                flag = true;
        }
        return flag;
    }

    public static boolean hasNewFriend(int userId)
    {
        return NewFriendTable.hasNewFriend(userId);
    }

    /**
     * The cursor is closed in finally even when counting fails; a null cursor counts as no match.
     */
    private static boolean isTempFriend(int userId)
    {
        boolean flag = false;
        Cursor cursor = ProviderClient.queryRawSql("select * from TFriendTemp where friend_id=? and friend_group_id=?", new String[] { String.valueOf(userId), String.valueOf(-2) });
        try
        {
            if (cursor != null && cursor.getCount() > 0)
                flag = true;
        } finally
        {
            CursorUtils.closeQuietly(cursor);
        }
        return flag;
    }

}
