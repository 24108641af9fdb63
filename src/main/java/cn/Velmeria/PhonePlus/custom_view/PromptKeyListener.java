/*
 * On Back key down, dismisses the PromptDialog and finishes its BaseActivity, but only when
 * keyDismissible is set, the icon is ICON_PROGRESS and the builder's context is a BaseActivity.
 * Every other key or case returns false, leaving default handling.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;

class PromptKeyListener implements DialogInterface.OnKeyListener{
    final PromptDialog dialog;
	
	PromptKeyListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		//实现按返回键直接取消dialog并结束页面
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN && this.dialog.keyDismissible && this.dialog.info != null && this.dialog.info.iconRes == PromptDialog.ICON_PROGRESS
                        && this.dialog.info.context instanceof BaseActivity) {
                    this.dialog.dismiss();
					((BaseActivity) this.dialog.info.context).finish();
					return true;
				}
            default:
                break;
        }
        return false;
	}

}
