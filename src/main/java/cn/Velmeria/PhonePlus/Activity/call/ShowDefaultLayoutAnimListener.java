/*
 * When the animation it listens to ends, shows the default call layout, hides the keypad container
 * and fades the layout in from transparent to opaque over 400 ms.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

class ShowDefaultLayoutAnimListener implements Animation.AnimationListener {
	final CalllandAct activity;

	ShowDefaultLayoutAnimListener(CalllandAct act) {
		activity = act;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.defaultLayout.setVisibility(View.VISIBLE);
		activity.keyboardContainer.setVisibility(View.GONE);
		// AnimationSet(true) makes the set's own interpolator drive the fade.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(400L);
		animationSet.addAnimation(alphaAnimation);
		activity.defaultLayout.startAnimation(animationSet);
		animationSet.setAnimationListener(new DefaultLayoutFadeInListener(this));
	}
}
