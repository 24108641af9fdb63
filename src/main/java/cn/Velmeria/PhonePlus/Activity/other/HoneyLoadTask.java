package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;

/**
 * After a task paid out, reads the user's gold and free minutes again on a pool thread and shows
 * them on the UI thread.
 */
class HoneyLoadTask extends ValueTask<MyHoney> {
    private UserHoney honey;

    HoneyLoadTask(MyHoney activity, MyHoney target) {
        super(target);
    }

    @Override
    public void run() {
        MyHoney target = get();
        if (target == null) return;
        if (honey == null) {
            honey = UserHoneyDao.findByUserId(target.myUserId);
            if (honey != null) {
                target.runOnUiThread(this);
            }
        } else {
            target.goldCount.setText(String.valueOf(honey.getHoney()));
            target.callDuration.setText(target.getString(StringResources.ke_yong_yu_mian_fei_thdfz, honey.getCallTime() / 60));
        }
    }
}
