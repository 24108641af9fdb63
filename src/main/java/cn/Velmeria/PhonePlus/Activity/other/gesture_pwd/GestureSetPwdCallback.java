/*
 * Runs the two-step flow of GestureSetPwdAct. A first drawing with fewer than 3 points is rejected
 * with a shaking error. A longer one is kept, and the title switches to asking for confirmation.
 * The second drawing must match in size and pattern string: if it does, the pattern and an enabled
 * switch are stored in secondary prefs and the screen closes. Otherwise the flow returns to the
 * first step.
 */
package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.gesture.GestureFinishListener;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class GestureSetPwdCallback implements GestureFinishListener {

    final GestureSetPwdAct owner;

    GestureSetPwdCallback(GestureSetPwdAct act) {
        owner = act;
    }

    @Override
    public void onFinished(int size, String patternString) {
        if (!owner.firstDone) {
            // First Verification
            if (size < 3) {
                // password too short
                owner.errorView.setVisibility(View.VISIBLE);
                owner.errorView.setText(StringResources.she_zhi_de_mi_ma_bnsysw);

                Animation shake = AnimationUtils.loadAnimation(owner, AnimRes.gesture_password_anim);
                owner.errorView.startAnimation(shake);

                return;
            } else {
                owner.firstDone = true;
                owner.titleView.setText(StringResources.yan_zheng_mi_ma);
                owner.firstPatternSize = size;
                owner.firstPattern = patternString;
                owner.errorView.setVisibility(View.INVISIBLE);
            }
        } else {
            // second verification
            if (owner.firstPatternSize == size && owner.firstPattern.equals(patternString)) {
                // These keys are the ones read by GestureSettingAct and GestureVerifyPwdAct. The
                // pattern string is stored as drawn.
                SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GESTURE_PASS", patternString);
                SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GESTURE_PASS_SWITCH", true);
                owner.finish();

            } else {
                owner.titleView.setText(StringResources.hui_zhi_shou_shi_mi_m);
                // After a mismatch the first pattern is not cleared, but with firstDone false the
                // next drawing replaces it.
                owner.firstDone = false;
                owner.errorView.setVisibility(View.VISIBLE);
                owner.errorView.setText(StringResources.he_shang_ci_de_mi_mbyzqzxhz);

                Animation shake = AnimationUtils.loadAnimation(owner, AnimRes.gesture_password_anim);
                owner.errorView.startAnimation(shake);
                return;
            }
        }
    }
}
