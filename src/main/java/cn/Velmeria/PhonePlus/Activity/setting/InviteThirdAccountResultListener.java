/*
 * Turns the invite outcome flag into UI work: true posts the success runnable and false posts the
 * failure runnable, both through runOnUiThread, so dialogs are touched on the main thread even
 * when the flag arrives on another thread.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.FlagChangeListener;

class InviteThirdAccountResultListener implements FlagChangeListener {
    final InviteThirdAccountAct inviteThirdAccountAct;

    InviteThirdAccountResultListener(InviteThirdAccountAct act) {
        inviteThirdAccountAct = act;
    }

    @Override
    public void onToggled(boolean enabled) {
        if (enabled) {
            inviteThirdAccountAct.runOnUiThread(new InviteThirdAccountSuccessRunnable(this));
        } else {
            inviteThirdAccountAct.runOnUiThread(new InviteThirdAccountFailureRunnable(this));
        }
    }
}
