/*
 * Applies a honey update for one user. It copies the new level into the user detail row and
 * re-sends the user detail only if the level actually changed. It then stores the honey record and
 * sends the honey task and record in the bundle under the caller's message id.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class HoneyTaskUpdateTask implements Runnable {

    final LoginEventListener owner;
    final UserHoney userHoney;
    final Bundle bundle;
    final HoneyTask honeyTask;
    final int requestId;
    final int messageId;

    HoneyTaskUpdateTask(LoginEventListener owner, UserHoney userHoney, Bundle bundle,
                        HoneyTask honeyTask, int requestId, int messageId) {
        this.owner = owner;
        this.userHoney = userHoney;
        this.bundle = bundle;
        this.honeyTask = honeyTask;
        this.requestId = requestId;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("level", userHoney.getLevel());
        // The level <> ? condition makes the row count signal a change: a stored level of 3 with a
        // new level of 4 updates 1 row, while equal levels update 0 rows and skip the reload.
        int row = UserDetailDao.updateWhere(
                values,
                "user_id = ? AND level <> ?",
                new String[]{String.valueOf(userHoney.getUserId()), String.valueOf(userHoney.getLevel())}
        );
        if (row > 0) {
            //等级有变化时，重新读取并分发UserDetail
            UserDetail userDetail = UserDetailDao.findByUserId(userHoney.getUserId());
            if (userDetail != null) {
                PesUserDetailManager.sendUserDetailMessage(userDetail);
            }
        }

        // 更新数据库
        UserHoneyDao.insertViaProvider(userHoney);
        bundle.putSerializable("KEY_HONEYTASK", honeyTask);
        bundle.putSerializable("KEY_USERHONEY", userHoney);
        // The message id is chosen by whoever creates this task, not fixed here.
        PushManager.getInstance().sendMessage(messageId, bundle);
    }
}
