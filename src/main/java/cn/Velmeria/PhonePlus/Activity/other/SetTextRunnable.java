/*
 * UI-thread step that shows the prepared text in TextAct and closes the loading dialog. It then
 * installs a TextLinkMovementMethod so links can be tapped and a long press offers copying. It
 * keeps loader and plainText for ClipboardCopyListener to read.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.text.SpannableStringBuilder;

class SetTextRunnable implements Runnable
{
	final LoadTextRunnable loader;
	final SpannableStringBuilder spannedText;
	final SpannableStringBuilder plainText;

	SetTextRunnable(LoadTextRunnable loader, SpannableStringBuilder text, SpannableStringBuilder rawText)
	{
		this.loader = loader;
		spannedText = text;
		plainText = rawText;
	}

	@Override
	public void run()
	{
		loader.activity.detailText.setText(spannedText);
		loader.activity.dismissLoadingDialog();
		TextLinkMovementMethod lmvMetd = new TextLinkMovementMethod(loader.activity, new LongClickCopyListener(this));
		loader.activity.detailText.setMovementMethod(lmvMetd);
	}
}
