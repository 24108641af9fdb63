/*
 * Runnable that closes the call screen through finishActivity(true) when it runs.
 */
package cn.Velmeria.PhonePlus.Activity.call;

class CallStateUpdateRunnable implements Runnable {
	final CalllandAct activity;

	CallStateUpdateRunnable(CalllandAct act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.finishActivity(true);
	}
}
