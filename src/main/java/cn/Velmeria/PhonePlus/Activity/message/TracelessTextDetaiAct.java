/*
 * Shows a traceless text message over a fixed background image, with the message taken from the
 * serialised KEY_ASSIST extra and its content run through the emoji text builder. For received
 * messages it shows the remaining seconds and joins the shared TracelessTimerManager, starting the
 * timer only when it is not already running for this message. Any touch release, the timer's end,
 * or a 2052 message closes the screen without a transition. Sent messages, direction 1, get no
 * countdown. The lifecycle and timer callbacks match those of the picture screen.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class TracelessTextDetaiAct extends BaseActivity implements TracelessTimerListener {

	private RelativeLayout rootLayout;
	private ImageView backgroundView;
	private TextView contentView;
	private TextView timeView;
	private ImageView recycleIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Ids are registered before super.onCreate so the base activity sees them while it
		// initialises.
		registerMessageTypes();
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_traceless_detail_message);
		findViews();
		showMessage();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch release anywhere is consumed and closes the screen; other touch events go on to
		// the views.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			finish();
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(ViewIds.layout_traceless_main_ui);
		backgroundView = (ImageView) findViewById(ViewIds.traceless_backageground);
		contentView = (TextView) findViewById(ViewIds.tv_traceless_txt);
		timeView = (TextView) findViewById(ViewIds.tv_traceless_time);
		recycleIcon = (ImageView) findViewById(ViewIds.iv_traceless_recycle);
	}

	private void showMessage() {
		// The background image is set before the content, whatever the message's direction.
		backgroundView.setImageResource(DrawableResources.traceless_recycle_background);

		Bundle bundle = getIntent().getExtras();
		// A missing KEY_ASSIST extra leaves message null, and the next line then throws.
		PNMessage message = (PNMessage) bundle.getSerializable("KEY_ASSIST");

		contentView.setText(StringUtils.buildEmojiText(message.getContent(), false));
		// the countdown is only shown for received messages
		if (message.getDirection() == 1) {
			timeView.setVisibility(View.GONE);
		} else {
			timeView.setVisibility(View.VISIBLE);
			// The listener is added before start, so this screen gets the progress and end
			// callbacks.
			TracelessTimerManager.getInstance().add(this, message, false);
			// Skipping start when the message is already playing keeps a running countdown from
			// being reset.
			if (!TracelessTimerManager.getInstance().isPlay(message)) {
				TracelessTimerManager.getInstance().start();
			}
		}
	}

	private void registerMessageTypes() {
		registerMessageIds(new int[] { 2052 });
	}

	@Override
	public void onEnd(PNMessage message) {
		// Closes the screen when the countdown for the message reaches its end.
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations closes the screen with no transition.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onProgress(PNMessage message, int remainingTime) {
		// Each tick shows the remaining time as a plain number in the time view.
		timeView.setText(String.valueOf(remainingTime));
	}

	@Override
	public void start(PNMessage message) {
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
		// 2052 closes the screen; every message returns false without passing through the
		// superclass.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
