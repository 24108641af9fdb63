/*
 * Collects a context, an icon resource and a message; create then builds a PromptDialog that keeps
 * a reference to this builder.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;

public class PromptDialogBuilder {
	
	Context context;
	int iconRes;
	CharSequence message;
	
	public PromptDialogBuilder(Context context){
		this.context = context;
	}
	
	public PromptDialogBuilder setIcon(int iconResId){
		this.iconRes = iconResId;
		return this;
	}
	
	public PromptDialogBuilder setMessageRes(int messageResId){
		// An id of zero or less stores an empty message, which PromptDialog.show hides.
		this.message = messageResId <= 0 ? "" : context.getText(messageResId);
		return this;
	}

	public PromptDialogBuilder setMessage(CharSequence message){
		this.message = message;
		return this;
	}
	
	public PromptDialog create(){
		PromptDialog dialog = new PromptDialog(context);
		dialog.setInfo(this);
		return dialog;
	}
}
