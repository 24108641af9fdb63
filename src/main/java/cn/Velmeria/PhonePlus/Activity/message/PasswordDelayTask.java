/*
 * Blocks its own thread for one second, then posts a PasswordMaskTask for its cell index to the UI
 * thread.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class PasswordDelayTask implements Runnable {

	final EcryptedLetterPassword owner;
	final int index;

	PasswordDelayTask(EcryptedLetterPassword act, int idx) {
		owner = act;
		index = idx;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000L);
			owner.runOnUiThread(new PasswordMaskTask(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
