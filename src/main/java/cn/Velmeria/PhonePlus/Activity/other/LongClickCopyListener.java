/*
 * Long-click handler that opens a cao_zuo dialog with a single fu_zhi item, whose choice
 * ClipboardCopyListener handles.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.AlertDialog;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class LongClickCopyListener implements View.OnLongClickListener
{
	final SetTextRunnable parent;

	LongClickCopyListener(SetTextRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public boolean onLongClick(View v)
	{
		new AlertDialog.Builder(parent.loader.activity).setTitle(StringResources.cao_zuo).setItems(new String[]{parent.loader.activity.getString(StringResources.fu_zhi)}, new ClipboardCopyListener(this)).show();
		// Returning true consumes the press, so CheckLongPressRunnable sets longPressed and the
		// release skips the link click.
		return true;
	}
}
