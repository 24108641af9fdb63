/*
 * Wraps an inflated recorder layout as a RecordOverlay and turns each overlay call into a message
 * for a Handler, so the view changes run in PressRecorderCallback rather than in the caller. The
 * Handler is built without a Looper, so it binds to the thread that constructs the view, and calls
 * made from other threads are queued onto that thread. The chronometer ticks and the black mic
 * image's layout passes go to separate listener objects that are given this view.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.input_box.RecordOverlay;

public class PressRecorderView extends FrameLayout implements RecordOverlay {

	ProgressBar loaderBar;
	FrameLayout micContainer;
	ImageView micWhiteImage;
	ImageView micBlackImage;
	ImageView cancelImage;
	Chronometer timeChronometer;
	ViewGroup.LayoutParams layoutParams;
	OnRecordTimeoutListener recorderOverListener;
	int recordState;
	Rect locationRect = new Rect();
	/**
	 * Each public overlay method only posts a message code here, with the volume level carried in
	 * arg1; the callback holds the actual view updates.
	 */
	Handler handler = new Handler(new PressRecorderCallback(this));
	boolean cancelled = false;
	public PressRecorderView(Context context) {
		super(context);
		initViews();
	}
	public PressRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/*
	 * 录音结束的监听
	 */
	public void setOnRecorderOverListener(OnRecordTimeoutListener recorderOverListener) {
		this.recorderOverListener = recorderOverListener;
	}

	private void initViews(){
		// The body is added before the lookups so that findViewById searches the newly inflated
		// subtree.
		View body = View.inflate(getContext(), LayoutIds.view_press_recorder_layout, null);
		addView(body);
		loaderBar = (ProgressBar)findViewById(ViewIds.loader_bar);
		micContainer = (FrameLayout)findViewById(ViewIds.recorder_mic_container);
		cancelImage = (ImageView) findViewById(ViewIds.recorder_cancle);
		micBlackImage = (ImageView)findViewById(ViewIds.recorder_mic_black);
		micWhiteImage = (ImageView)findViewById(ViewIds.recorder_mic_white);
		timeChronometer = (Chronometer)findViewById(ViewIds.recorder_time_tv_recorder);
		timeChronometer .setOnChronometerTickListener(new CountdownTickListener(this));

		micBlackImage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(this));
	}

	@Override
	public void setVolumeLevel(int level) {
		Message msg = handler.obtainMessage(3);
		msg.arg1 = level;
		msg.sendToTarget();
	}

	@Override
	public void showRecordStart() {
		handler.sendEmptyMessage(4);
	}

	@Override
	public void hideOverlay() {
		handler.sendEmptyMessage(2);
	}

	@Override
	public Rect getLocationRect() {
		// Returns the same Rect instance on every call, not a copy.
		return locationRect;
	}

	@Override
	public void setCancle(boolean cancle) {
		// Posts only when the flag actually changes, so repeated calls with the same value send no
		// extra messages.
		if (cancelled!=cancle) {
			cancelled = cancle;
			handler.sendEmptyMessage(5);
		}
		
	}

}
