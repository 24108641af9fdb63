/*
 * Chooses the chat background for a group and posts the matching runnable to the main handler. It
 * uses the group's own background path if set, otherwise the shared chat-background preference,
 * and a plain default when the result is DEFAULT.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 加载群聊背景
 */
final class LoadBackgroundTask extends ValueRunnable<SimpleAsyncImageView> {
    final GroupMessageDetailAct act;
    final int groupId;

    LoadBackgroundTask(GroupMessageDetailAct act, SimpleAsyncImageView object, int groupId) {
        super(object);
        this.act = act;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        SimpleAsyncImageView view = getValue();
        // Nothing is looked up or posted when the image view is no longer available.
        if (view != null) {
            String path = null;
            GroupConfig groupConfig = GroupConfigDao.queryByGroupId(this.groupId);
            if (groupConfig != null) {
                path = groupConfig.getMessageBgPath();
            }
            // A blank path, including null when no config row exists, falls back to the
            // preference, whose default is DEFAULT.
            if (StringUtils.isBlank(path)) {
                path = SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_CHAT_BACKGROUND",
                        "DEFAULT");
            }
            if ("DEFAULT".equals(path)) {
                HandlerManager.getMainHandler().post(new SetDefaultBackgroundRunnable(this, view));
            } else {
                HandlerManager.getMainHandler().post(new SetBackgroundImageRunnable(this, view, path));
            }
        }
    }
}
