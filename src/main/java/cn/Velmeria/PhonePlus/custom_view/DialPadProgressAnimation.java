/*
 * Animation that moves a dial pad's reveal from startValue to endValue without moving or resizing
 * the pad. It sets the toggle icon's level. When the pad's hasHoneycomb flag is set, it also fades
 * in the level drawable and the delete and call buttons.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class DialPadProgressAnimation extends Animation {

    final Dialpad dialPad;

    float startValue;
    float endValue;

    public DialPadProgressAnimation(Dialpad dialPad, float startValue, float endValue) {
        this.dialPad = dialPad;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        final float value = startValue + (endValue - startValue) * interpolatedTime;

        final Drawable iconDrawable = dialPad.toggleIcon;
        final Drawable levelDrawable = dialPad.levelDrawable;

        // Up to 0.8, the icon level scales up to the full 10000, e.g. 0.4 gives 10000 * 0.5 =
        // 5000. Above 0.8 the level is pinned at 10000, set only when it differs.
        if (value <= 0.8f) {

            int currentLevel = (int) (10000 * (value / 0.8f));
            iconDrawable.setLevel(currentLevel);
        } else if (iconDrawable.getLevel() != 10000) {

            iconDrawable.setLevel(10000);
        }

        if (dialPad.hasHoneycomb) {

            // Phase two starts at 0.2, so its alpha rises from 0 at 0.2 to 1 at 1.0. For example,
            // 0.4 gives 0.25, which is a drawable alpha of 63.
            final float phase2Threshold = 1.0f - 0.8f;
            if (value >= phase2Threshold) {

                float phase2Alpha = Math.min(1.0f, (value - phase2Threshold)
                    / (1 - phase2Threshold));

                //设置levelDrawable的透明度
                levelDrawable.setAlpha((int) (255 * phase2Alpha));

                //设置两个按钮的alpha 达到显隐的目的
                ViewUtils.setAlphaCompat(dialPad.deleteButton, phase2Alpha);
                ViewUtils.setAlphaCompat(dialPad.callButton, phase2Alpha);

            } else {

                //phase2 -- 全透明

                ViewUtils.setAlphaCompat(dialPad.deleteButton, 0.0f);
                ViewUtils.setAlphaCompat(dialPad.callButton, 0.0f);
                levelDrawable.setAlpha(0);
            }
        }
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return false;
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }
}
