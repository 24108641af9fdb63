/*
 * Animates a Switch thumb with a 160 ms decelerating ObjectAnimator on a ThumbPosition, and uses
 * checkLocked to block new animations while one runs. Each update clamps the position to
 * 0..thumbTravel, adds offInset, recomputes thumb width and alpha, and redraws. When the animation
 * ends, it either unlocks the switch or defers setting the target state through setCheckedDelayed.
 * Detaching from the window applies the target state at once.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class SwitchThumbAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, View.OnAttachStateChangeListener {
	final Switch switchView;
	private ValueAnimator animator;
	private ThumbPosition position;
	private long duration;
	boolean targetChecked; // 动画结束后的Checked状态
	private boolean started;

	SwitchThumbAnimator(Switch s){
		switchView = s;
		duration = 160;
	}

	/**
	 * Ignored while checkLocked is set. In left-to-right layouts an unchecked target maps curPos
	 * to thumbTravel - curPos, and in right-to-left layouts a checked target does. The animator
	 * therefore always runs from newPos up to thumbTravel, and ThumbPosition mirrors the values
	 * back.
	 */
	final void animateToState(final boolean checked, final int curPos) {
		if (!switchView.checkLocked){
			// 根据当前的状态开关动画
			targetChecked = checked;

			ensureAnimator();
			int newPos = curPos;
			if(switchView.isRtlLayout()){
				if(checked) {
					newPos = switchView.thumbTravel - curPos;
				}
			}else{
				if(!checked){
					newPos = switchView.thumbTravel - curPos;
				}
			}
			PropertyValuesHolder pvh = PropertyValuesHolder.ofInt("position", newPos, 0 + switchView.thumbTravel);

			position.setPosition(newPos);
			animator.setValues(pvh);
			switchView.checkLocked = true;
			animator.start();
		}
	}

	public void ensureAnimator() {
		if (animator == null) {
			// Created once and reused; animateToState replaces its values on every call.
			position = new ThumbPosition(this, 0);

			animator = ObjectAnimator.ofInt(
					position, 
					"position", 
					new int[]{position.getPosition(), 0 + switchView.thumbTravel}
					).setDuration(duration);
			animator.addUpdateListener(this);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addListener(this);
		}
	}

	public boolean getTargetChecked() {
		return targetChecked;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		boolean nowCheked = getTargetChecked();

		if (nowCheked == switchView.isChecked()) {
			// 没变化，直接解锁
			switchView.checkLocked = false;
		} else {
			// View状态设成目标状态
			switchView.setCheckedDelayed(getTargetChecked());
		}

	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		started = false;
		switchView.checkLocked = true;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int pos = position.getPosition();
		// E.g. thumbTravel 40, offInset 4 and position 45 clamp to 40, giving thumbPosition 44.
		if (pos < 0) {
			pos = 0;
		}
		if (pos > switchView.thumbTravel) {
			pos = switchView.thumbTravel;
		}
		switchView.thumbPosition = pos + switchView.offInset;

		switchView.thumbWidth = switchView.computeThumbWidth(switchView.thumbPosition);
		switchView.thumbAlpha = switchView.computeThumbAlpha(switchView.thumbPosition);
		switchView.invalidate();
	}

	@Override
	public void onViewAttachedToWindow(View v) {
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		// 宿主从窗口移动，重置动画状态
		if (switchView.checkLocked) {
			switchView.checkLocked = false;
			switchView.setChecked(getTargetChecked());
		}
	}
}
