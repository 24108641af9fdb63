/*
 * Shows a non-cancelable dialog with a message and either a static icon or, for ICON_PROGRESS, an
 * indeterminate progress bar, filled from a PromptDialogBuilder when show runs.
 * PromptDialogBuilder.create builds the dialog and passes itself in via setInfo. PromptKeyListener
 * reads info and keyDismissible to decide whether Back dismisses the dialog and finishes the
 * activity.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StyleResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class PromptDialog extends Dialog {

	public static final int ICON_OK = DrawableResources.prompt_dialog_icon_ok;
	public static final int ICON_FAILED = DrawableResources.prompt_dialog_icon_failed;
	public static final int ICON_WARNING = DrawableResources.prompt_dialog_icon_warning;
	public static final int ICON_PROGRESS = DrawableResources.progress_indeterminate_large;
	public static final int ICON_CRASH = DrawableResources.prompt_dialog_icon_crash;
	public static final int ICON_GOLD = DrawableResources.ic_gain_glod;
	public static final int ICON_SIGN_FAILED = DrawableResources.ic_sign_failed;

	private TextView messageView;
	private ImageView iconView;
	private ProgressBar progressView;
	/**
	 * Read on every show, so changes made to the builder after create still appear.
	 */
	PromptDialogBuilder info;
	//点击返回键是否可以取消dialog
	boolean keyDismissible = false;
	
	PromptDialog(Context context) {
		super(context, StyleResources.prompt_dialog_style);

		setContentView(LayoutIds.view_tip_dialog);
		messageView = (TextView) findViewById(ViewIds.frg_prompt_dialog_text);
		iconView = (ImageView) findViewById(ViewIds.frg_prompt_dialog_icon);
		progressView = (ProgressBar) findViewById(ViewIds.progressBar);

		// Back presses and outside touches do not cancel the dialog by default; Back is handled
		// only through PromptKeyListener.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		//处理返回键
		setOnKeyListener(new PromptKeyListener(this));
	}
	
	/**
	 * Each setInfo resets keyDismissible, so setKeyDismissible takes effect only when called after
	 * it.
	 */
	void setInfo(PromptDialogBuilder info){
		//默认设置为不可通过点击返回键直接取消dialog
		keyDismissible = false;
		this.info = info;
	}

	public void setKeyDismissible(boolean keyDismissible) {
		this.keyDismissible = keyDismissible;
	}

	@Override
	public void show(){
		// Exceptions thrown while filling views or from super.show are printed and swallowed, so
		// show does not throw to callers.
		try {
			if (info != null) {
				messageView.setText(info.message);
				iconView.setImageResource(info.iconRes);
				// A null or empty message hides the text view entirely.
				messageView.setVisibility(TextUtils.isEmpty(info.message) ? View.GONE : View.VISIBLE);
				
				if(info.iconRes == ICON_PROGRESS){
					ViewUtils.setVisibilityIfChanged(progressView, View.VISIBLE);
					ViewUtils.setVisibilityIfChanged(iconView, View.GONE);
				}else{
					ViewUtils.setVisibilityIfChanged(progressView, View.GONE);
					ViewUtils.setVisibilityIfChanged(iconView, View.VISIBLE);
				}
			}
			super.show();
		} catch (Exception e) {
			// 容错。。。
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
