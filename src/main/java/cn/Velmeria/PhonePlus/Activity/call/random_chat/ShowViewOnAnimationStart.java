/*
 * Animator listener that makes the given view visible as soon as the animation starts, so the view
 * can stay hidden until its animation begins.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class ShowViewOnAnimationStart extends AnimatorListenerAdapter {
	 final RandomChatFragment fragment;

	private View view;

	ShowViewOnAnimationStart(RandomChatFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		ViewUtils.setVisible(view, true);
	}
}
