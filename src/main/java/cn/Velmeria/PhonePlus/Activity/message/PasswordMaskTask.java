/*
 * Masks a password cell once its delay ends. With password "12" and index 1, length 2 > 1 gives
 * "*"; if the password was cut back to "1" meanwhile, the cell shows "—".
 */
package cn.Velmeria.PhonePlus.Activity.message;

class PasswordMaskTask implements Runnable {

	final PasswordDelayTask task;

	PasswordMaskTask(PasswordDelayTask tsk) {
		task = tsk;
	}

	@Override
	public void run() {
		if (task.owner.password.length() > task.index) {
			task.owner.passwordCells[task.index].setText("*");
		} else {
			task.owner.passwordCells[task.index].setText("—");
		}
	}
}
