/*
 * Loads the draft and send type for a chat. It reads the draft from the stored message item of the
 * activity held by ValueRunnable and settles the traceless setting on the user config at the given
 * position. It then posts a DraftUpdateRunnable to the main handler, so the input box is changed
 * only there.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBox;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.UserConfigManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;

/**
 * 草稿加载任务
 */
class LoadDraftTask extends ValueRunnable<SingleMessageDetailBaseAct> {

    final SingleMessageDetailBaseAct activity;
    /**
     * Index passed to UserConfigManager.getUserConfig to choose the config.
     */
    final int position;

    LoadDraftTask(SingleMessageDetailBaseAct act,SingleMessageDetailBaseAct current, int pos) {
        super(current);
        activity = act;
        position = pos;
    }

    @Override
    public void run() {
        final SingleMessageDetailBaseAct act = getValue();
        final MessageInputBox inputBox = act.inputBox;
        // Without an input box there is nothing to fill, so no lookup or post happens.
        if (inputBox == null) {
            return;
        }
        MessageItem item = MessageItemTable.queryByGroupId(String.valueOf(act.userId));
        final String draft = item != null ? item.getDraftContent() : null;

        UserConfig config = UserConfigManager.getInstance().getUserConfig(position);
        if (config != null) {
            // While the traceless flag is not yet set, it is taken from the current user's
            // preferences and saved. A stored value of 102 turns it on, and the default of 101
            // leaves it off.
            if (!config.isTraceLessSet()) {
                config.setTraceless(SharedPrefsProvider.getCurrentUserPrefs().getInt("SDKEY_SHORT_MESSAGE_TYPE", 101) == 102);
                UserConfigManager.getInstance().saveUserConfig(config);
            }
            // Traceless gives sendType false, anything else true. With no config, nothing is
            // posted and no draft is shown.
            final boolean sendType = !config.isTraceLess();
            HandlerManager.getMainHandler().post(new DraftUpdateRunnable(this, inputBox, sendType, draft, act));

        }
    }
}
