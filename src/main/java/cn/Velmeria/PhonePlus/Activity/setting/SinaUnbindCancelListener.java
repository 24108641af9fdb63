/*
 * Backs out of the Sina unbind dialog. It resets ShareManager handler 5 and dismisses the dialog,
 * then restores the bind row's selector background and hides the add-friends layout.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class SinaUnbindCancelListener implements DialogInterface.OnClickListener {

    final SinaUnbindConfirmTask task;

    SinaUnbindCancelListener(SinaUnbindConfirmTask sinaUnbindConfirmTask) {
        task = sinaUnbindConfirmTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ShareManager.getInstance().getHandler(5).reset();
        dialogInterface.dismiss();
        task.activity.bindTypeLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
        // 4 is View.INVISIBLE, so the layout still takes its space.
        task.activity.addFriendsLayout.setVisibility(4);
    }
}
