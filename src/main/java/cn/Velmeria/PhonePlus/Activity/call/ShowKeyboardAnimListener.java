package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Mirror of ShowDefaultLayoutAnimListener. When the hide animation ends, it hides the default layout,
 * shows the keypad and fades the keypad in over 400 ms.
 */
class ShowKeyboardAnimListener implements Animation.AnimationListener {
	final CalllandAct activity;

	ShowKeyboardAnimListener(CalllandAct act) {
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
		activity.defaultLayout.setVisibility(View.GONE);
		activity.keyboardContainer.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(400L);
		animationSet.addAnimation(alphaAnimation);
		activity.keyboardContainer.startAnimation(animationSet);
		animationSet.setAnimationListener(new KeyboardFadeInListener(this));
	}
}
