/*
 * Click handler that launches WXEntryActivity2 from the invite task screen with the flag false;
 * the clicked view is not inspected.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity2;

class InviteTaskWeChatClickListener implements View.OnClickListener {
    final InviteTaskAct inviteTaskAct;

    InviteTaskWeChatClickListener(InviteTaskAct act) {
        inviteTaskAct = act;
    }

    @Override
    public void onClick(View v) {

        WXEntryActivity2.start(inviteTaskAct, false);
    }
}
