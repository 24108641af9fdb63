/*
 * Resets the Sina bind row after a failed auth by restoring its selector background and making the
 * add-friends layout invisible. These are the same view changes as on the cancel path.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

class SinaUnbindUiUpdater extends ValueRunnable<UnBindSinaAct> {

    final SinaUnbindAuthCallback callback;

    SinaUnbindUiUpdater(SinaUnbindAuthCallback sinaAuthCallback) {
        callback = sinaAuthCallback;
    }

    @Override
    public void run() {
        callback.activity.bindTypeLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
        callback.activity.addFriendsLayout.setVisibility(4);
    }
}
