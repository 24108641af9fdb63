/*
 * Receives the result of each gesture on the lock screen. A match records the active time and
 * closes GestureVerifyPwdAct with a slide-up exit. Each mismatch increments the screen's
 * failCount. The fifth triggers a progress dialog and a logout; earlier ones show the remaining
 * tries, e.g. 3 after the second failure.
 */
package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.gesture.GestureCallback;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UiStateHelper;

class GestureVerifyCallback implements GestureCallback {

    final GestureVerifyPwdAct owner;

    GestureVerifyCallback(GestureVerifyPwdAct act) {
        owner = act;
    }

    @Override
    public void onMatched() {
        UiStateHelper.recordActiveTime();
        owner.finish();
        owner.overridePendingTransition(0, AnimRes.slide_out_to_top);
    }

    @Override
    public void onMismatched() {
        owner.failCount++;
        // The exact comparison means only the fifth failure triggers the logout.
        if (owner.failCount == 5) {
            // re-login
            owner.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
            ServiceHelper.getInstance().logout();
        } else {
            owner.errorView.setVisibility(View.VISIBLE);
            // The message is filled with 5 minus the failures so far.
            owner.errorView.setText(owner.getString(StringResources.mi_ma_cuo_wu_hai_kysrd_c, 5 - owner.failCount));

            Animation shake = AnimationUtils.loadAnimation(owner, AnimRes.gesture_password_anim);
            owner.errorView.startAnimation(shake);
        }
    }
}
