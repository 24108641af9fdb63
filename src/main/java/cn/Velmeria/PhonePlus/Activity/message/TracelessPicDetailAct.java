/*
 * Shows a traceless picture full screen, decoded from the large file path of the message
 * serialised under KEY_ASSIST. For received messages it shows the remaining seconds and joins the
 * shared TracelessTimerManager, starting it only when it is not already running for this message.
 * Lifting a finger anywhere, the timer's end, or a 2052 message closes the screen with no
 * animation. Sent messages show no countdown.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ColorRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.Velmeria.PhonePlus.model.PNMessage;

public class TracelessPicDetailAct extends BaseActivity implements TracelessTimerListener {

	private ImageView picView;
	private TextView timeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Ids are registered before super.onCreate so the base activity sees them while it
		// initialises.
		registerMessageTypes();
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_traceless_pic_detail);
		findViews();
		showMessage();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch release is consumed and closes the screen, so a tap anywhere dismisses the
		// picture; down and move events are passed on as usual.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			finish();
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	private void findViews() {
		picView = (ImageView) findViewById(ViewIds.traceless_pic_iv);
		timeView = (TextView) findViewById(ViewIds.traceless_pic_time);
	}

	private void showMessage() {
		Bundle bundle = getIntent().getExtras();
		PNMessage message = (PNMessage) bundle.getSerializable("KEY_ASSIST");

		// BitmapFactory returns null when the file cannot be decoded, which leaves the image view
		// empty.
		Bitmap bitmap = BitmapFactory.decodeFile(message.getLargeFilePath());
		picView.setImageBitmap(bitmap);

		// the countdown is only shown for received messages
		if (message.getDirection() == 1) {
			timeView.setVisibility(View.GONE);
		} else {
			timeView.setVisibility(View.VISIBLE);
			TracelessTimerManager.getInstance().add(this, message, false);
			// Starting only when not already playing keeps a running countdown from being
			// restarted when the picture is opened again.
			if (!TracelessTimerManager.getInstance().isPlay(message)) {
				TracelessTimerManager.getInstance().start();
			}
		}
	}
	
	private void registerMessageTypes() {
		registerMessageIds(new int[] { 2052 });
	}

	@Override
	protected int getBackgroundResource() {
		// The screen background is black.
		return ColorRes.color_ff000000;
	}

	@Override
	public void onEnd(PNMessage message) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onProgress(PNMessage message, int remainingTime) {
		// Each tick shows the remaining time as a plain number.
		timeView.setText(String.valueOf(remainingTime));
	}

	@Override
	public void start(PNMessage message) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected boolean handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 2052: {
				finish();
			}
			break;
		default:
			break;
		}
		
		// 2052 closes the screen; every message, handled or not, returns false here without
		// calling the superclass.
		return false;
	}
}
