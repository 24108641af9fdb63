/*
 * Draws a vertical strip of 27 index entries, A to Z then #, and maps touches on it to the entry
 * under the finger. Touch handling and drawing share currentIndex and pressed: dispatchTouchEvent
 * updates them and calls invalidate, and onDraw highlights the current entry and shades the strip
 * while it is pressed. A registered listener gets onResult for each newly touched entry, onStart
 * when a press lands on an entry, and onStop on release.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class QuickLocateListView extends View {
	private ImageLoadListener letterChangeListener;
	private int currentIndex = -1;
	private Paint paint = new Paint();

	private boolean pressed = false;
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I","J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T","U",
			"V", "W", "X", "Y", "Z", "#" };

	public QuickLocateListView(Context context) {
		super(context);
	}

	public QuickLocateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickLocateListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed) {
			canvas.drawColor(Color.parseColor("#10000000"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer slot height: a 540 px tall strip gives 20 px per slot, and each baseline sits at
		// the bottom of its slot, so A is drawn at y 20 and # at y 540.
		int singleHeight = height / letters.length;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#73767e"));
			// The size comes from the screen's pixel width, not from this view's width; a 720 px
			// wide screen falls in the 800 band and gets 26.
			paint.setTextSize(computeTextSize(dm.widthPixels,dm.heightPixels));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (i == currentIndex) {

				paint.setColor(Color.parseColor("#000000"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset so that the highlight colour and fake bold of the current entry do not carry
			// over to the next one.
			paint.reset();
		}
	}
	/*
	 * 根据手机分辨率 计算文字显示大小
	 */
	public int computeTextSize(int width,int height) {
		int x=0;
		x = (width<=240) ? 9:(width<=320) ? 12:(width <=480) ? 18:(width<=540) ? 22:(width<=800) ? 26:30;
		return x;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldIndex = currentIndex;
		final ImageLoadListener listener = letterChangeListener;
		// Scales the touch y to an entry: y 100 on a 540 px strip gives 100/540*27 = 5, which is
		// F; results outside 0 to 26 are ignored by the range checks below.
		final int listIndex = (int) (y / getHeight() * letters.length);

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				if (oldIndex != listIndex && listener != null && listIndex >= 0 && listIndex < letters.length) {
					letterChangeListener.onResult(letters[listIndex]);
					currentIndex = listIndex;
					letterChangeListener.onStart();
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				pressed = false;

				currentIndex = -1;
				if (letterChangeListener != null) {
					letterChangeListener.onStop();
				}
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				if (oldIndex  != listIndex && listener != null && listIndex >= 0 && listIndex < letters.length) {
					letterChangeListener.onResult(letters[listIndex]);
					currentIndex = listIndex;
					invalidate();
				}
				break;
			default:
				break;
		}
		// Returns true for every action, so the whole gesture stays with this view.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(ImageLoadListener onTouchingLetterChangedListener) {
		this.letterChangeListener = onTouchingLetterChangedListener;
	}

}
