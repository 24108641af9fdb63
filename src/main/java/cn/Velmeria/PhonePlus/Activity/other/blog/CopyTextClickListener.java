/*
 * Dialog button handler that copies the captured text to the system clipboard as a plain-text clip
 * with a null label. It ignores which button was pressed.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class CopyTextClickListener implements DialogInterface.OnClickListener {
	final BlogBaseAct activity;
	final CharSequence text;

	CopyTextClickListener(BlogBaseAct activity, CharSequence text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(null, text);
		clipboard.setPrimaryClip(clip);
	}
}
