/*
 * Two-layer drawable that fades its second layer in over the first, one alpha step per draw call,
 * and uses invalidateSelf to request each next frame. startFade resets alpha to 0 and picks the
 * step from the duration at about 20 ms per frame. With keepFirstLayer set, the first layer fades
 * out and is not drawn once the fade is done.
 */
package cn.Velmeria.PhonePlus.drawables;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class CrossFadeDrawable extends LayerDrawable implements Drawable.Callback {
	private static final int FADING = 1;
	private static final int STARTING = 0;
	private static final int DONE = 2;
	private int state = DONE;
	private float alpha;
	private final int steps = 1000 / 50;
	private boolean done;
	private int elapsed;
	private int targetAlpha;

	private FadeEndListener endListener;

	public void setOnFadeEndListener(FadeEndListener endListener) {
		this.endListener = endListener;
	}

	private float step;

	public void startFade(int millisecond) {
		if (millisecond < 0)
			millisecond = 0;
		elapsed = 0;
		targetAlpha = 255;
		alpha = 0;
		// Uses integer division: 500 ms gives 500 / 20 = 25 frames, a step of 0.04. From 1 to 19
		// ms the divisor is 0, the step is infinite and the fade ends on its first fading frame.
		step = millisecond == 0 ? 0f : 1f / (millisecond
				/ steps);
		done = false;
		state = STARTING;
		invalidateSelf();
	}

	private boolean keepFirstLayer;

	public CrossFadeDrawable(Drawable[] layers) {
		super(layers);
	}

	@Override
	public void draw(Canvas canvas) {
		boolean done = true;

		switch (state) {
		// The first draw only moves to FADING and draws the first layer, because alpha is still 0.
		case STARTING:
			state = FADING;
			done = false;
			break;
		case FADING:
			if (step == 0)
				alpha = targetAlpha / 255.f;
			else
				alpha += step;
			if (step != 0)
				done = (targetAlpha == 255 && alpha >= 1.f)
						|| (targetAlpha == 0 && alpha <= 0.f);
			alpha = Math.max(0.f, Math.min(alpha, 1.f));
			break;
		case DONE:
			done = true;
			break;
		}

		int a = (int) (alpha * 255);
		boolean keepFirst = keepFirstLayer;
		Drawable d = getDrawable(0);
		Drawable d2 = getDrawable(1);
		// State stays FADING, so the listener is called on every draw that finds the fade done,
		// not just once.
		if (done) {
			if (!keepFirst || a == 0)
				d.draw(canvas);
			if (a == 255)
				d2.draw(canvas);
			if (endListener != null)
				endListener.onFadeEnd();
		} else {
			if (keepFirst) {
				d.setAlpha(255 - a);
			}
			d.draw(canvas);
			if (keepFirst) {
				d.setAlpha(255);
			}
			if (a > 0) {
				d2.setAlpha(a);
				d2.draw(canvas);
				d2.setAlpha(255);
			}
			// Progress is counted per draw, not by elapsed time.
			if (!done)
				invalidateSelf();
		}
	}

	public void setKeepFirstLayer(boolean flag) {
		keepFirstLayer = flag;
	}
}
