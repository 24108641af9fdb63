/*
 * Activity that turns two kinds of intent into a phone action: a shortcut call placed straight
 * away through CallLauncher, and a missed-call notice shown as a dialog whose positive button can
 * call back. The static build methods create explicit intents to this class that carry number,
 * name and time extras and set no-history and no-animation flags. The launch variants add
 * FLAG_ACTIVITY_NEW_TASK on top of these. Work is started from a runnable posted once the window
 * is attached, and dispatchIntent routes by action to one handler per case.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.CallLauncher;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

/**
 * 处理外部拨打电话请求
 * 
 */
public class HandleApiCalls extends Activity {

	public static void launchCallAction(Context context, String action, String number, String name, long time) {
		Intent intent = buildCallIntent(context, action, number, name, time);
		// Needed because the caller context may not be an activity, and starting an activity from
		// a plain context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static Intent buildCallIntent(Context context, String action, String number, String name, long time) {
		Intent intent = new Intent(context, HandleApiCalls.class);
		intent.setAction(action);
		intent.putExtra("KEY_NUMBER", number);
		intent.putExtra("KEY_NAME", name);
		intent.putExtra("KEY_TIME", time);
		// NO_HISTORY keeps this short-lived screen out of the back stack once the user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	public static void launchShortcut(Context context, Bundle bundle) {
		Intent intent = buildShortcutIntent(context, bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static Intent buildShortcutIntent(Context context, Bundle bundle) {
		Intent intent = new Intent(context, HandleApiCalls.class);
		intent.setAction("cn.Velmeria.PhonePlus.action.SHORTCUT_CALL");
		// The caller's bundle supplies the KEY_USER_ID, KEY_NAME and KEY_NUMBER values that
		// handleShortcutCall reads back.
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		return intent;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Work is deferred to a runnable posted on this thread's looper rather than run inline in
		// the attach callback.
		Runnable callAction = new HandleApiCallsRunnable(this);
		Handler h = new Handler();
		h.post(callAction);
	}

	/**
	 * 按 action 分发处理
	 * 
	 * @param intent
	 */
	void dispatchIntent(Intent intent) {
		final String action = intent.getAction();
		// The action must be non-null, since a string switch on null throws; any unknown action
		// just closes the activity.
		switch (action) {
		case "cn.Velmeria.PhonePlus.action.NEW_MISSED_CALL":
			handleMissedCall(intent);
			break;
		case "cn.Velmeria.PhonePlus.action.SHORTCUT_CALL":
			handleShortcutCall(intent);
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * 快捷方式处理函数
	 * 
	 * @param intent
	 */
	private void handleShortcutCall(Intent intent) {
		try {
			int userId = intent.getIntExtra("KEY_USER_ID", 0);
			String name = intent.getStringExtra("KEY_NAME");
			String number = intent.getStringExtra("KEY_NUMBER");
			// A shortcut needs either a positive user id or a non-blank number; with neither,
			// nothing is called, but the finally block still finishes the activity.
			if (userId <= 0 && StringUtils.isBlank(number)) {
				return;
			}
			CallLauncher.tryCall(getApplicationContext(), userId, number, name, true);
		} finally {
			finish();
		}
	}

	/**
	 * 未接来电处理函数
	 * 
	 * @param intent
	 */
	private void handleMissedCall(Intent intent) {
		String number = intent.getStringExtra("KEY_NUMBER");
		String name = intent.getStringExtra("KEY_NAME");
		long callTime = intent.getLongExtra("KEY_TIME", 0);
		if (StringUtils.isBlank(number)) {
			finish();
		} else {
			showCallReminder(number, name, callTime);
		}
	}

	/**
	 * 拨打指定号码
	 */
	void handleCallByNumber(String number, String name) {
		try {
			// Passes user id 0, the value handleShortcutCall treats as absent, so only the number
			// identifies the callee.
			CallLauncher.tryCall(getApplicationContext(), 0, number, name, true);
		} finally {
			finish();
		}
	}

	/**
	 * 未接电话提醒
	 */
	private void showCallReminder(String number, String name, long callTime) {
		String timeText;
		// A missing time (KEY_TIME defaults to 0) gives empty time text instead of a formatted
		// epoch date.
		if (callTime <= 0) {
			timeText = "";
		} else {
			timeText = TimeUtils.formatDateTimeFull(callTime).trim();
		}
		String text;
		// Without a name the number is put in front of the message; with a name, the name is
		// formatted into the template and the number is not shown.
		if (StringUtils.isBlank(name)) {
			text = number + getString(StringResources.hu_jiao_le_ni_ni_myjt, timeText);
		} else {
			text = getString(StringResources.ni_de_peng_you_s_hjlnnmyjt, name, timeText);
		}
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle(StringResources.wei_jie_lai_dian).setMessage(text)
				.setCancelable(true).setNegativeButton(StringResources.qu_xiao, null)
				.setPositiveButton(StringResources.bo_da, new HandleApiConfirmListener(this, number, name)).create();

		// Back still cancels the dialog because it is cancelable, but a touch outside it does not.
		dlg.setCanceledOnTouchOutside(false);
		// A dismiss listener runs however the dialog closes: cancel, the negative button or the
		// positive button.
		dlg.setOnDismissListener(new HandleApiDismissListener(this));
		dlg.show();
	}

}
