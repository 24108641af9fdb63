/*
 * Runs a FriendSyncTask on a Timer every 15 seconds. It also offers static helpers that edit the
 * TFriend and TFriendTemp tables through FriendDb and FriendTempDb. start replaces any running
 * timer so that only one task ticks. stop cancels both the task and the timer, and the task calls
 * it once temp rows no longer outnumber friends. The task and timer fields are only swapped while
 * holding lock.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.content.ContentValues;
import android.database.Cursor;

import cn.Velmeria.PhonePlus.model.FriendTemp;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.List;
import java.util.Timer;

public final class FriendSyncScheduler {
    private static FriendSyncScheduler instance;
    /**
     * Guards the replacement of timer and task between start and stop.
     */
    private final Object lock = new Object();
    private Timer timer;
    private FriendSyncTask task;

    private FriendSyncScheduler() {

    }

    public synchronized static FriendSyncScheduler getInstance() {
        if (instance == null) {
            instance = new FriendSyncScheduler();
        }
        return instance;
    }

    /**
     * 开启好友同步
     */
    public void start() {
        synchronized (lock) {
            // The old task and timer are cancelled before new ones are created, so repeated start
            // calls do not stack timers.
            if (timer != null) {
                task.cancel();
                timer.cancel();
                timer = null;
                task = null;
            }
            timer = new Timer();
            task = new FriendSyncTask(this);
            // The first run is immediate, then one every 15000 ms.
            timer.schedule(task, 0, 15000);
        }
    }

    /**
     * 停止好友同步
     */
    public void stop() {
        if (timer != null) {
            synchronized (lock) {
                // Rechecked inside the lock so that two stop calls cannot both cancel, and a null
                // task is never touched.
                if (timer != null) {
                    task.cancel();
                    timer.cancel();
                    timer = null;
                    task = null;
                }
            }
        }
    }

    /**
     * 恢复好友
     *
     * @param userid 好友账号userId
     * @return 返回是否恢复
     */
    public static boolean restoreFriend(int userid) {
        boolean result = false;
        ContentValues cv = new ContentValues();
        // Group -2 is the group that clearRecommendGroup empties.
        cv.put("friend_group_id", (short) -2);
        boolean updated = FriendTempDb.updateFriendTemps(cv, "friend_id=?", new String[]{String.valueOf(userid)}) > 0;
        boolean inserted = false;
        if (!updated) {
            // When no temp row exists, a placeholder with an empty name, type -1 and add time 0 is
            // inserted into group -2.
            FriendTemp tmp = new FriendTemp();
            tmp.setAddTime(0);
            tmp.setFriendGroupId((short) -2);
            tmp.setFriendId(userid);
            tmp.setFriendName("");
            tmp.setFriendType(-1);
            inserted = FriendTempDb.insertFriendTemp(tmp) != null;
        }
        cv = new ContentValues();
        cv.put("friend_group_id", (short) -2);
        boolean updatedf = FriendDb.updateFriends(cv, "user_id=?", new String[]{String.valueOf(userid)}) > 0;
        // The result depends only on the temp table: it is true when a row was updated or
        // inserted. The TFriend update does not change it.
        if ((updated && updatedf) || updated || inserted) {
            result = true;
        }
        return result;
    }

    /**
     * 是否待确认好友
     *
     * @param userId 好友账号
     * @return true 已经添加为待确认好友；false 没有添加为待确认好友
     */
    public static boolean hasTempFriend(int userId) {
        return FriendTempDb.containsFriendTemp(userId);
    }

    /**
     * 移除好友及待确认好友
     *
     * @param userId 好友账号
     * @return true 已移除或不存在于待确认好友中；false 移除失败
     */
    public static boolean hasUnsyncedFriend(int userId) {
        // Deletes the user from TFriend if present. If that delete fails, returns false without
        // touching TFriendTemp.
        boolean result = false;
        int nCount = -1;
        Cursor c = ProviderClient.queryRawSql("select count(*) from TFriend where user_id=?", new String[]{String.valueOf(userId)});
        if (c != null) {
            try {
                if (c.moveToNext()) {
                    nCount = c.getInt(0);
                }
            } finally {
                CursorUtils.closeQuietly(c);
            }
        }
        boolean deleted = false;
        if (nCount > 0) {
            deleted = FriendDb.deleteFriend(userId);
        }
        // Reached when there was no TFriend row or it was deleted. A zero count, or a failed count
        // query (-1), returns true; otherwise the result of deleting the temp row is returned.
        if (!(nCount > 0 && !deleted)) {
            nCount = -1;
            c = ProviderClient.queryRawSql("select count(*) from TFriendTemp where friend_id=?", new String[]{String.valueOf(userId)});
            if (c != null) {
                try {
                    if (c.moveToNext()) {
                        nCount = c.getInt(0);
                    }
                } finally {
                    CursorUtils.closeQuietly(c);
                }
            }
            result = nCount <= 0;
            if (!result) {
                result = FriendTempDb.deleteFriendTemp(userId);
            }
        }
        return result;
    }

    /**
     * 添加待确认好友
     *
     * @param tempFriends tempFriends集合
     */
    public static void addTempFriends(List<FriendTemp> tempFriends) {
        FriendTempDb.bulkInsertFriendTemps(tempFriends);
    }

    /**
     * 清除默认组
     */
    public static void clearDefaultGroup() {
        clearGroup(0);
    }

    /**
     * 清除发现好友组
     */
    public static void clearRecommendGroup() {
        clearGroup(-2);
    }

    /**
     * 清除好友分组
     */
    private static void clearGroup(int groupId) {
        // Both tables are cleared for the same group id, which is written straight into the where
        // clause.
        FriendTempDb.deleteFriendTemps("friend_group_id=" + groupId, null);
        FriendDb.deleteFriends("friend_group_id=" + groupId, (String[]) null);
    }
}
