/*
 * Click handler that calls sendInvite on InviteThirdAccountAct, whatever view fired the click, and
 * holds nothing but that activity.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class InviteThirdAccountClickListener implements View.OnClickListener {
    final InviteThirdAccountAct inviteThirdAccountAct;

    InviteThirdAccountClickListener(InviteThirdAccountAct act) {
        inviteThirdAccountAct = act;
    }

    @Override
    public void onClick(View v) {
        inviteThirdAccountAct.sendInvite();
    }
}
