/*
 * Worker task that reads a whole file for TextAct and builds two versions of its text. One is
 * emoji-rendered with general links for display; the other is the raw text with only LmLinkifier's
 * own links, kept for copying. Both go to SetTextRunnable on the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.text.SpannableStringBuilder;

import java.io.File;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.LmLinkifier;

class LoadTextRunnable implements Runnable
{
	final TextAct activity;
	final File file;

	LoadTextRunnable(TextAct activity, File file)
	{
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void run()
	{
		String source = DeviceUtil.readFile(file.getPath(), -1);
		SpannableStringBuilder ssb = StringUtils.buildEmojiText(source, false);
		SpannableStringBuilder rawText = new SpannableStringBuilder(source);
		LmLinkifier.linkify(ssb);
		LmLinkifier.linkifyLmLinks(rawText);
		activity.runOnUiThread(new SetTextRunnable(this, ssb, rawText));
	}
}
