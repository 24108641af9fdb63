package cn.Velmeria.PhonePlus.Activity.group;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 读取有群配置（TGroupConfig）的群ID
 */
class GroupConfigSupplier implements Callable<Set<Integer>> {
    GroupConfigSupplier(MyGroupAct activity) {
    }

    @Override
    public Set<Integer> call() {
        Set<Integer> groupIds = new HashSet<Integer>();
        Cursor c = GroupConfigDao.queryRows(new String[]{"group_id"}, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    groupIds.add(c.getInt(0));
                }
            } finally {
                CursorUtils.closeQuietly(c);
            }
        }
        return groupIds;
    }
}
