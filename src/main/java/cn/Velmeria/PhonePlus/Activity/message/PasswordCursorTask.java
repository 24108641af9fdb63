package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

class PasswordCursorTask implements Runnable {

	final EcryptedLetterPassword owner;

	PasswordCursorTask(EcryptedLetterPassword act) {
		owner = act;
	}

	@Override
	public void run() {
		// Resets all six cells to visible so only the cursor cell can blink.
		for (int i = 0; i < 6; i++) {
			owner.passwordCells[i].setVisibility(View.VISIBLE);
		}

		int idx;
		// The cursor sits on the last entered character, or on cell 0 when the password is empty.
		idx = -1 + owner.password.length();
		if (idx < 0) {
			idx = 0;
		}
		// blinkTick counts ticks. Ticks 0 and 1 stay visible, then even ticks hide the cell, so
		// it blinks every 700 ms.
		if (owner.blinkTick % 2 == 0 && owner.blinkTick != 0) {
			owner.passwordCells[idx].setVisibility(View.INVISIBLE);
		} else {
			owner.passwordCells[idx].setVisibility(View.VISIBLE);
		}
		owner.blinkTick++;

		try {
			// Reposts itself while cursorHandler is non-null. Setting cursorHandler to null stops the loop
			// after the current tick.
			if (owner.cursorHandler != null) {
				owner.cursorHandler.postDelayed(this, 700L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
