/*
 * Timer job that reconciles TFriendTemp with TFriend on each tick. It counts both tables and
 * deletes friends with no temp row when friends outnumber temps. When temps outnumber friends, it
 * builds Friend rows for the temp entries missing from TFriend, using a cached UserDetail or
 * querying the server through FriendDetailCallback. Otherwise it stops the scheduler. A cancelled
 * flag, set under lock by cancel, makes run and mergeFriend return early.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.model.Friend;
import cn.Velmeria.PhonePlus.model.FriendTemp;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.CallLogT9Helper;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.FriendTempDb;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 好友同步任务
 */
class FriendSyncTask extends TimerTask {
    /**
     * Protects cancelled, so cancel and the checks in run and mergeFriend see the same value.
     */
    final Object lock = new Object();
    final FriendSyncScheduler scheduler;
    boolean cancelled = false;

    FriendSyncTask(FriendSyncScheduler owner) {
        this.scheduler = owner;
    }

    @Override
    public boolean cancel() {
        synchronized (lock) {
            cancelled = true;
            return super.cancel();
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    @Override
    public void run() {
        if (isCancelled()) {
            return;
        }
        // A failed count query leaves -1, which counts as empty in the comparisons below.
        int nCount = -1;
        Cursor c = ProviderClient.queryRawSql("select count(*) from TFriendTemp", null);
        if (c != null) {
            try {
                if (c.moveToNext()) {
                    nCount = c.getInt(0);
                }
            } finally {
                CursorUtils.closeQuietly(c);
            }
        }
        int tempCount = nCount;
        nCount = -1;
        c = ProviderClient.queryRawSql("select count(*) from TFriend", null);
        if (c != null) {
            try {
                if (c.moveToNext()) {
                    nCount = c.getInt(0);
                }
            } finally {
                CursorUtils.closeQuietly(c);
            }
        }
        int frdCount = nCount;
        // Counts are not re-read after removal, so the next branch uses the counts from before it.
        // For example, temp 3 and friends 5 removes stale friends and then stops the scheduler.
        if (frdCount > 0) {
            if (frdCount > tempCount) {
                removeStaleFriends();
            }
        }
        // Temp 5 and friends 3 syncs the temp rows not yet in TFriend. Equal counts stop the
        // scheduler.
        if (tempCount > 0 && tempCount > frdCount) {
            List<FriendTemp> tempFriends = loadTempFriends();
            syncFriends(tempFriends);
        } else {
            scheduler.stop();
        }
    }

    private final void removeStaleFriends() {
        FriendDb.deleteFriends("user_id not in (select friend_id from TFriendTemp)", (String[]) null);
    }

    private final List<FriendTemp> loadTempFriends() {
        Cursor frdTemps = FriendTempDb.queryFriendTemps(FriendTempDb.projection, "friend_id not in ( select user_id from TFriend)", null, null);
        // A null cursor yields an empty list, so syncFriends does nothing.
        List<FriendTemp> frdps = frdTemps == null ? new ArrayList<FriendTemp>(0) : FriendTempDb.readAllFriendTemps(frdTemps);
        return frdps;
    }

    /**
     * 同步好友，缺少用户信息时先查询用户信息
     *
     * @param frdps frdps集合
     */
    private final void syncFriends(List<FriendTemp> frdps) {
        for (FriendTemp ft : frdps) {
            final int key = ft.getFriendId();

            UserDetail filler = PesUserDetailManager.getInstance().getUserDetail(key);
            // Without a cached detail, the merge waits for the server reply handled by
            // FriendDetailCallback. Otherwise it happens on this thread at once.
            if (filler == null) {
                UserPropertyApi.queryUserProperty(key, 0, new FriendDetailCallback(this, ft));
            } else {
                mergeFriend(ft, filler);
            }
        }
    }

    /**
     * 合并好友，将数据存入数据库
     *
     * @param ft     ft
     * @param filler filler
     */
    final void mergeFriend(FriendTemp ft, UserDetail filler) {
        // Returns before touching the database once cancel has been called.
        if (isCancelled()) {
            return;
        }
        boolean inserted = false;
        Friend frd = new Friend(filler);
        frd.setFriendType((short) ft.getFriendType());
        frd.setFriendGroupId((short) ft.getFriendGroupId());
        String remark = ft.getFriendName();
        frd.setRemark(remark);
        // Sort and T9 keys come from the remark, or from the name when the remark is blank.
        frd.setSortKey(StringUtils.getIndexKey(StringUtils.isBlank(remark) ? frd.getName() : remark));
        frd.setT9Key(CallLogT9Helper.toT9Key(StringUtils.isBlank(remark) ? frd.getName() : remark));
        // 本地数据可能已经存在，先删除一下
        FriendDb.deleteFriend(frd.getUserId());
        // Insert exceptions are swallowed and leave inserted false, so no group event is sent.
        try {
            // 插入好友到好友表
            inserted = FriendDb.insertFriend(frd) != null;
        } catch (Exception e) {
        }
        if (inserted) {
            notifyGroupChanged(ft.getFriendGroupId());
        }
    }

    /**
     * Maps group -2 to event 4, -1 to 3 and 0 to 2. Any other group sends nothing.
     */
    private final void notifyGroupChanged(int groupId) {
        int key;
        switch (groupId) {
            case -2:
                key = 4;
                break;
            case -1:
                key = 3;
                break;
            case 0:
                key = 2;
                break;
            default:
                key = -1;
                break;
        }
        if (key == -1) {
            return;
        }
        PushEventDispatcher.getInstance().sendEvent(key);
    }

}
