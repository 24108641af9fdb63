/*
 * Dialog item handler for the copy option that LongClickCopyListener offers; it reaches TextAct
 * for the clipboard service through that listener's SetTextRunnable and LoadTextRunnable.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class ClipboardCopyListener implements DialogInterface.OnClickListener
{
	final LongClickCopyListener parent;

	ClipboardCopyListener(LongClickCopyListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ClipboardManager cm = (ClipboardManager) parent.parent.loader.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies plainText, the raw file text rather than the emoji-rendered one, with a null
		// label; which is ignored since the dialog has one item.
		ClipData clip = ClipData.newPlainText(null, parent.parent.plainText);
		cm.setPrimaryClip(clip);
	}
}
