/*
 * Opens an encrypted letter whose content disappears on a shared countdown. Once the content is
 * revealed, the screen joins TracelessTimerManager, starting the timer unless it already runs for
 * this message, and closes when the timer ends or a 2052 message arrives. onDestroy stops the
 * timer only if decryption succeeded and the end callback did not report state 7. launchTraceless
 * packs its arguments into intent extras, with the message stored serialised under KEY_ASSIST.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager;
import cn.Velmeria.PhonePlus.custom_view.bubble.TracelessTimerManager.TracelessTimerListener;
import cn.Velmeria.PhonePlus.model.PNMessage;

public class TracelessEcryptedExamine extends EcryptedLetterExamine implements TracelessTimerListener

{

	/**
	 * Set when the timer ends with the message in state 7, so onDestroy leaves the timer alone.
	 */
	private boolean stateEnded = false;

	@Override
	protected void onTracelessRevealed() {
		// Registers this screen as a listener before any start, so it receives the end callback.
		TracelessTimerManager.getInstance().add(this, message, false);
		if (!TracelessTimerManager.getInstance().isPlay(message)) {
			TracelessTimerManager.getInstance().start();
		}
		super.onTracelessRevealed();
	}

	@Override
	public void start(PNMessage message) {

	}

	@Override
	public void onEnd(PNMessage message) {
		if (message.getState() == 7) {
			stateEnded = true;
		}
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

		// 2052 closes the screen, and every message, 2052 included, still reaches the superclass.
		return super.handleMessage(msg);
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped only when a decrypt succeeded and the countdown did not finish in
		// state 7.
		if (decryptResult.success && !stateEnded) {
			TracelessTimerManager.getInstance().stop(false);
		}
		super.onDestroy();
	}

	public static void launchTraceless(Context context, long smsId, int shortMessageType, String content, String verifyText, String password, long duration, PNMessage message) {

		Intent intent = new Intent(context, TracelessEcryptedExamine.class);
		intent.putExtra("KEY_SHORT_MESSAGE_TYPE", shortMessageType);
		intent.putExtra("KEY_CONTENT", content);
		intent.putExtra("KEY_VERIFY_TEXT", verifyText);
		intent.putExtra("KEY_PASSWORD", password);
		intent.putExtra("KEY_SMS_ID", smsId);
		intent.putExtra("KEY_DURATION", duration);
		Bundle b = new Bundle();
		b.putSerializable("KEY_ASSIST", message);
		intent.putExtras(b);
		context.startActivity(intent);
	}

}
