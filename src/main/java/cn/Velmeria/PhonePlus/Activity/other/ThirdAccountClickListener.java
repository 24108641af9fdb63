/*
 * Sets the activity's active flag first. It then updates the nickname when the
 * KEY_IS_THIRD_ACCOUNT extra is true, and submits the password otherwise, which includes the case
 * where the extra is absent.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ThirdAccountClickListener implements View.OnClickListener {

    final CompleteUserDetailAct activity;

    ThirdAccountClickListener(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.active = true;
        if (activity.intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false)) {
            activity.updateNickname();
        } else {
            activity.submitPassword();
        }
    }
}
