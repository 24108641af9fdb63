/*
 * Click handler that confirms a red packet action. It shows a delayed progress dialog on the
 * activity, asks the ServiceHelper singleton to deal with the packet for the given gift id, gift
 * type and target user, and then closes the confirmation dialog.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Dialog;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class ConfirmClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;
    final int giftId;
    final int giftType;
    final long targetId;
    final Dialog dialog;

    ConfirmClickListener(SingleMessageDetailAct activity, int giftId, int giftType, long userId, Dialog dialog) {
        this.activity = activity;
        this.giftId = giftId;
        this.giftType = giftType;
        // The user id is stored as targetId and sent unchanged in the request.
        this.targetId = userId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources._null);
        ServiceHelper.getInstance().dealRedPacket(giftId, giftType, targetId, 0);
        dialog.dismiss();
    }
}
