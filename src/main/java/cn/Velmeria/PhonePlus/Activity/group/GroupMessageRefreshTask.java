/*
 * When run, sends the empty message code 2052 through the HandlerManager singleton; it carries no
 * data and no target screen.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.HandlerManager;

/**
 * 刷新群消息界面广播
 */
final class GroupMessageRefreshTask extends ValueRunnable {
    final GroupMessageDetailAct act;

    GroupMessageRefreshTask(GroupMessageDetailAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        HandlerManager.getInstance().sendEmptyMessage(2052);
    }
}
