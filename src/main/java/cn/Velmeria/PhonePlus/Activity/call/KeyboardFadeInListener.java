package cn.Velmeria.PhonePlus.Activity.call;

import android.view.animation.Animation;

/**
 * Ends the keypad transition: once the fade-in is over, taps are taken again.
 */
class KeyboardFadeInListener implements Animation.AnimationListener {
	final ShowKeyboardAnimListener listener;

	KeyboardFadeInListener(ShowKeyboardAnimListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		listener.activity.animating = false;
	}
}
